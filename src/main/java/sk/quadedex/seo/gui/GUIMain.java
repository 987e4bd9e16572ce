/*
 * Main window of a desktop link-analysis tool. The user enters a project name, optional keywords,
 * banned URL patterns for internal links, proxy settings and a set of search engines, then presses
 * Read to fill four tables (internal links, external links, back links and keyword positions) from
 * one shared Project object. The constructor builds the widgets, and init then creates the
 * Project, wraps each table model in a TableSorter and wires the selection listeners. setControls
 * is the single place that recomputes titles, counts and enabled or selected states, and it is
 * re-run after every relevant edit, click or tab change. readAll resets the chosen parts of the
 * Project on the event thread, sets _inProgress and starts a SwingWorker: its construct runs the
 * finder stages in a fixed order, and its finished clears the flag and reports any exception.
 */
package sk.quadedex.seo.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import sk.quadedex.common.table.TableSorter;
import sk.quadedex.common.utils.SwingWorker;
import sk.quadedex.common.utils.Utils;
import sk.quadedex.seo.gui.table.BackLinkTM;
import sk.quadedex.seo.gui.table.ExternalLinkTM;
import sk.quadedex.seo.gui.table.InternalLinkTM;
import sk.quadedex.seo.gui.table.KeywordPositionTM;
import sk.quadedex.seo.object.BackLinkInfo;
import sk.quadedex.seo.object.ExternalLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.tools.BackLinkFinder;
import sk.quadedex.seo.tools.ExternalLinkFinder;
import sk.quadedex.seo.tools.InternalLinkFinder;
import sk.quadedex.seo.tools.KeywordPositionFinder;
import sk.quadedex.seo.tools.PageRankFinder;

/**
 * Frame that also listens to selection changes in the banned-patterns list through valueChanged
 * below. All of its state lives in the instance fields declared after setupConnection.
 */
public class GUIMain extends JFrame implements ListSelectionListener {

