/*
 * Checks the renderer that TableUtils.createDefaultRenderer picks for each column class: a
 * centered check box for Boolean, Convertor.decFormat text for Double, a fixed pattern or a given
 * Format for Date, icon plus text for IconData, and plain text otherwise, with the required flag
 * giving the background Utils.REQUIRED_FIELD_COLOR. It also checks how ColorCellEditor names and
 * paints color list entries.
 */
package sk.quadedex.common.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

import sk.quadedex.common.objects.DBObject;
import sk.quadedex.common.objects.IconData;
import sk.quadedex.common.utils.Convertor;
import sk.quadedex.common.utils.Utils;

public class TableUtilsTest {

    /**
     * Renders one unselected, unfocused cell at row 0, column 0 of an empty table, which is enough
     * for renderers that read only the value and the table's colors.
     */
    private static Component render(TableCellRenderer renderer, Object value) {
        return renderer.getTableCellRendererComponent(new JTable(), value, false, false, 0, 0);
    }

    @Test
    void theRendererFollowsTheColumnClass() {
        Component check = render(TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null), Boolean.TRUE);
        assertTrue(((AbstractButton) check).isSelected());
        assertEquals(JLabel.CENTER, ((AbstractButton) check).getHorizontalAlignment());

        JLabel number = (JLabel) render(TableUtils.createDefaultRenderer(Double.class, false, JLabel.RIGHT, null), 1234.5);
        assertEquals(Convertor.decFormat.format(1234.5), number.getText());

        // GregorianCalendar counts months from 0, so month 0 shows as 01 in the expected text.
        Date date = new GregorianCalendar(2024, 0, 31, 8, 5, 9).getTime();
        JLabel defaultDate = (JLabel) render(TableUtils.createDefaultRenderer(Date.class, true, JLabel.LEFT, null), date);
        assertEquals("31.01.2024 08:05:09", defaultDate.getText());
        assertEquals(Utils.REQUIRED_FIELD_COLOR, defaultDate.getBackground());
        // A Format passed in replaces the default date pattern, here keeping only the year.
        JLabel ownDate = (JLabel) render(TableUtils.createDefaultRenderer(Date.class, false, JLabel.LEFT, new SimpleDateFormat("yyyy")), date);
        assertEquals("2024", ownDate.getText());

        ImageIcon icon = DBObject.addedIcon;
        JLabel iconLabel = (JLabel) render(TableUtils.createDefaultRenderer(IconData.class, false, JLabel.LEFT, null), new IconData(icon, "added"));
        // assertSame checks that the label shows the IconData's own icon object, and its text
        // comes from the data.
        assertSame(icon, iconLabel.getIcon());
        assertEquals("added", iconLabel.getText());

        JLabel plain = (JLabel) render(TableUtils.createDefaultRenderer(String.class, true, JLabel.LEFT, null), "text");
        assertEquals("text", plain.getText());
        assertEquals(Utils.REQUIRED_FIELD_COLOR, plain.getBackground());
        JLabel optional = (JLabel) render(TableUtils.createDefaultRenderer(String.class, false, JLabel.LEFT, null), "text");
        // Without the required flag, the cell keeps a different background.
        assertNotEquals(Utils.REQUIRED_FIELD_COLOR, optional.getBackground());
    }

    @Test
    void colorEntriesAreNamedAndPainted() {
        ColorCellEditor editor = new ColorCellEditor();
        JLabel red = (JLabel) editor.getListCellRendererComponent(new JList(), Color.red, 0, true, false);
        assertEquals("red", red.getText());
        assertEquals(Color.red, red.getBackground());
        JLabel black = (JLabel) editor.getListCellRendererComponent(new JList(), Color.black, 0, false, false);
        // The black entry is expected to have white text on it.
        assertEquals(Color.white, black.getForeground());
        // A color missing from the editor's named colors is labelled "black" but is still painted
        // in its own color.
        JLabel other = (JLabel) editor.getListCellRendererComponent(new JList(), new Color(1, 2, 3), 0, false, false);
        assertEquals("black", other.getText());
        assertEquals(new Color(1, 2, 3), other.getBackground());
    }
}
