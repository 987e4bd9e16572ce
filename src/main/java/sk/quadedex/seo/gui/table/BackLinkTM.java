/*
 * Exposes a project's back-link map to a JTable as a read-only grid. Each row is one map entry,
 * picked by its position in the map's key order. The columns are seven Boolean flags, a page-rank
 * value and the link key itself. The constructor loads column titles from a resource bundle named
 * after the class, and stores widths, alignments and renderers in the static columns array that
 * the header and count methods read. getValueAt looks the row's key up again on every call, so
 * rows always reflect the map's current contents.
 */
package sk.quadedex.seo.gui.table;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import sk.quadedex.common.table.ColumnData;
import sk.quadedex.common.table.TableUtils;
import sk.quadedex.seo.object.BackLinkInfo;
import sk.quadedex.seo.object.Project;

/**
 * Table model for back links
 *
 */
public class BackLinkTM extends AbstractTableModel
{
	/**
	 * Creates a new instance of BackLinkTM
	 */
	public BackLinkTM(Project project)
	{
		_project = project;
		// The bundle base name is the fully qualified class name, so a bundle for it must be on
		// the classpath with every COL_ key used below; otherwise getString throws
		// MissingResourceException.
		ResourceBundle res = ResourceBundle.getBundle(getClass().getCanonicalName());

		// Array order must match the COL_ index constants at the end of the class, because
		// getValueAt and getColumnClass use those indexes. The field is static, so building
		// another instance replaces the array for all instances.
		columns = new ColumnData[]
		{
			new ColumnData(res.getString("COL_GOOGLE"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_YAHOO"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_MSN"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_LYCOS"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_ALLTHEWEB"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_ALTAVISTA"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_AOL"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_PAGE_RANK"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(String.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_LINK"), 400, JLabel.LEFT, null, TableUtils.createDefaultRenderer(String.class, false, JLabel.LEFT, null))
		};
	} // end constructor


	public Class getColumnClass(int column)
	{
		// Indexes 7 and 8 report String; indexes 0 to 6 report Boolean, so those cells are treated
		// as flags.
		if (column == COL_PAGE_RANK || column == COL_LINK)
			return String.class;
		else
			return Boolean.class;
	} // end method


	public int getColumnCount()
	{
		return columns.length;
	} // end method


	public String getColumnName(int column)
	{
		if (columns[column].title != null)
			return columns[column].title;
		else
			return "";
	} // end method


	public int getRowCount()
	{
		// A null project gives an empty table instead of failing.
		if (_project == null)
			return 0;

		return _project.getBackLinks().size();
	} // end method


	public Object getValueAt(int row, int column)
	{
		String link = null;
		BackLinkInfo linkInfo = null;
		// Row -1, or a row at or past the map size, leaves linkInfo null, and the method then
		// returns null.
		if (row != -1 && _project.getBackLinks().size() > row)
		{
			// Row to key: the key set is copied to an array and indexed, e.g. keys {a, b, c} with
			// row 1 gives b. This copy is made for every cell read.
			link = (String)_project.getBackLinks().keySet().toArray()[row];
			linkInfo = _project.getBackLinks().get(link);
		}

		if (linkInfo != null)
		{
			switch (column)
			{
				case COL_GOOGLE:
					return linkInfo.isGoogleLink();
				case COL_YAHOO:
					return linkInfo.isYahooLink();
				case COL_MSN:
					return linkInfo.isMSNLink();
				case COL_LYCOS:
					return linkInfo.isLycosLink();
				case COL_ALLTHEWEB:
					return linkInfo.isAllTheWebLink();
				case COL_ALTAVISTA:
					return linkInfo.isAltavistaLink();
				case COL_AOL:
					return linkInfo.isAOLLink();
				case COL_PAGE_RANK:
					return linkInfo.getPageRank();
				case COL_LINK:
					return link;
				default:
					// An unknown column index yields an empty string rather than null.
					return "";
			} // end switch
		} // end if

		return null;
	} // end method


	public boolean isCellEditable(int row, int column)
	{
		// The grid is read-only, which is why setValueAt below is left empty.
		return false;
	} // end method


	public void setValueAt(Object value, int row, int column)
	{
	} // end method


	private Project _project = null;

	public static ColumnData[] columns;

	public static final int COL_GOOGLE = 0;
	public static final int COL_YAHOO = 1;
	public static final int COL_MSN = 2;
	public static final int COL_LYCOS = 3;
	public static final int COL_ALLTHEWEB = 4;
	public static final int COL_ALTAVISTA = 5;
	public static final int COL_AOL = 6;
	public static final int COL_PAGE_RANK = 7;
	public static final int COL_LINK = 8;
} //end class
