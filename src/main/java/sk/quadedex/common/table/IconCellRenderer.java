package sk.quadedex.common.table;

import javax.swing.table.DefaultTableCellRenderer;

import sk.quadedex.common.objects.IconData;

/**
 * Shows an IconData cell as its icon with the text of the object it stands for.
 */
public class IconCellRenderer extends DefaultTableCellRenderer {

  protected void setValue(Object value) {
    if (value instanceof IconData) {
      IconData iconData = (IconData) value;
      setIcon(iconData.getIcon());
      setText(iconData.getData() == null ? "" : iconData.getData().toString());
    }
    else {
      setIcon(null);
      setText(value == null ? "" : value.toString());
    }
  }
}
