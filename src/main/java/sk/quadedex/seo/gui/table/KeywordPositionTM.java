/*
 * Presents a project's keyword-position map as a read-only two-column JTable grid: the map key and
 * its Long position. Each row is the entry at that position in key order, looked up again on every
 * call. Titles come from a class-named resource bundle.
 */
package sk.quadedex.seo.gui.table;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import sk.quadedex.common.table.ColumnData;
import sk.quadedex.common.table.TableUtils;
import sk.quadedex.seo.object.Project;

/**
 * Table model for keywords positions
 *
 */
public class KeywordPositionTM extends AbstractTableModel
{
	/**
	 * Creates a new instance of KeywordPositionTM
	 */
	public KeywordPositionTM(final Project project)
	{
		_project = project;
		ResourceBundle res = ResourceBundle.getBundle(getClass().getCanonicalName());

		// The position column is right-aligned with a Number renderer, and order must match COL_SE
		// and COL_POSITION. The array is static, so a new instance replaces it.
		columns = new ColumnData[]
		{
			new ColumnData(res.getString("COL_SE"), 600, JLabel.LEFT, null, TableUtils.createDefaultRenderer(String.class, false, JLabel.LEFT, null)),
			new ColumnData(res.getString("COL_POSITION"), 160, JLabel.RIGHT, null, TableUtils.createDefaultRenderer(Number.class, false, JLabel.RIGHT, null))
		};
	} // end constructor


	public Class getColumnClass(final int column)
	{
		// Column 0 is text; any other index reports Long, matching the map's values.
		if (column == COL_SE)
			return String.class;
		else
			return Long.class;
	} // end method


	public int getColumnCount()
	{
		return columns.length;
	} // end method


	public String getColumnName(final int column)
	{
		if (columns[column].title != null)
			return columns[column].title;
		else
			return "";
	} // end method


	public int getRowCount()
	{
		if (_project == null)
			return 0;

		return _project.getPositions().size();
	} // end method


	public Object getValueAt(final int row, final int column)
	{
		// Row -1, or a row at or past the map size, returns null.
		if (row != -1 && _project.getPositions().size() > row)
		{
			// Keys are copied to an array per call, e.g. keys {a, b} with row 1 gives b and its
			// Long.
			final String se = (String)_project.getPositions().keySet().toArray()[row];
			final Long position = _project.getPositions().get(se);

			switch (column)
			{
				case COL_SE:
					return se;
				case COL_POSITION:
					return position;
				default:
					return "";
			} // end switch
		} // end if

		return null;
	} // end method


	public boolean isCellEditable(final int row, final int column)
	{
		return false;
	} // end method


	public void setValueAt(final Object value, final int row, final int column)
	{
	} // end method


	private Project _project = null;

	public static ColumnData[] columns;

	public static final int COL_SE = 0;
	public static final int COL_POSITION = 1;
} //end class
