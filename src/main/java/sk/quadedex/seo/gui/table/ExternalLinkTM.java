/*
 * Presents a project's external-link map as a read-only JTable grid with two Boolean flag columns
 * and the link key. Each row is the map entry at that position in key order, looked up again on
 * every cell read. Column titles come from a resource bundle named after the class, and layout
 * data lives in the static columns array.
 */
package sk.quadedex.seo.gui.table;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import sk.quadedex.common.table.ColumnData;
import sk.quadedex.common.table.TableUtils;
import sk.quadedex.seo.object.ExternalLinkInfo;
import sk.quadedex.seo.object.Project;

/**
 * Table model for external links
 *
 */
public class ExternalLinkTM extends AbstractTableModel
{
	/**
	 * Creates a new instance of ExternalLinkTM
	 */
	public ExternalLinkTM(Project project)
	{
		_project = project;
		ResourceBundle res = ResourceBundle.getBundle(getClass().getCanonicalName());

		// Order must match COL_VISIBLE, COL_RECIPROCAL_LINK and COL_LINK. Being static, the array
		// is replaced for all instances by each new model.
		columns = new ColumnData[]
		{
			new ColumnData(res.getString("COL_VISIBLE"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_RECIPROCAL_LINK"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_LINK"), 600, JLabel.LEFT, null, TableUtils.createDefaultRenderer(String.class, false, JLabel.LEFT, null))
		};
	} // end constructor


	public Class getColumnClass(int column)
	{
		if (column == COL_LINK)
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
		// A null project yields zero rows.
		if (_project == null)
			return 0;

		return _project.getExternalLinks().size();
	} // end method


	public Object getValueAt(int row, int column)
	{
		// Row -1, or a row at or past the map size, returns null.
		if (row != -1 && _project.getExternalLinks().size() > row)
		{
			// The key set is copied to an array each call, so row n maps to the n-th key in map
			// order.
			String link = (String)_project.getExternalLinks().keySet().toArray()[row];
			ExternalLinkInfo linkInfo = _project.getExternalLinks().get(link);

			switch (column)
			{
				case COL_VISIBLE:
					return linkInfo.isVisible();
				case COL_RECIPROCAL_LINK:
					return linkInfo.isReciprocalLink();
				case COL_LINK:
					return link;
				default:
					return "";
			} // end switch
		} // end if

		return null;
	} // end method


	public boolean isCellEditable(int row, int column)
	{
		// No cell is editable; setValueAt does nothing.
		return false;
	} // end method


	public void setValueAt(Object value, int row, int column)
	{
	} // end method


	private Project _project = null;

	public static ColumnData[] columns;

	public static final int COL_VISIBLE = 0;
	public static final int COL_RECIPROCAL_LINK = 1;
	public static final int COL_LINK = 2;
} //end class
