/*
 * Drives the main window end to end against a local HTTP server on a free loopback port. The setup
 * fills in the project, points the proxy fields at that server, ticks All and runs one read. The
 * ordered tests then inspect the tables, labels and detail lists that read produced. All tests
 * share that one window and its data, so their order matters: the fifth re-sorts the external
 * links, and the sixth changes the selections and runs a second read that adds to the first.
 * Window members are fetched by name through GUIMainTest.field, and Swing is touched only on the
 * event thread.
 */
package sk.quadedex.seo.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sk.quadedex.seo.gui.GUIMainTest.field;
import static sk.quadedex.seo.gui.GUIMainTest.onEdt;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import standin.WebStandIn;

/**
 * The window's reads through "Use proxy" against the web stand-in serving stubs/web: one read
 * with All, then a back-link read of a page ticked by hand.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(OrderAnnotation.class)
public class GUIMainWebTest {

    /**
     * Root address as the tables list it; the project name typed in setup is this host without
     * scheme or slash, and expected URLs are built from it.
     */
    private static final String PROJECT = "http://www.project.example/";

    /**
     * Started on a free port in readAll; that port is typed into the proxy port field, and the
     * server is stopped in close.
     */
    private HttpServer _web;
    private GUIMain _gui;

    /**
     * PER_CLASS lets this instance method run once before all tests and keep _web and _gui for
     * every one of them.
     */
    @BeforeAll
    void readAll() throws Exception {
        _web = WebStandIn.start(0, new File("stubs/web"));
        // invokeAndWait returns only after the window exists and is shown, so _gui is set before
        // the onEdt block uses it.
        EventQueue.invokeAndWait(() -> {
            _gui = new GUIMain();
            _gui.setVisible(true);
        });
        onEdt(() -> {
            GUIMainTest.<JTextField>field(_gui, "_edtProjectName").setText("www.project.example");
            GUIMainTest.<JTextField>field(_gui, "_edtKeywords").setText("shareware for home");
            AbstractButton useProxy = field(_gui, "_chkUseProxy");
            JTextField server = field(_gui, "_edtProxyServer");
            // The proxy server and port fields start disabled and must become enabled once Use
            // proxy is clicked.
            assertFalse(server.isEnabled());
            useProxy.doClick();
            assertTrue(server.isEnabled());
            assertTrue(GUIMainTest.<JTextField>field(_gui, "_edtProxyPort").isEnabled());
            server.setText("localhost");
            GUIMainTest.<JTextField>field(_gui, "_edtProxyPort").setText("" + _web.getAddress().getPort());
            GUIMainTest.<AbstractButton>field(_gui, "_chkAll").doClick();
        });
        // read is called off the event thread because it sleeps while it polls.
        read();
    }

    @AfterAll
    void close() throws Exception {
        EventQueue.invokeAndWait(() -> _gui.dispose());
        _web.stop(0);
        // The proxy properties are JVM-wide, so they are cleared to keep them from reaching later
        // test classes in the same JVM.
        System.getProperties().remove("proxyHost");
        System.getProperties().remove("proxyPort");
    }

    /** Clicks Read and waits until the read and the page ranks are done. */
    private void read() throws Exception {
        onEdt(() -> GUIMainTest.<AbstractButton>field(_gui, "_btnReadAll").doClick());
        // Polls every 200 ms for at most 60 seconds; running out fails the setup instead of
        // hanging it.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200);
            boolean[] done = new boolean[1];
            // The one-element array lets the lambda hand out its result. The read counts as done
            // only when _inProgress is false and no rank cell in back-link column 7 still shows ?,
            // because ranks are filled in after the links; with no back-link rows, the rank check
            // is already true.
            onEdt(() -> done[0] = !GUIMainTest.<Boolean>field(_gui, "_inProgress") && !rows("_tblBackLinks", 7).contains("?"));
            if (done[0]) {
                return;
            }
        }
        throw new AssertionError("the read did not end");
    }

    /** One column of a table as the view shows it. */
    private List<Object> rows(String table, int column) throws Exception {
        // Values come from the model at each row index; the header-sort test expects the new order
        // here, so sorting reorders the model itself.
        JTable view = field(_gui, table);
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < view.getRowCount(); row++) {
            values.add(view.getModel().getValueAt(row, column));
        }
        return values;
    }

    private static String sorted(DefaultListModel list) {
        // A TreeSet orders the entries and drops duplicates, so the check does not depend on the
        // order in which source pages were added.
        return new java.util.TreeSet<Object>(java.util.Collections.list(list.elements())).toString();
    }

    private void showTab(int index) throws Exception {
        // Must run on the event thread; the tests pair tabs 0 to 3 with internal links, external
        // links, back links and keyword positions.
        GUIMainTest.<JTabbedPane>field(_gui, "_pnlContent").setSelectedIndex(index);
    }

    @Test
    @Order(1)
    void internalLinksListEveryPageReadWithoutTheSkippedLinks() throws Exception {
        onEdt(() -> {
            showTab(0);
            assertEquals("[" + PROJECT + ", " + PROJECT + "about.html, " + PROJECT + "products/, " + PROJECT + "products/tools.html]",
                rows("_tblInternalLinks", 2).toString());
            // Column 0 is ticked on every row; column 1, the back-link search tick used in the
            // last test, is set only for the root after the All read.
            assertEquals("[true, true, true, true]", rows("_tblInternalLinks", 0).toString());
            assertEquals("[true, false, false, false]", rows("_tblInternalLinks", 1).toString());
            assertEquals("4", GUIMainTest.<JLabel>field(_gui, "_txtCount").getText());
            assertEquals("OK", GUIMainTest.<JLabel>field(_gui, "_txtStatus").getText());
        });
    }

    @Test
    @Order(2)
    void externalLinksListTheirSourcePages() throws Exception {
        onEdt(() -> {
            showTab(1);
            assertEquals("[http://www.download.example/, http://www.partner.example/, http://www.reviews.example/list.html]",
                rows("_tblExternalLinks", 2).toString());
            assertEquals("3", GUIMainTest.<JLabel>field(_gui, "_txtCount").getText());
            // Selecting row 1, the partner site, fills the detail list with the project pages that
            // link to it.
            GUIMainTest.<JTable>field(_gui, "_tblExternalLinks").setRowSelectionInterval(1, 1);
            assertEquals("[" + PROJECT + ", " + PROJECT + "about.html]", sorted(GUIMainTest.<DefaultListModel>field(_gui, "_lsmELFromLinks")));
        });
    }

    @Test
    @Order(3)
    void backLinksCarryEveryEngineAndARank() throws Exception {
        onEdt(() -> {
            showTab(2);
            // Columns 0 to 6 are one tick per engine, 7 is the rank and 8 the address; with every
            // engine on, both back links must carry all seven ticks.
            assertEquals("[http://www.partner.example/, http://www.reviews.example/list.html]", rows("_tblBackLinks", 8).toString());
            for (int column = 0; column < 7; column++) {
                assertEquals("[true, true]", rows("_tblBackLinks", column).toString(), "engine column " + column);
            }
            assertEquals("[2, 2]", rows("_tblBackLinks", 7).toString());
            GUIMainTest.<JTable>field(_gui, "_tblBackLinks").setRowSelectionInterval(0, 0);
            // Only the root was marked for back-link search in this read, so it is the only page
            // listed.
            assertEquals("[" + PROJECT + "]", GUIMainTest.<DefaultListModel>field(_gui, "_lsmBLForLinks").toString());
        });
    }

    @Test
    @Order(4)
    void keywordPositionsForEachEngine() throws Exception {
        onEdt(() -> {
            showTab(3);
            // One row per engine, in alphabetical order, each placing the keywords at position 4.
            assertEquals("[AOL, AlltheWeb, Altavista, Google, Lycos, MSN, Yahoo]", rows("_tblKeywordsPositions", 0).toString());
            assertEquals("[4, 4, 4, 4, 4, 4, 4]", rows("_tblKeywordsPositions", 1).toString());
        });
    }

    @Test
    @Order(5)
    void headerClicksSortAndTheDetailListFollowsTheRow() throws Exception {
        onEdt(() -> {
            JTable table = field(_gui, "_tblExternalLinks");
            JTableHeader header = table.getTableHeader();
            // Clicks land 5 pixels inside the header cell of column 2, the address column, and are
            // dispatched straight to the header.
            Rectangle link = header.getHeaderRect(2);
            // Two single clicks must leave the column descending: the order below reverses the
            // external-links test, and the header text carries the marker entity checked next.
            for (int click = 0; click < 2; click++) {
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    link.x + 5, link.y + 5, 1, false));
            }
            assertEquals("[http://www.reviews.example/list.html, http://www.partner.example/, http://www.download.example/]",
                rows("_tblExternalLinks", 2).toString());
            assertTrue(table.getColumnModel().getColumn(2).getHeaderValue().toString().contains("&#9660;"));
            // After the sort, row 2 is the download site, whose only source is the products page,
            // so the detail list must follow the moved row rather than the old index.
            table.setRowSelectionInterval(2, 2);
            assertEquals("[" + PROJECT + "products/]", GUIMainTest.<DefaultListModel>field(_gui, "_lsmELFromLinks").toString());
        });
    }

    @Test
    @Order(6)
    void aPageTickedByHandIsSearchedForBackLinksWithoutCrawling() throws Exception {
        onEdt(() -> {
            // A second click takes All off; the other three reads are then unticked directly,
            // leaving back links as the only read.
            GUIMainTest.<AbstractButton>field(_gui, "_chkAll").doClick();
            for (String box : new String[] {"_chkInternalLinks", "_chkExternalLinks", "_chkKeywordsPositions"}) {
                GUIMainTest.<AbstractButton>field(_gui, box).setSelected(false);
            }
            JTable internal = field(_gui, "_tblInternalLinks");
            // Ticking column 1 on row 2, the products page, marks it for back-link search and must
            // turn the back-link box on by itself.
            internal.setValueAt(Boolean.TRUE, 2, 1);
            assertTrue(GUIMainTest.<AbstractButton>field(_gui, "_chkBackLinks").isSelected());
        });
        read();
        onEdt(() -> {
            // Still four internal pages, so this read did not crawl again.
            assertEquals(4, rows("_tblInternalLinks", 2).size());
            // The first read's two back links stay, joined by the download site and the project
            // root, both found for the products page; the rows are in address order.
            assertEquals("[http://www.download.example/, http://www.partner.example/, " + PROJECT + ", http://www.reviews.example/list.html]",
                rows("_tblBackLinks", 8).toString());
            GUIMainTest.<JTable>field(_gui, "_tblBackLinks").setRowSelectionInterval(0, 0);
            // The download site was found only for the products page.
            assertEquals("[" + PROJECT + "products/]", GUIMainTest.<DefaultListModel>field(_gui, "_lsmBLForLinks").toString());
        });
    }
}
