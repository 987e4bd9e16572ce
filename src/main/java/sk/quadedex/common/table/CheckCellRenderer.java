/*
 * Draws table cells as one reused check box, ticked only when the value is Boolean.TRUE.
 */
package sk.quadedex.common.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a check box.
 */
public class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    setSelected(Boolean.TRUE.equals(value));
    // The same component is returned for every cell, so both colors are set on each call or one
    // selected row's look would stay on later cells.
    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    return this;
  }
}
