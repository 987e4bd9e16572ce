package sk.quadedex.common.table;

import java.text.Format;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the cell's value through a Format; an empty cell stays empty.
 */
public class FormattedCellRenderer extends DefaultTableCellRenderer {

  public FormattedCellRenderer(Format format) {
    this.format = format;
  }

  protected void setValue(Object value) {
    setText(value == null ? "" : format.format(value));
  }

  private Format format;
}
