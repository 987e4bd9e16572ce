/*
 * Presents a project's internal-link map as a JTable grid in which only the back-link column can
 * be edited. Each row is the map entry at that position in key order, looked up again on every
 * call. A checkbox edit changes the InternalLinkInfo in place and then calls setControls on the
 * main frame. fillTable only fires a full data-changed event, so the view re-reads every row
 * straight from the project.
 */
package sk.quadedex.seo.gui.table;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import sk.quadedex.common.table.ColumnData;
import sk.quadedex.common.table.TableUtils;
import sk.quadedex.seo.gui.GUIMain;
import sk.quadedex.seo.object.InternalLinkInfo;
import sk.quadedex.seo.object.Project;

/**
 * Table model for project's internal links
 *
 */
public class InternalLinkTM extends AbstractTableModel
{
	/**
	 * Creates a new instance of InternalLinkTM
	 */
	public InternalLinkTM(final GUIMain mainFrame, final Project project)
	{
		this._project = project;
		// The frame is kept so setValueAt can call back into it after an edit.
		this._mainFrame = mainFrame;

		final ResourceBundle res = ResourceBundle.getBundle(getClass().getCanonicalName());

		// Order must match the COL_ constants. The array is static, so each new model replaces it
		// for all instances.
		columns = new ColumnData[]
		{
			new ColumnData(res.getString("COL_VISIBLE"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_BACK_LINK"), 80, JLabel.CENTER, null, TableUtils.createDefaultRenderer(Boolean.class, true, JLabel.CENTER, null)),
			new ColumnData(res.getString("COL_LINK"), 600, JLabel.LEFT, null, TableUtils.createDefaultRenderer(String.class, false, JLabel.LEFT, null))
		};
	} // end constructor


	public void fillTable()
	{
		// No data is copied here: the event makes the table query getRowCount and getValueAt
		// again, and both read the project's map directly.
		fireTableDataChanged();
	} // end method


	@Override
    public Class getColumnClass(final int column)
	{
		if (column == COL_LINK)
			return String.class;
		else
			return Boolean.class;
	} // end method


	@Override
    public int getColumnCount()
	{
		return columns.length;
	} // end method


	@Override
    public String getColumnName(final int column)
	{
		if (columns[column].title != null)
			return columns[column].title;
		else
			return "";
	} // end method


	@Override
    public int getRowCount()
	{
		if (this._project == null)
			return 0;

		return this._project.getInternalLinks().size();
	} // end method


	@Override
    public Object getValueAt(final int row, final int column)
	{
		if (row != -1 && this._project.getInternalLinks().size() > row)
		{
			final String link = (String)this._project.getInternalLinks().keySet().toArray()[row];
			final InternalLinkInfo linkInfo = this._project.getInternalLinks().get(link);

			switch (column)
			{
				case COL_VISIBLE:
					return linkInfo.isVisible();
				case COL_BACK_LINK:
					return linkInfo.isBackLinkSearch();
				case COL_LINK:
					return link;
				default:
					return "";
			} // end switch
		} // end if

		return null;
	} // end method


	@Override
    public boolean isCellEditable(final int row, final int column)
	{
		// COL_BACK_LINK is the only editable column, and getColumnClass reports Boolean for it, so
		// setValueAt casts the incoming value to Boolean.
		if (column == COL_BACK_LINK)
			return true;
		else
		return false;
	} // end method


	@Override
    public void setValueAt(final Object value, final int row, final int column)
	{
		// Row -1, or a row at or past the map size, is ignored.
		if (row != -1 && this._project.getInternalLinks().size() > row)
		{
			final String link = (String)this._project.getInternalLinks().keySet().toArray()[row];
			final InternalLinkInfo linkInfo = this._project.getInternalLinks().get(link);

			switch (column)
			{
				case COL_BACK_LINK:
					// The map holds the info object, so changing it in place needs no put back
					// into the map.
					linkInfo.setBackLinkSearch((Boolean)value);
					// Called after the flag changes, so the frame sees the new value.
					this._mainFrame.setControls();
					break;
				default:
					break;
			} // end switch
		} // end if
	} // end method


	private Project _project = null;
	private GUIMain _mainFrame = null;

	public static ColumnData[] columns;

	public static final int COL_VISIBLE = 0;
	public static final int COL_BACK_LINK = 1;
	public static final int COL_LINK = 2;
} //end class
