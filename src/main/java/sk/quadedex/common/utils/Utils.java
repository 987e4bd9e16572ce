package sk.quadedex.common.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Static helpers for windows, required-field labels, sortable headers and combo rows. There is no
 * instance state.
 */
public class Utils
{
	/** Creates a new instance of Utils - this doesn't make sense to use it */
	private Utils() {}

	/** Background color for required fields */
	public static final Color REQUIRED_FIELD_COLOR = new Color(235, 235, 255);

	private static String ASC = "&#9650; ";
	private static String DESC = "&#9660; ";
	private static String MAX_TIMESTAMP_STRING = "\'9999-12-31 23:59:59.000000\'";
	/** Mark for required labels in red color */
	private static String REQUIRED_LABEL = "<FONT COLOR=\"#FF0000\">* </FONT>";

	private static String COMBO_SEPARATOR = " - ";

	/** Returns top-left corner of a window with defined size centered on the screen
	 * @param windowSize size of window which would be shown
	 *
	 */
	public static Point centerWindow(Dimension windowSize)
	{
		Point coord = new Point();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Subtract the window size from the screen size, then halve the difference. Example: a
		// 1920x1080 screen and an 800x600 window give (560, 240). A window larger than the screen
		// gives negative coordinates.
		screen.width -= windowSize.width;
		screen.height -= windowSize.height;
		screen.width /= 2;
		screen.height /= 2;
		coord.setLocation(screen.width, screen.height);
		return coord;
	}


	/** Get java.sql.Timestamp of max date */
	public static java.sql.Timestamp getMaxSqlTimestamp()
	{
		// Calendar months are zero-based, so 11 is December. The calendar uses the default time
		// zone, so the millisecond value depends on where the code runs.
		Calendar cal = new GregorianCalendar(9999, 11, 31, 23, 59, 59);
		java.sql.Timestamp ts = new java.sql.Timestamp(cal.getTimeInMillis());

		// Makes the fractional second zero, so the timestamp ends exactly at second 59.
		ts.setNanos(0);
		return ts;
	}


	/** Parse required labels and set their text */
	public static String setRequired(String label)
	{
		String newLabel;

		// Only a leading '*' marks a label as required. It is replaced by the red mark and the
		// text is wrapped in html. An empty label is returned unchanged, and a null label throws
		// NullPointerException.
		if (label.indexOf('*') == 0)
			newLabel = "<html>" + REQUIRED_LABEL + label.substring(1) + "</html>";
		else
			newLabel = label;

		return newLabel;
	}


	/** Parse required labels and trim to plain text */
	public static String trimRequired(String label)
	{
		String newLabel;

		int pos1 = label.indexOf("<html>" + REQUIRED_LABEL);
		if (pos1 == 0)
		{
			int pos2 = ("<html>" + REQUIRED_LABEL).length();
			// Inner text length is the total length minus the wrapper pieces. Example: "<html>" +
			// REQUIRED_LABEL + "Name</html>" gives pos3 = 4 and returns "Name".
			int pos3 = (label.length() - "<html>".length() - REQUIRED_LABEL.length() - "</html>".length());
			newLabel = label.substring(pos2, pos2 + pos3);
		}
		else
			newLabel = label;

		return newLabel;
	}


	/** Parse required labels and set their text and actual sort column */
	public static String setSorted(String label, boolean m_sortAsc)
	{
		String newLabel;

		// A required label keeps its red mark after the sort arrow.
		if (label.indexOf('*') == 0)
			newLabel = "<html>" + (m_sortAsc ? ASC : DESC) + REQUIRED_LABEL + label.substring(1) + "</html>";
		else
			newLabel = "<html>" + (m_sortAsc ? ASC : DESC) + label + "</html> ";

		return newLabel;
	}


	/** Sets headers of table to required values */
	public static void setRequiredTableHeader(JTable table)
	{
		Enumeration columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			TableColumn column = (TableColumn)columns.nextElement();
			// Every header value must be a String, or the cast throws ClassCastException.
			column.setHeaderValue(setRequired((String)column.getHeaderValue()));
		} // end while
	}


	/** Sets label for required components */
	public static void setRequiredLabels(Container container)
	{
		for (int index = 0; index < container.getComponentCount(); index++)
		{
			Component component = container.getComponent(index);

			// JLabel is itself a Container, so labels are walked too, before their own text is
			// set.
			if (component instanceof Container)
				setRequiredLabels((Container)component);

			if (component instanceof JLabel)
				((JLabel)component).setText(setRequired(((JLabel)component).getText()));
		}
	}


	/** Return string split at defined length with HTML <BR> or a new line after each split */
	public static String splitString(String text, int split_size, boolean HTML, boolean HTML_line_wrap)
	{
		if (text == null) return text;
		// A non-positive size means the loop never runs, so the text comes back unsplit.
		if (split_size < 1) split_size = text.length();

		String retString = "";
		int split_add = 0;
		while (text.length() > split_size)
		{
			split_add = 0;
			retString += text.substring(0, split_size);
			text = text.substring(split_size);

			// do not split in the middle of a word
			split_add = text.indexOf(" ");
			if (split_add > -1)
			{
				retString += text.substring(0, split_add);
				text = text.substring(split_add);
			}

			if (HTML)
			{
				if (HTML_line_wrap)
				{
					// do not split in the middle of a row
					split_add = text.indexOf("<BR>");
					if (split_add > -1)
					{
						retString += text.substring(0, split_add);
						text = text.substring(split_add);
					}
					else
					{
						split_add = text.indexOf("\n");
						if (split_add > -1)
						{
							retString += text.substring(0, split_add) + "<BR>";
							text = text.substring(split_add);
						}
						else
							retString += "<BR>";
					}
				}
				else
					retString += "<BR>";
			}
			else
				retString += "\n";
		}
		retString += text;

		return retString;
	}


	/** Joins code and decription to format going to combo box */
	public static String joinComboRow(Object value, String desc)
	{
		return value.toString() + COMBO_SEPARATOR + desc;
	}


	/** Extract code from combo row string */
	public static String getComboRowCode(String comboRow)
	{
		// The code must not contain " - ". Text before the first separator is returned, and a row
		// without it throws StringIndexOutOfBoundsException.
		return comboRow.substring(0, comboRow.indexOf(COMBO_SEPARATOR));
	}


	/** Process an error (exception) */
	public static void processError(Throwable exc, Window win)
	{
		exc.printStackTrace();
	}
}