    /**
     * Routes every insert, removal or attribute change in the project-name and keywords fields to
     * setControls. The Read button therefore turns on as soon as the project name becomes
     * non-empty, and the keyword-positions checkbox follows whether any keywords are typed.
     */
    class MyDocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent e) {
            setControls();
        }
        public void removeUpdate(DocumentEvent e) {
            setControls();
        }
        public void insertUpdate(DocumentEvent e) {
            setControls();
        }
    }

    /**
     * initComponents must run first, because init reads and wires the widgets that it creates.
     */
    public GUIMain() {
        initComponents();
        init();
    }

    private void init() {
        // Replaces the size chosen by pack at the end of initComponents with a fixed 800 x 600.
        // The window is then centred from that new size, so these two calls must stay in this
        // order.
        this.setSize(800, 600);
        this.setLocation(Utils.centerWindow(getSize()));
        // Makes Enter in any field of the frame press Read, which starts readAll while the button
        // is enabled.
        this.getRootPane().setDefaultButton(_btnReadAll);
        // project
        _edtProjectName.getDocument().addDocumentListener(_docListener);
        _edtKeywords.getDocument().addDocumentListener(_docListener);
        // The Project must exist before initTables runs, because each table model is constructed
        // around it and the back-link model is registered with it.
        _project = new Project();
        // The patterns list gets its own model here, and the frame listens to its selection so
        // that the chosen entry is copied into the pattern field.
        _lsmPatterns = new DefaultListModel();
        _lstPatterns.setModel(_lsmPatterns);
        _lstPatterns.addListSelectionListener(this);
        // tables
        initTables();
        // Default banned patterns. They reach the project's banned list only when a read includes
        // internal links.
        _lsmPatterns.addElement("phpBB2");
        _lsmPatterns.addElement(".jpg");
        // actions
        _edtProjectName.requestFocusInWindow();
        // Runs last so that the models, the project and the listeners it reads are all in place.
        // It sets the title, the count label and every enabled state.
        setControls();
    }

    // ======================= Tables =================================================================================
   
    private void initTables() {
        // All four tables are set up the same way: a model over the shared project, a sorter in
        // front of it, explicit columns and single selection.
        initTableInternal();
        initTableExternal();
        initTableBack();
        initTableKeywords();
    }

    // -------------------------- Internal -----------------------------------------------------------------------------

    private void initTableInternal() {
        // Unlike the other three models, the internal-links model also receives the frame.
        _mdlInternal = new InternalLinkTM(this, _project);
        // The table shows the sorter, not the model, so a selected view row must be translated
        // with getRowInModel before it can index project data.
        _srtInternal = new TableSorter(_mdlInternal);
        _srtInternal.addMouseListenerToHeaderInTable(_tblInternalLinks);
        // Automatic column creation is off, so the loop below alone defines the columns. Column k
        // is bound to model column k and takes its width, renderer and editor from the model's
        // static descriptor array.
        _tblInternalLinks.setAutoCreateColumnsFromModel(false);
        _tblInternalLinks.setModel(_srtInternal);
        _tblInternalLinks.getTableHeader().setUpdateTableInRealTime(true);
        for (int k = 0; k < InternalLinkTM.columns.length; k++) {
            TableColumn column = new TableColumn(k, InternalLinkTM.columns[k].width,
              InternalLinkTM.columns[k].renderer, InternalLinkTM.columns[k].editor);
              _tblInternalLinks.addColumn(column);
        } 
        // A dedicated selection model in single-selection mode, so the handler only ever deals
        // with at most one selected row.
        _selInternal = new DefaultListSelectionModel(); 
        _selInternal.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                _tblInternalLinksSelChange(evt);
            }
        });
        _selInternal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _tblInternalLinks.setSelectionModel(_selInternal); 
        // With auto-resize off, the descriptor widths are kept and the scroll pane scrolls
        // sideways when the columns are wider than the view.
        _tblInternalLinks.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void _tblInternalLinksSelChange(ListSelectionEvent evt) {
        _srtInternal.getRowInModel(_tblInternalLinks.getSelectedRow());
    }

    // -------------------------- External -----------------------------------------------------------------------------

    private void initTableExternal() {
        // Built like the internal table, plus a list model shown under the table. That list holds
        // the pages linking to the selected external link.
        _mdlExternal = new ExternalLinkTM(_project);
        _srtExternal = new TableSorter(_mdlExternal);
        _srtExternal.addMouseListenerToHeaderInTable(_tblExternalLinks);
        _tblExternalLinks.setAutoCreateColumnsFromModel(false);
        _tblExternalLinks.setModel(_srtExternal);
        _tblExternalLinks.getTableHeader().setUpdateTableInRealTime(true);
        for (int k = 0; k < ExternalLinkTM.columns.length; k++) {
            TableColumn column = new TableColumn(k, ExternalLinkTM.columns[k].width,
              ExternalLinkTM.columns[k].renderer, ExternalLinkTM.columns[k].editor);
              _tblExternalLinks.addColumn(column);
        } 
        _selExternal = new DefaultListSelectionModel(); 
        _selExternal.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                _tblExternalLinksSelChange(evt);
            }
        });
        _selExternal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _tblExternalLinks.setSelectionModel(_selExternal); 
        _tblExternalLinks.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _lsmELFromLinks = new DefaultListModel();
        _lstELFromLinks.setModel(_lsmELFromLinks);
    }

    /**
     * Fills the list below the external-links table with the internal pages that link to the
     * external link in the selected row.
     */
    private void _tblExternalLinksSelChange(ListSelectionEvent evt) {
        ExternalLinkInfo oELinkInfo;
        int iRow;
        // There is nothing to look up while the project holds no external links.
        if (_project.getExternalLinks().size() > 0) {
            // Translates the selected view row through the sorter into a model row.
            iRow = _srtExternal.getRowInModel(_tblExternalLinks.getSelectedRow());
            // The range check keeps the array index on the next line valid when the selection is
            // cleared or when the row count is out of step with the map.
            if (iRow != -1 && iRow < _project.getExternalLinks().size()) {
                // Picks the entry whose position in the map's key iteration order equals the model
                // row, so the list matches the table only while the model lists its rows in that
                // same order. Example: with keys iterated as a, b, c and model row 1 selected, the
                // entry for b is shown.
                oELinkInfo = _project.getExternalLinks().get(_project.getExternalLinks().keySet().toArray()[iRow]);
                // The previous link's pages are removed before the new ones are added, so the list
                // never mixes two links.
                _lsmELFromLinks.removeAllElements();
                for (String sFromLink : oELinkInfo.getFromInternalLinks()) {
                    _lsmELFromLinks.addElement(sFromLink);
                }
            }
        }
    }

    // -------------------------- Back -----------------------------------------------------------------------------

    private void initTableBack() {
        // Built like the other tables. The model is also handed to the project through
        // registerBackLinkTable, and a list model holds the pages that the selected back link
        // points to.
        _mdlBack = new BackLinkTM(_project);
        _srtBack = new TableSorter(_mdlBack);
        _srtBack.addMouseListenerToHeaderInTable(_tblBackLinks);
        _tblBackLinks.setAutoCreateColumnsFromModel(false);
        _tblBackLinks.setModel(_srtBack);
        _tblBackLinks.getTableHeader().setUpdateTableInRealTime(true);
        for (int k = 0; k < BackLinkTM.columns.length; k++) {
            TableColumn column = new TableColumn(k, BackLinkTM.columns[k].width,
              BackLinkTM.columns[k].renderer, BackLinkTM.columns[k].editor);
              _tblBackLinks.addColumn(column);
        } 
        _selBack = new DefaultListSelectionModel(); 
        _selBack.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                _tblBackLinksSelChange(evt);
            }
        });
        _selBack.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _tblBackLinks.setSelectionModel(_selBack); 
        _tblBackLinks.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _lsmBLForLinks = new DefaultListModel();
        _lstBLForLinks.setModel(_lsmBLForLinks);
        _project.registerBackLinkTable(_mdlBack);
    }

    /**
     * Mirrors the external-links handler. The sorted view row is mapped to a model row, the back
     * link at that position in the map's key order is taken, and its target pages replace the list
     * contents.
     */
    private void _tblBackLinksSelChange(ListSelectionEvent evt) {
        BackLinkInfo oBLinkInfo;
        int iRow;
        if (_project.getBackLinks().size() > 0) {
            iRow = _srtBack.getRowInModel(_tblBackLinks.getSelectedRow());
            // Rejects -1 and any row at or past the map size before the key array is indexed.
            if (iRow != -1 && iRow < _project.getBackLinks().size()) {
                oBLinkInfo = _project.getBackLinks().get(_project.getBackLinks().keySet().toArray()[iRow]);
                _lsmBLForLinks.removeAllElements();
                for (String sForLink : oBLinkInfo.getForPages()) {
                    _lsmBLForLinks.addElement(sForLink);
                }
            }
        }
    }

    // -------------------------- Keywords -----------------------------------------------------------------------------

    private void initTableKeywords() {
        // Built the same way as the other tables; this tab has no detail list below its table.
        _mdlKeywords = new KeywordPositionTM(_project);
        _srtKeywords = new TableSorter(_mdlKeywords);
        _srtKeywords.addMouseListenerToHeaderInTable(_tblKeywordsPositions);
        _tblKeywordsPositions.setAutoCreateColumnsFromModel(false);
        _tblKeywordsPositions.setModel(_srtKeywords);
        _tblKeywordsPositions.getTableHeader().setUpdateTableInRealTime(true);
        for (int k = 0; k < KeywordPositionTM.columns.length; k++) {
            TableColumn column = new TableColumn(k, KeywordPositionTM.columns[k].width,
              KeywordPositionTM.columns[k].renderer, KeywordPositionTM.columns[k].editor);
              _tblKeywordsPositions.addColumn(column);
        } 
        _selKeywords = new DefaultListSelectionModel(); 
        _selKeywords.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                _tblKeywordsPositionsSelChange(evt);
            }
        });
        _selKeywords.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _tblKeywordsPositions.setSelectionModel(_selKeywords); 
        _tblKeywordsPositions.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void _tblKeywordsPositionsSelChange(ListSelectionEvent evt) {
        if (_project.getPositions().size() > 0) {
            _srtKeywords.getRowInModel(_tblKeywordsPositions.getSelectedRow());
        }
    }

    // -------------------------------------------------------------------------------------------------------------

    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the user is still dragging the selection are ignored, so only the
        // final selection is copied into the pattern field.
        if (!e.getValueIsAdjusting()) {
            // When nothing is selected, for example right after Delete clears the selection, the
            // field is emptied, so a following Add starts from blank text.
            if (_lstPatterns.getSelectedIndex() == -1) {
                _edtPattern.setText("");
            }
            else {
                // The list model only ever receives strings, from init and from the pattern
                // buttons, so this cast holds.
                _edtPattern.setText((String)_lsmPatterns.getElementAt(_lstPatterns.getSelectedIndex()));
            }
        }
    }

    /**
     * Turns off every input while a read runs. readAll calls it right after setting _inProgress,
     * and setControls restores the states once finished clears that flag.
     */
    private void disableControls() {
        _chkUseProxy.setEnabled(false);
        _btnAOL.setEnabled(false);
        _btnAllTheWeb.setEnabled(false);
        _btnAltavista.setEnabled(false);
        _btnGoogle.setEnabled(false);
        _btnLycos.setEnabled(false);
        _btnMSN.setEnabled(false);
        _btnYahoo.setEnabled(false);
        _btnPAdd.setEnabled(false);
        _btnPUpdate.setEnabled(false);
        _btnPDelete.setEnabled(false);
        _btnReadAll.setEnabled(false);
        _chkAll.setEnabled(false);
        _chkInternalLinks.setEnabled(false);
        _chkExternalLinks.setEnabled(false);
        _chkBackLinks.setEnabled(false);
        _chkKeywordsPositions.setEnabled(false);
        _edtProjectName.setEnabled(false);
        _edtKeywords.setEnabled(false);
        _edtPattern.setEnabled(false);
        _edtProxyServer.setEnabled(false);
        _edtProxyPort.setEnabled(false);
        _lstPatterns.setEnabled(false);
        _btnReadAll.setEnabled(false);
    }

    /**
     * Recomputes the title, the row-count label and the enabled or selected state of every input
     * from _inProgress, the text fields and the project's current data. It can also run while
     * initComponents is still adding tabs, because the tab pane's change listener is attached
     * before the first tab. At that point the models and the project are still null, hence the
     * null checks.
     */
    public void setControls() {
        // The title is rebuilt on every call from the resource-bundle text plus VERSION, which
        // replaces the plain title set in initComponents.
        setTitle(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("TITLE") + " " + VERSION);
        // The count label shows the row count of the model behind the currently visible tab. Any
        // other selection shows 0.
        if (_mdlInternal != null && _mdlExternal != null && _mdlBack != null) {
            if (_pnlContent.getSelectedComponent() == _pnlInternalLinks) {
                _txtCount.setText("" + _mdlInternal.getRowCount());
            }
            else if (_pnlContent.getSelectedComponent() == _pnlExternalLinks) {
                _txtCount.setText("" + _mdlExternal.getRowCount());
            }
            else if (_pnlContent.getSelectedComponent() == _pnlBackLinks) {
                _txtCount.setText("" + _mdlBack.getRowCount());
            }
            else if (_pnlContent.getSelectedComponent() == _pnlKeywords) {
                _txtCount.setText("" + _mdlKeywords.getRowCount());
            }
            else _txtCount.setText("0");
        }
        // proxy
        _chkUseProxy.setEnabled(!_inProgress);
        // The proxy server and port fields are editable only when the proxy box is ticked and no
        // read is running.
        _edtProxyServer.setEnabled(!_inProgress && _chkUseProxy.isSelected());
        _edtProxyPort.setEnabled(!_inProgress && _chkUseProxy.isSelected());
        _edtProjectName.setEnabled(!_inProgress);
        _edtKeywords.setEnabled(!_inProgress);
        _edtPattern.setEnabled(!_inProgress);
        _lstPatterns.setEnabled(!_inProgress);
        _btnAOL.setEnabled(!_inProgress);
        _btnAllTheWeb.setEnabled(!_inProgress);
        _btnAltavista.setEnabled(!_inProgress);
        _btnGoogle.setEnabled(!_inProgress);
        _btnLycos.setEnabled(!_inProgress);
        _btnMSN.setEnabled(!_inProgress);
        _btnYahoo.setEnabled(!_inProgress);
        _btnPAdd.setEnabled(!_inProgress);
        _btnPUpdate.setEnabled(!_inProgress);
        _btnPDelete.setEnabled(!_inProgress);
        // Read requires a non-empty project name. Text made only of spaces still counts as
        // non-empty.
        _btnReadAll.setEnabled(!_inProgress && _edtProjectName.getText().length() > 0);
        _chkAll.setEnabled(!_inProgress);
        // All ticks the internal, external and back-link boxes, and ticks keyword positions only
        // when keywords were entered. The enabled states are left unchanged here.
        if (_chkAll.isSelected()) {
            _chkInternalLinks.setSelected(true);
            _chkExternalLinks.setSelected(true);
            _chkBackLinks.setSelected(true);
            _chkKeywordsPositions.setSelected(_edtKeywords.getText().length() > 0);
        }
        else {
            // Without All, each stage checkbox is gated by the data that it depends on.
            if (_project != null) {
                // internal links are optional only for the project that was already read
                if (_project.getProject() != null
                    && _edtProjectName.getText().equalsIgnoreCase(_project.getProject())) {
                    // The name matches the project already read, ignoring case, so the user may
                    // skip rereading internal links. Example: a project read as Example.org with
                    // the field now holding example.org counts as a match.
                    _chkInternalLinks.setEnabled(!_inProgress);
                }
                else {
                    // A new or changed project name forces internal links on and locks the box, so
                    // no read of a new name can skip the internal-links stage.
                    _chkInternalLinks.setSelected(true);
                    _chkInternalLinks.setEnabled(false);
                }
                // External links are offered when this read collects internal links or when
                // earlier internal links exist. Otherwise the box is unticked.
                if (_chkInternalLinks.isSelected() || _project.getInternalLinks() != null && _project.getInternalLinks().size() > 0) {
                    _chkExternalLinks.setEnabled(!_inProgress);
                }
                else {
                    _chkExternalLinks.setSelected(false);
                }
                // Back links follow the same rule, but use the project's hasBackLinkSearch in
                // place of existing internal links.
                if (_chkInternalLinks.isSelected() || _project.hasBackLinkSearch()) {
                    _chkBackLinks.setEnabled(!_inProgress);
                }
                else {
                    _chkBackLinks.setSelected(false);
                }
                // Keyword positions are unticked whenever the keywords field is empty.
                if (_edtKeywords.getText().length() <= 0) {
                    _chkKeywordsPositions.setSelected(false);
                }
                else {
                    _chkKeywordsPositions.setEnabled(!_inProgress);
                }
            }
        }
    }

    /**
     * Returns the frame itself. The worker's finished method uses it, because inside that
     * anonymous class this names the worker.
     */
    public GUIMain getThis() {
        return this;
    }

    // ----------------------------------------------------------------------------------------------------------------

    private void readAll() {
        // The proxy settings are written before any project data changes, so every stage of this
        // read sees them.
        setupConnection(_chkUseProxy.isSelected(), _edtProxyServer.getText(), _edtProxyPort.getText());
        // Keywords are stored on every read, whichever stages are chosen.
        _project.setKeywords(_edtKeywords.getText());
        // A read that includes internal links starts the project over: it sets the name, calls
        // initProject, then adds the banned patterns. Without internal links, only the parts for
        // the chosen stages are reset, and earlier internal links stay in the project.
        if (_chkInternalLinks.isSelected()) {  
            _project.setProject(_edtProjectName.getText());
            _project.initProject();
            // Patterns are appended to the project's banned list after initProject, in the list's
            // display order.
            for (Object sPattern : _lsmPatterns.toArray()) {
                _project.getBannedILPatterns().add((String)sPattern);
            }
        }
        else {
            if (_chkExternalLinks.isSelected()) {
                _project.initExternalLinks();
            }
            if (_chkBackLinks.isSelected()) {
                _project.initBackLinks();
            }
            if (_chkKeywordsPositions.isSelected()) {
                _project.initPositions();
            }
        }
        // refresh
        _mdlInternal.fireTableDataChanged();
        _mdlExternal.fireTableDataChanged();
        _mdlBack.fireTableDataChanged();
        _mdlKeywords.fireTableDataChanged();
        // The busy flag is raised here, on the event thread, before the worker starts, and
        // cleared only in finished. Any setControls call in between keeps the inputs disabled,
        // so a second Read starts no second worker.
        _inProgress = true;
        // The bar animates without a value for the whole read, and finished switches it back.
        _prgStatus.setIndeterminate(true);
        disableControls();
        // construct does the finder work and finished restores the UI after it. The worker is
        // launched by start at the end of readAll.
        SwingWorker worker = new SwingWorker() {

            // Holds the exception that stopped construct, so finished can report it.
            Exception progressException = null;

            public Object construct() {
                // The stages run in a fixed order: internal links, then external links, then back
                // links with page ranks, then keyword positions. Each stage reads its checkbox at
                // the moment it is reached.
                try {
                    if (_chkInternalLinks.isSelected()) {
                        _txtStatus.setText("Analyze internal links");
                        InternalLinkFinder ilFinder = new InternalLinkFinder(_project, 5, false);
                        ilFinder.processLinks();
                        // Once internal links are collected, setMainBackLink is called on the
                        // project before any later stage runs.
                        _project.setMainBackLink();
                        // Each stage refreshes only its own table when it completes.
                        _mdlInternal.fireTableDataChanged();
                    }
                    if (_chkExternalLinks.isSelected()) {
                        _txtStatus.setText("Analyze external links");
                        ExternalLinkFinder elFinder = new ExternalLinkFinder(_project, 10, false);
                        elFinder.processLinks();
                        _mdlExternal.fireTableDataChanged();
                    }
                    if (_chkBackLinks.isSelected()) {
                        _txtStatus.setText("Analyze back links");
                        // The seven search-engine toggles are passed as flags in a fixed order,
                        // and the keyword finder below takes them in the same order.
                        BackLinkFinder blFinder = new BackLinkFinder(_project, 5, false, _btnGoogle.isSelected(), _btnYahoo.isSelected(),
                            _btnMSN.isSelected(), _btnAltavista.isSelected(), _btnLycos.isSelected(), _btnAOL.isSelected(), _btnAllTheWeb.isSelected());
                        blFinder.processLinks();
                        // Page ranks are fetched right after the back links, inside the same
                        // stage, so they are only read when back links are read.
                        PageRankFinder prFinder = new PageRankFinder(_project, 5, false);
                        prFinder.processLinks();
                        _mdlBack.fireTableDataChanged();
                    }
                    if (_chkKeywordsPositions.isSelected()) {
                        _txtStatus.setText("Analyze keywords positions");
                        KeywordPositionFinder kpFinder = new KeywordPositionFinder(_project, 5, false, _btnGoogle.isSelected(),
                            _btnYahoo.isSelected(), _btnMSN.isSelected(), _btnAltavista.isSelected(), _btnLycos.isSelected(), _btnAOL.isSelected(), _btnAllTheWeb.isSelected());
                        kpFinder.processLinks();
                        _mdlKeywords.fireTableDataChanged();
                    }
                }
                catch (Exception exc) {
                    // An exception from any stage skips all later stages. Results already written
                    // by earlier stages stay in the project.
                    progressException = exc;
                }
                // construct returns no value, because all results are stored in the project.
                return null;
            }

            public void finished() {
                // These steps run whether or not a stage failed. Progress stops, the status
                // returns to OK and the busy flag is cleared before setControls re-enables the
                // inputs.
                _prgStatus.setIndeterminate(false);
                _txtStatus.setText("OK");
                _inProgress = false;
                if (progressException != null) {
                    // The error is shown after the status already reads OK, with the frame as its
                    // owner.
                    Utils.processError(progressException, getThis());
                }
                setControls();
            }
        };
        // readAll returns right after this call.
        worker.start();
    }

    // ----------------------------------------------------------------------------------------------------------------

    private static void setupConnection(boolean bUseProxy, String sProxyServer, String sProxyPort) {
        // Writes the proxy choice into the JVM-wide system properties, so it applies to the whole
        // process and not just to this window.
        Properties systemProperties = System.getProperties();
        // The flag is written even when the box is unticked, as the text false, and the host and
        // port are written either way.
        systemProperties.put("proxySet", "" + bUseProxy);
        systemProperties.put("proxyHost", (sProxyServer == null ? "" : sProxyServer));
        // A null server becomes an empty string and a null port becomes the text 0. The port text
        // is not checked for being numeric.
        systemProperties.put("proxyPort", (sProxyPort == null ? "0" : sProxyPort));
        System.setProperties(systemProperties);
    }

    // ----------------------------------------------------------------------------------------------------------------

    private Project _project = null;
    /**
     * True from readAll until the worker's finished runs. setControls disables every input while
     * it is set.
     */
    private boolean _inProgress = false;
    /**
     * Backing model of the banned-patterns list. readAll reads it, and the pattern buttons edit
     * it.
     */
    private DefaultListModel _lsmPatterns = null;
    /**
     * One listener instance, shared by the project-name and keywords fields.
     */
    private DocumentListener _docListener = new MyDocumentListener();
    /**
     * Each table keeps its model, selection model and sorter in fields. This lets the selection
     * handlers convert view rows and lets setControls read the row counts.
     */
    private InternalLinkTM _mdlInternal = null;
    private DefaultListSelectionModel _selInternal = null;
    private TableSorter _srtInternal = null;
    private ExternalLinkTM _mdlExternal = null;
    private DefaultListSelectionModel _selExternal = null;
    private TableSorter _srtExternal = null;
    /**
     * Pages that link to the selected external link, shown under the external-links table.
     */
    private DefaultListModel _lsmELFromLinks = null;
    private BackLinkTM _mdlBack = null;
    private DefaultListSelectionModel _selBack = null;
    private TableSorter _srtBack = null;
    /**
     * Pages that the selected back link points to, shown under the back-link table.
     */
    private DefaultListModel _lsmBLForLinks = null;
    private KeywordPositionTM _mdlKeywords = null;
    private DefaultListSelectionModel _selKeywords = null;
    private TableSorter _srtKeywords = null;

    // testing
    private static final boolean DEBUG = false;

    // Version
    private static final String VERSION = "1.10";    

    /**
     * Search-engine toggles. Their selected states are passed to the back-link and
     * keyword-position finders.
     */
    private JToggleButton _btnAOL;
    private JToggleButton _btnAllTheWeb;
    private JToggleButton _btnAltavista;
    private JToggleButton _btnGoogle;
    private JToggleButton _btnLycos;
    private JToggleButton _btnMSN;
    /**
     * Add, delete and update buttons for the banned-patterns list.
     */
    private JButton _btnPAdd;
    private JButton _btnPDelete;
    private JButton _btnPUpdate;
    private JButton _btnReadAll;
    private JToggleButton _btnYahoo;
    /**
     * Stage checkboxes. setControls keeps their selected and enabled states consistent with each
     * other.
     */
    private JCheckBox _chkAll;
    private JCheckBox _chkBackLinks;
    private JCheckBox _chkExternalLinks;
    private JCheckBox _chkInternalLinks;
    private JCheckBox _chkKeywordsPositions;
    private JCheckBox _chkUseProxy;
    private JTextField _edtKeywords;
    private JTextField _edtPattern;
    private JTextField _edtProjectName;
    private JTextField _edtProxyPort;
    private JTextField _edtProxyServer;
    private JList _lstBLForLinks;
    private JList _lstELFromLinks;
    private JList _lstPatterns;
    private JPanel _pnlActions;
    private JScrollPane _pnlBLContent;
    private JScrollPane _pnlBLForLinks;
    private JPanel _pnlBackLinks;
    /**
     * Tab pane whose selected tab decides which model's row count _txtCount shows.
     */
    private JTabbedPane _pnlContent;
    private JScrollPane _pnlELContent;
    private JScrollPane _pnlELFromLinks;
    private JPanel _pnlExternalLinks;
    private JPanel _pnlFiller;
    private JPanel _pnlHeader;
    private JPanel _pnlILBannedPatterns;
    private JScrollPane _pnlILContent;
    private JPanel _pnlInternalLinks;
    private JPanel _pnlInternetSettings;
    private JScrollPane _pnlKPContent;
    private JPanel _pnlKeywords;
    private JPanel _pnlLogo;
    private JPanel _pnlMain;
    private JScrollPane _pnlPatterns;
    private JPanel _pnlProject;
    private JPanel _pnlReadActions;
    private JPanel _pnlSearchEngines;
    private JProgressBar _prgStatus;
    private ButtonGroup _rgpActions;
    private JTable _tblBackLinks;
    private JTable _tblExternalLinks;
    private JTable _tblInternalLinks;
    private JTable _tblKeywordsPositions;
    private JLabel _txtBLForLinks;
    /**
     * Row count of the visible tab's table.
     */
    private JLabel _txtCount;
    private JLabel _txtELFromLinks;
    private JLabel _txtKeywords;
    private JLabel _txtLogo;
    private JLabel _txtLogoIcon;
    private JLabel _txtPattern;
    private JLabel _txtProjectName;
    private JLabel _txtProxyPort;
    private JLabel _txtProxyServer;
    /**
     * Status text, set by the worker as each stage starts.
     */
    private JLabel _txtStatus;

    /**
     * Builds all widgets, layouts and listeners. The labels come from the
     * sk/quadedex/seo/gui/GUIMain resource bundle, so a missing key stops construction with a
     * MissingResourceException.
     */
    private void initComponents() {
        _rgpActions = new ButtonGroup();
        _pnlMain = new JPanel();
        _pnlHeader = new JPanel();
        _pnlProject = new JPanel();
        _txtProjectName = new JLabel();
        _edtProjectName = new JTextField();
        _txtKeywords = new JLabel();
        _edtKeywords = new JTextField();
        _pnlILBannedPatterns = new JPanel();
        _txtPattern = new JLabel();
        _edtPattern = new JTextField();
        _btnPAdd = new JButton();
        _btnPUpdate = new JButton();
        _btnPDelete = new JButton();
        _pnlPatterns = new JScrollPane();
        _lstPatterns = new JList();
        _pnlInternetSettings = new JPanel();
        _chkUseProxy = new JCheckBox();
        _txtProxyServer = new JLabel();
        _edtProxyServer = new JTextField();
        _txtProxyPort = new JLabel();
        _edtProxyPort = new JTextField();
        _pnlReadActions = new JPanel();
        _chkAll = new JCheckBox();
        _chkInternalLinks = new JCheckBox();
        _chkExternalLinks = new JCheckBox();
        _chkBackLinks = new JCheckBox();
        _chkKeywordsPositions = new JCheckBox();
        _pnlFiller = new JPanel();
        _pnlSearchEngines = new JPanel();
        _btnGoogle = new JToggleButton();
        _btnYahoo = new JToggleButton();
        _btnMSN = new JToggleButton();
        _btnAltavista = new JToggleButton();
        _btnLycos = new JToggleButton();
        _btnAOL = new JToggleButton();
        _btnAllTheWeb = new JToggleButton();
        _btnReadAll = new JButton();
        _pnlLogo = new JPanel();
        _txtLogo = new JLabel();
        _txtLogoIcon = new JLabel();
        _pnlContent = new JTabbedPane();
        _pnlInternalLinks = new JPanel();
        _pnlILContent = new JScrollPane();
        _tblInternalLinks = new JTable();
        _pnlExternalLinks = new JPanel();
        _pnlELContent = new JScrollPane();
        _tblExternalLinks = new JTable();
        _txtELFromLinks = new JLabel();
        _pnlELFromLinks = new JScrollPane();
        _lstELFromLinks = new JList();
        _pnlBackLinks = new JPanel();
        _pnlBLContent = new JScrollPane();
        _tblBackLinks = new JTable();
        _txtBLForLinks = new JLabel();
        _pnlBLForLinks = new JScrollPane();
        _lstBLForLinks = new JList();
        _pnlKeywords = new JPanel();
        _pnlKPContent = new JScrollPane();
        _tblKeywordsPositions = new JTable();
        _pnlActions = new JPanel();
        _txtStatus = new JLabel();
        _prgStatus = new JProgressBar();
        _txtCount = new JLabel();

        // Closing the window ends the application.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("TITLE"));
        _pnlMain.setLayout(new GridBagLayout());

        // Header grid: the search engines sit in column 0 across four rows. The project, patterns,
        // internet settings and read checkboxes stack in column 1, the logo sits in column 2, and
        // the Read button spans row 4.
        _pnlHeader.setLayout(new GridBagLayout());

        _pnlProject.setLayout(new GridBagLayout());

        _pnlProject.setBorder(new TitledBorder(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlProject")));
        _txtProjectName.setHorizontalAlignment(SwingConstants.TRAILING);
        _txtProjectName.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtProjectName"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlProject.add(_txtProjectName, gridBagConstraints1);

        // A minimum and preferred width of 300 keep the field from collapsing when the header is
        // tight.
        _edtProjectName.setMinimumSize(new Dimension(300, 20));
        _edtProjectName.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlProject.add(_edtProjectName, gridBagConstraints1);

        _txtKeywords.setHorizontalAlignment(SwingConstants.TRAILING);
        _txtKeywords.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtKeywords"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlProject.add(_txtKeywords, gridBagConstraints1);

        _edtKeywords.setMinimumSize(new Dimension(300, 20));
        _edtKeywords.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlProject.add(_edtKeywords, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 2);
        _pnlHeader.add(_pnlProject, gridBagConstraints1);

        _pnlILBannedPatterns.setLayout(new GridBagLayout());

        _pnlILBannedPatterns.setBorder(new TitledBorder(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlILBannedPatterns")));
        _txtPattern.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtPattern"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlILBannedPatterns.add(_txtPattern, gridBagConstraints1);

        _edtPattern.setPreferredSize(new Dimension(300, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlILBannedPatterns.add(_edtPattern, gridBagConstraints1);

        _btnPAdd.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/common/images/12/Added.gif")));
        _btnPAdd.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnPAdd"));
        _btnPAdd.setHorizontalAlignment(SwingConstants.LEADING);
        _btnPAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                _btnPAddActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlILBannedPatterns.add(_btnPAdd, gridBagConstraints1);

        _btnPUpdate.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/common/images/12/Changed.gif")));
        _btnPUpdate.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnPUpdate"));
        _btnPUpdate.setHorizontalAlignment(SwingConstants.LEADING);
        _btnPUpdate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                _btnPUpdateActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlILBannedPatterns.add(_btnPUpdate, gridBagConstraints1);

        _btnPDelete.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/common/images/12/Removed.gif")));
        _btnPDelete.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnPDelete"));
        _btnPDelete.setHorizontalAlignment(SwingConstants.LEADING);
        _btnPDelete.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                _btnPDeleteActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlILBannedPatterns.add(_btnPDelete, gridBagConstraints1);

        _pnlPatterns.setViewportView(_lstPatterns);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        // The patterns list spans four rows and takes all the vertical weight, so it grows with
        // the panel while the buttons keep their size.
        gridBagConstraints1.gridheight = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlILBannedPatterns.add(_pnlPatterns, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 3, 2, 2);
        _pnlHeader.add(_pnlILBannedPatterns, gridBagConstraints1);

        _pnlInternetSettings.setLayout(new GridBagLayout());

        _pnlInternetSettings.setBorder(new TitledBorder(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlInternetSettings")));
        _chkUseProxy.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_chkUseProxy"));
        // Ticking the proxy box re-runs setControls, which enables or disables the server and port
        // fields.
        _chkUseProxy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                _chkUseProxyActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 30);
        _pnlInternetSettings.add(_chkUseProxy, gridBagConstraints1);

        _txtProxyServer.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtProxyServer"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlInternetSettings.add(_txtProxyServer, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlInternetSettings.add(_edtProxyServer, gridBagConstraints1);

        _txtProxyPort.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtProxyPort"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlInternetSettings.add(_txtProxyPort, gridBagConstraints1);

        _edtProxyPort.setMinimumSize(new Dimension(100, 20));
        _edtProxyPort.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlInternetSettings.add(_edtProxyPort, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlHeader.add(_pnlInternetSettings, gridBagConstraints1);

        _pnlReadActions.setLayout(new GridBagLayout());

        _pnlReadActions.setBorder(new EtchedBorder());
        _chkAll.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_radAllLinks"));
        // Ticking All re-runs setControls, which then ticks the stage boxes.
        _chkAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                _chkAllActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.insets = new Insets(2, 2, 2, 20);
            _pnlReadActions.add(_chkAll, gridBagConstraints1);

        // Internal links start ticked, matching the state that setControls forces for a project
        // not yet read.
        _chkInternalLinks.setSelected(true);
        _chkInternalLinks.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnReadInternal"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlReadActions.add(_chkInternalLinks, gridBagConstraints1);

        _chkExternalLinks.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnReadExternal"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlReadActions.add(_chkExternalLinks, gridBagConstraints1);

        _chkBackLinks.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnReadBack"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlReadActions.add(_chkBackLinks, gridBagConstraints1);

        _chkKeywordsPositions.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnKeywordsPositions"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlReadActions.add(_chkKeywordsPositions, gridBagConstraints1);

        // An empty filler takes all horizontal weight and pushes the checkboxes to the left.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        _pnlReadActions.add(_pnlFiller, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 3, 2, 2);
        _pnlHeader.add(_pnlReadActions, gridBagConstraints1);

        // Seven rows in one column, one row per search-engine toggle.
        _pnlSearchEngines.setLayout(new GridLayout(7, 0));

        _pnlSearchEngines.setBorder(new TitledBorder(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlSearchEngines")));
        _btnGoogle.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SEGoogle.jpg")));
        // Every engine toggle starts selected, so a first read queries all of them.
        _btnGoogle.setSelected(true);
        _btnGoogle.setMaximumSize(new Dimension(100, 29));
        _btnGoogle.setMinimumSize(new Dimension(100, 29));
        _btnGoogle.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnGoogle);

        _btnYahoo.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SEYahoo.jpg")));
        _btnYahoo.setSelected(true);
        _btnYahoo.setMaximumSize(new Dimension(100, 29));
        _btnYahoo.setMinimumSize(new Dimension(100, 29));
        _btnYahoo.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnYahoo);

        _btnMSN.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SEMSN.jpg")));
        _btnMSN.setSelected(true);
        _btnMSN.setMaximumSize(new Dimension(100, 29));
        _btnMSN.setMinimumSize(new Dimension(100, 29));
        _btnMSN.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnMSN);

        _btnAltavista.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SEAltavista.jpg")));
        _btnAltavista.setSelected(true);
        _btnAltavista.setMaximumSize(new Dimension(100, 29));
        _btnAltavista.setMinimumSize(new Dimension(100, 29));
        _btnAltavista.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnAltavista);

        _btnLycos.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SELycos.jpg")));
        _btnLycos.setSelected(true);
        _btnLycos.setMaximumSize(new Dimension(100, 29));
        _btnLycos.setMinimumSize(new Dimension(100, 29));
        _btnLycos.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnLycos);

        _btnAOL.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SEAOL.jpg")));
        _btnAOL.setSelected(true);
        _btnAOL.setMaximumSize(new Dimension(100, 29));
        _btnAOL.setMinimumSize(new Dimension(100, 29));
        _btnAOL.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnAOL);

        _btnAllTheWeb.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/seo/images/SEAllTheWeb.jpg")));
        _btnAllTheWeb.setSelected(true);
        _btnAllTheWeb.setMaximumSize(new Dimension(100, 29));
        _btnAllTheWeb.setMinimumSize(new Dimension(100, 29));
        _btnAllTheWeb.setPreferredSize(new Dimension(100, 29));
        _pnlSearchEngines.add(_btnAllTheWeb);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 0, 2);
        _pnlHeader.add(_pnlSearchEngines, gridBagConstraints1);

        _btnReadAll.setBackground(Color.yellow);
        _btnReadAll.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        _btnReadAll.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/common/images/16/bok.gif")));
        _btnReadAll.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_btnReadAllLinks"));
        _btnReadAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                _btnReadAllActionPerformed(evt);
            }
        });

        // The Read button spans all three header columns at the bottom.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.insets = new Insets(2, 4, 4, 2);
        _pnlHeader.add(_btnReadAll, gridBagConstraints1);

        _pnlLogo.setLayout(new GridBagLayout());

        _pnlLogo.setBorder(new EtchedBorder());
        _txtLogo.setHorizontalAlignment(SwingConstants.CENTER);
        _txtLogo.setText("<html>\n<body>\n<div align=\"center\">\nCreated \u00a9 2006 by <b>Sample Company</b>\n<br>web page: <a href=\"http://www.sample-company.example\">http://www.sample-company.example</a>&nbsp\n<br>e-mail: contact@sample-company.example\n</div>\n</body>\n</html>");
        _txtLogo.setIconTextGap(8);
        _txtLogo.setMinimumSize(new Dimension(200, 60));
        _txtLogo.setPreferredSize(new Dimension(200, 60));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlLogo.add(_txtLogo, gridBagConstraints1);

        _txtLogoIcon.setHorizontalAlignment(SwingConstants.CENTER);
        _txtLogoIcon.setIcon(new ImageIcon(getClass().getResource("/sk/quadedex/common/images/companylogosmall.gif")));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlLogo.add(_txtLogoIcon, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(8, 2, 4, 2);
        _pnlHeader.add(_pnlLogo, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlMain.add(_pnlHeader, gridBagConstraints1);

        // This listener is attached before any tab is added, so adding the first tab already
        // triggers setControls.
        _pnlContent.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                _pnlContentStateChanged(evt);
            }
        });

        _pnlInternalLinks.setLayout(new GridBagLayout());

        _pnlILContent.setViewportView(_tblInternalLinks);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlInternalLinks.add(_pnlILContent, gridBagConstraints1);

        _pnlContent.addTab(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlInternalLinks"), _pnlInternalLinks);

        _pnlExternalLinks.setLayout(new GridBagLayout());

        _pnlELContent.setViewportView(_tblExternalLinks);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        // The external-links table takes 0.7 of the extra height, and the list of linking pages
        // takes 0.3.
        gridBagConstraints1.weighty = 0.7;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlExternalLinks.add(_pnlELContent, gridBagConstraints1);

        _txtELFromLinks.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtELFromLinks"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlExternalLinks.add(_txtELFromLinks, gridBagConstraints1);

        _pnlELFromLinks.setViewportView(_lstELFromLinks);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 0.3;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlExternalLinks.add(_pnlELFromLinks, gridBagConstraints1);

        _pnlContent.addTab(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlExternalLinks"), _pnlExternalLinks);

        _pnlBackLinks.setLayout(new GridBagLayout());

        _pnlBLContent.setViewportView(_tblBackLinks);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlBackLinks.add(_pnlBLContent, gridBagConstraints1);

        _txtBLForLinks.setText(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_txtBLForLinks"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlBackLinks.add(_txtBLForLinks, gridBagConstraints1);

        _pnlBLForLinks.setViewportView(_lstBLForLinks);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 0.3;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlBackLinks.add(_pnlBLForLinks, gridBagConstraints1);

        _pnlContent.addTab(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlBackLinks"), _pnlBackLinks);

        _pnlKeywords.setLayout(new GridBagLayout());

        _pnlKPContent.setViewportView(_tblKeywordsPositions);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlKeywords.add(_pnlKPContent, gridBagConstraints1);

        _pnlContent.addTab(ResourceBundle.getBundle("sk/quadedex/seo/gui/GUIMain").getString("_pnlKeywords"), _pnlKeywords);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        // The tab pane is the only row of the main panel with vertical weight, so it absorbs
        // resizing.
        _pnlMain.add(_pnlContent, gridBagConstraints1);

        _pnlActions.setLayout(new GridBagLayout());

        _txtStatus.setText("OK");
        _txtStatus.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlActions.add(_txtStatus, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlActions.add(_prgStatus, gridBagConstraints1);

        _txtCount.setHorizontalAlignment(SwingConstants.TRAILING);
        _txtCount.setText("0");
        _txtCount.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        _txtCount.setMaximumSize(new Dimension(100, 20));
        _txtCount.setMinimumSize(new Dimension(100, 20));
        _txtCount.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlActions.add(_txtCount, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        _pnlMain.add(_pnlActions, gridBagConstraints1);

        getContentPane().add(_pnlMain, BorderLayout.CENTER);

        // pack sizes the frame to its preferred sizes, and init later replaces that size.
        pack();
    }

    /**
     * Checkbox, proxy-box and tab changes only need the control states recomputed.
     */
    private void _chkAllActionPerformed(ActionEvent evt) {
        setControls();
    }

    private void _chkUseProxyActionPerformed(ActionEvent evt) {
        setControls();
    }

    private void _pnlContentStateChanged(ChangeEvent evt) {
        setControls();
    }

    /**
     * Removes the selected pattern and clears the selection, which also empties the pattern field
     * through valueChanged. Nothing happens when no entry is selected.
     */
    private void _btnPDeleteActionPerformed(ActionEvent evt) {
        if (_lsmPatterns.getSize() > 0 && _lstPatterns.getSelectedIndex() != -1) {
            _lsmPatterns.removeElementAt(_lstPatterns.getSelectedIndex());
            _lstPatterns.setSelectedIndex(-1);
            setControls();
        }
    }

    /**
     * Replaces the selected entry with the field text by removing it and reinserting at the same
     * index, then reselects it so the field shows the stored value. Example: with phpBB2 and .jpg
     * listed and index 1 selected, typing .png gives phpBB2, .png with index 1 still selected.
     */
    private void _btnPUpdateActionPerformed(ActionEvent evt) {
        if (_lsmPatterns.getSize() > 0 && _lstPatterns.getSelectedIndex() != -1) {
            String sPattern = _edtPattern.getText();
            int iRow = _lstPatterns.getSelectedIndex();
            _lsmPatterns.removeElementAt(iRow);
            _lsmPatterns.insertElementAt(sPattern, iRow);
            _lstPatterns.setSelectedIndex(iRow);
            setControls();
        }
    }

    /**
     * Appends the field text as a new pattern, even when it is empty or already listed, and
     * selects the new last entry. Example: with two entries, Add selects index 2.
     */
    private void _btnPAddActionPerformed(ActionEvent evt) {
        _lsmPatterns.addElement(_edtPattern.getText());
        _lstPatterns.setSelectedIndex(_lsmPatterns.getSize() - 1);
        setControls();
    }

    /**
     * The Read button and the Enter key both end up here.
     */
    private void _btnReadAllActionPerformed(ActionEvent evt) {
        readAll();
    }

    /**
     * Tries a platform look and feel by class name. If it cannot be loaded, the exception is
     * ignored and Swing keeps its default look and feel.
     */
    public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
);
        } catch (Exception evt) {
        }
        // The frame is created and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new GUIMain().setVisible(true);
            }
        });
    }
}
