/*
 * Picks a cell renderer by the column's value class and sets its horizontal alignment; for Date
 * columns and the plain default case it also paints required cells in Utils.REQUIRED_FIELD_COLOR.
 */
package sk.quadedex.common.table;

import java.text.Format;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import sk.quadedex.common.objects.IconData;
import sk.quadedex.common.utils.Convertor;
import sk.quadedex.common.utils.Utils;

public abstract class TableUtils {

  public static TableCellRenderer createDefaultRenderer(Class classType, boolean required, int alignment,
      Format formatter) {
    TableCellRenderer renderer;
    
    // Classes are matched by fully qualified name, so the same class loaded by another class
    // loader still matches.
    if (classType.getName().equals(IconData.class.getName())) {
      renderer = new IconCellRenderer();
      ((IconCellRenderer) renderer).setHorizontalAlignment(alignment);
    }
    else if (classType.getName().equals(Double.class.getName())) {
      // Double columns always use Convertor.decFormat; the formatter argument is used only for
      // Date columns.
      renderer = new FormattedCellRenderer(Convertor.decFormat);
      ((FormattedCellRenderer) renderer).setHorizontalAlignment(alignment);      
    }
    else if (classType.getName().equals(Boolean.class.getName())) {
      // The cast requires CheckCellRenderer to be an AbstractButton; the required flag has no
      // effect on icon, Double or Boolean columns.
      renderer = new CheckCellRenderer();
      ((AbstractButton) renderer).setHorizontalAlignment(alignment);
    }
    else if (classType.getName().equals(Date.class.getName())) {
      // A null formatter falls back to Convertor.dateTimeFormat.
      if (formatter != null) {
        renderer = new FormattedCellRenderer(formatter);
      }
      else {
        renderer = new FormattedCellRenderer(Convertor.dateTimeFormat);
      }
      ((FormattedCellRenderer) renderer).setHorizontalAlignment(alignment);
      if (required) {
        ((FormattedCellRenderer) renderer).setBackground(Utils.REQUIRED_FIELD_COLOR);
      }
    }
    else {
      // Any other class, String included, gets a plain DefaultTableCellRenderer.
      renderer = new DefaultTableCellRenderer();
      ((DefaultTableCellRenderer) renderer).setHorizontalAlignment(alignment);
      if (required) {
        ((DefaultTableCellRenderer) renderer).setBackground(Utils.REQUIRED_FIELD_COLOR);
      }
    }
    return renderer;
  }
}
