/*
 * Opens a GUIMain window before each test and disposes of it afterwards, building and driving it
 * only on the event-dispatch thread. The tests reach its private components by field name through
 * reflection. They check the title, defaults and tabs, the adding, updating and deleting of banned
 * patterns, and how the option check boxes follow the project and keyword fields.
 */
package sk.quadedex.seo.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window's start, pattern list and option boxes, driven on the event-dispatch thread.
 */
public class GUIMainTest {

    /**
     * Set and used only inside EventQueue tasks; invokeAndWait returns only after the task has
     * run, so the test thread then sees the value.
     */
    private GUIMain _gui;

    @BeforeEach
    void open() throws Exception {
        EventQueue.invokeAndWait(() -> {
            _gui = new GUIMain();
            _gui.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        EventQueue.invokeAndWait(() -> _gui.dispose());
    }

    /**
     * Reads a field declared on the owner's own class, so a renamed field fails with
     * NoSuchFieldException. The unchecked cast is only tested where the caller uses the value as
     * T.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Runs the action on the event-dispatch thread and waits for it. Checked exceptions are kept
     * and rethrown on the test thread. Failed assertions are Errors, not Exceptions, so they
     * escape the catch and come out of invokeAndWait wrapped in an InvocationTargetException.
     */
    static void onEdt(ThrowingRunnable action) throws Exception {
        // A one-element array, because the lambda can't assign to a local variable.
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception exc) {
                failure[0] = exc;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, which the reflective field lookups
     * need.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    void startsWithLabelsDefaultsAndFourTabs() throws Exception {
        onEdt(() -> {
            assertEquals("SEO Link Analysis 1.10", _gui.getTitle());
            assertEquals("Project:", this.<JLabel>field(_gui, "_txtProjectName").getText());
            DefaultListModel patterns = field(_gui, "_lsmPatterns");
            assertEquals("[phpBB2, .jpg]", patterns.toString());
            for (String engine : new String[] {"_btnGoogle", "_btnYahoo", "_btnMSN", "_btnAltavista", "_btnLycos", "_btnAOL", "_btnAllTheWeb"}) {
                AbstractButton toggle = field(_gui, engine);
                assertTrue(toggle.isSelected(), engine);
                assertTrue(toggle.getIcon().getIconWidth() > 0, engine);
            }
            JTabbedPane tabs = field(_gui, "_pnlContent");
            assertEquals(4, tabs.getTabCount());
            assertEquals("Keyword positions", tabs.getTitleAt(3));
            assertEquals("0", this.<JLabel>field(_gui, "_txtCount").getText());
            AbstractButton read = field(_gui, "_btnReadAll");
            // Reading stays disabled until a project name is typed, and the proxy field starts
            // disabled.
            assertFalse(read.isEnabled());
            assertFalse(this.<JTextField>field(_gui, "_edtProxyServer").isEnabled());
            this.<JTextField>field(_gui, "_edtProjectName").setText("www.project.example");
            // The button is already enabled right after setText, within the same event-dispatch
            // task.
            assertTrue(read.isEnabled());
        });
    }

    @Test
    void bannedPatternsAreAddedUpdatedAndDeleted() throws Exception {
        onEdt(() -> {
            DefaultListModel patterns = field(_gui, "_lsmPatterns");
            JList list = field(_gui, "_lstPatterns");
            JTextField pattern = field(_gui, "_edtPattern");
            AbstractButton update = field(_gui, "_btnPUpdate");
            AbstractButton delete = field(_gui, "_btnPDelete");

            pattern.setText("forum");
            this.<AbstractButton>field(_gui, "_btnPAdd").doClick();
            assertEquals("[phpBB2, .jpg, forum]", patterns.toString());

            // Selecting a row copies its pattern into the edit field.
            list.setSelectedIndex(0);
            assertEquals("phpBB2", pattern.getText());
            pattern.setText("phpBB3");
            update.doClick();
            assertEquals("[phpBB3, .jpg, forum]", patterns.toString());
            // Update replaces the text in place and keeps the same row selected.
            assertEquals(0, list.getSelectedIndex());

            delete.doClick();
            assertEquals("[.jpg, forum]", patterns.toString());
            // Delete also clears the edit field.
            assertEquals("", pattern.getText());

            // With no row selected, update and delete leave the list as it is.
            pattern.setText("ignored");
            update.doClick();
            delete.doClick();
            assertEquals("[.jpg, forum]", patterns.toString());
        });
    }

    @Test
    void allTicksEveryAnalysisAndPositionsOnlyWithKeywords() throws Exception {
        onEdt(() -> {
            this.<JTextField>field(_gui, "_edtProjectName").setText("www.project.example");
            // The all box ticks the three link analyses but not keyword positions while the
            // keywords field is empty.
            this.<AbstractButton>field(_gui, "_chkAll").doClick();
            assertTrue(this.<AbstractButton>field(_gui, "_chkInternalLinks").isSelected());
            assertTrue(this.<AbstractButton>field(_gui, "_chkExternalLinks").isSelected());
            assertTrue(this.<AbstractButton>field(_gui, "_chkBackLinks").isSelected());
            AbstractButton positions = field(_gui, "_chkKeywordsPositions");
            assertFalse(positions.isSelected());

            // Typing keywords ticks the positions box without a click.
            this.<JTextField>field(_gui, "_edtKeywords").setText("shareware for home");
            assertTrue(positions.isSelected());
        });
    }

    @Test
    void withoutKeywordsThePositionsBoxIsCleared() throws Exception {
        onEdt(() -> {
            JTextField keywords = field(_gui, "_edtKeywords");
            AbstractButton positions = field(_gui, "_chkKeywordsPositions");
            keywords.setText("seo");
            positions.doClick();
            assertTrue(positions.isSelected());
            // Clearing the keywords unticks the box, even after it was ticked by hand.
            keywords.setText("");
            assertFalse(positions.isSelected());
        });
    }
}
