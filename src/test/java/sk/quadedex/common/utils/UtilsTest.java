/*
 * Checks Utils helpers: centering a window, marking labels and table headers that start with * as
 * required and trimming them back, marking a sorted header by its direction, splitting long text
 * at spaces, joining and splitting "code - text" combo rows, and the largest SQL timestamp.
 */
package sk.quadedex.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

public class UtilsTest {

    @Test
    void centersAWindowOnTheScreen() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Point corner = Utils.centerWindow(new Dimension(200, 100));
        // The corner is half the free space: on a 1920x1080 screen, (1920-200)/2 = 860 and
        // (1080-100)/2 = 490.
        assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), corner);
    }

    @Test
    void requiredLabelsAreMarkedAndTrimmedBack() {
        String marked = Utils.setRequired("*Name");
        // A leading * turns the text into an HTML label ending in the name, and text without it
        // passes through unchanged.
        assertTrue(marked.startsWith("<html>") && marked.endsWith("Name</html>"), marked);
        assertEquals("Name", Utils.trimRequired(marked));
        assertEquals("Plain", Utils.setRequired("Plain"));
        assertEquals("Plain", Utils.trimRequired("Plain"));

        JPanel panel = new JPanel();
        JPanel inner = new JPanel();
        inner.add(new JLabel("*Inner"));
        panel.add(inner);
        // setRequiredLabels also reaches labels inside nested panels.
        Utils.setRequiredLabels(panel);
        assertEquals(marked.replace("Name", "Inner"), ((JLabel) inner.getComponent(0)).getText());

        JTable table = new JTable(new Object[0][0], new Object[] {"*Code", "Text"});
        Utils.setRequiredTableHeader(table);
        // Only headers that start with * are marked, so "Text" keeps its plain value.
        assertEquals(marked.replace("Name", "Code"), table.getColumnModel().getColumn(0).getHeaderValue());
        assertEquals("Text", table.getColumnModel().getColumn(1).getHeaderValue());
    }

    @Test
    void sortedHeadersShowTheirDirection() {
        assertEquals("<html>&#9650; Link</html> ", Utils.setSorted("Link", true));
        // Ascending and descending give different marks, and a required name also gets a FONT tag.
        assertTrue(Utils.setSorted("*Link", false).startsWith("<html>&#9660; <FONT"));
    }

    @Test
    void longTextIsSplitBetweenWords() {
        // The break comes at the space after "two", past the width of 6, and that space moves to
        // the start of the new line; the HTML form uses <BR>.
        assertEquals("one two\n three", Utils.splitString("one two three", 6, false, false));
        assertEquals("one two<BR> three", Utils.splitString("one two three", 6, true, false));
        // A width of 0 leaves the text whole.
        assertEquals("short", Utils.splitString("short", 0, false, false));
    }

    @Test
    void comboRowsJoinAndGiveBackTheirCode() {
        String row = Utils.joinComboRow(42, "Answer");
        assertEquals("42 - Answer", row);
        assertEquals("42", Utils.getComboRowCode(row));
        // A row without " - " throws StringIndexOutOfBoundsException instead of giving back the
        // whole text.
        assertThrows(StringIndexOutOfBoundsException.class, () -> Utils.getComboRowCode("42"));
    }

    @Test
    void maxSqlTimestampIsTheLastSecondOf9999() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Utils.getMaxSqlTimestamp());
        assertEquals(9999, calendar.get(Calendar.YEAR));
        assertEquals(59, calendar.get(Calendar.SECOND));
        assertEquals(0, Utils.getMaxSqlTimestamp().getNanos());
        // processError is called with a null second argument and must return without throwing.
        Utils.processError(new Exception("reported"), null);
    }
}
