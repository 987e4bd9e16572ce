package sk.quadedex.common.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import sk.quadedex.common.utils.Utils;

/**
 * Shows another table model sorted by one column. Rows of this model are view rows; every call
 * passes to the wrapped model through the view-to-model row index.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

  public TableSorter(TableModel model) {
    this.model = model;
    model.addTableModelListener(this);
    reallocateIndexes();
  }

  /**
   * Returns the model row shown at the view row; -1, or a row past the end, gives -1.
   */
  public int getRowInModel(int viewRow) {
    int[] rows = indexes;
    if (viewRow < 0 || viewRow >= rows.length) {
      return -1;
    }
    return rows[viewRow];
  }

  /**
   * A click on a column header sorts by that column; a second click on it reverses the order.
   * The sorted column's header is marked.
   */
  public void addMouseListenerToHeaderInTable(final JTable table) {
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        TableColumnModel columnModel = table.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        if (viewColumn == -1) {
          return;
        }
        int column = table.convertColumnIndexToModel(viewColumn);
        sortByColumn(column, column == sortColumn ? !ascending : true);
        for (int k = 0; k < columnModel.getColumnCount(); k++) {
          TableColumn tableColumn = columnModel.getColumn(k);
          String name = getColumnName(tableColumn.getModelIndex());
          tableColumn.setHeaderValue(tableColumn.getModelIndex() == sortColumn ? Utils.setSorted(name, ascending) : name);
        }
        table.getTableHeader().repaint();
      }
    });
  }

  public void sortByColumn(int column, boolean ascending) {
    this.sortColumn = column;
    this.ascending = ascending;
    sort();
    fireTableDataChanged();
  }

  /**
   * The wrapped model changed: its rows are taken again and sorted as before.
   */
  public void tableChanged(TableModelEvent e) {
    reallocateIndexes();
    sort();
    fireTableDataChanged();
  }

  public int getRowCount() {
    return indexes.length;
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(getRowInModel(row), column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(getRowInModel(row), column);
  }

  public void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, getRowInModel(row), column);
  }

  private void reallocateIndexes() {
    int[] rows = new int[model.getRowCount()];
    for (int k = 0; k < rows.length; k++) {
      rows[k] = k;
    }
    indexes = rows;
  }

  private void sort() {
    if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
      return;
    }
    Integer[] rows = new Integer[indexes.length];
    for (int k = 0; k < rows.length; k++) {
      rows[k] = k;
    }
    // A stable sort, so equal values keep the model order.
    Arrays.sort(rows, new Comparator<Integer>() {
      public int compare(Integer row1, Integer row2) {
        int result = compareValues(model.getValueAt(row1, sortColumn), model.getValueAt(row2, sortColumn));
        return ascending ? result : -result;
      }
    });
    int[] sorted = new int[rows.length];
    for (int k = 0; k < rows.length; k++) {
      sorted[k] = rows[k];
    }
    indexes = sorted;
  }

  /**
   * Empty cells come first; values of one comparable class compare by their own order, others by
   * their text.
   */
  private static int compareValues(Object value1, Object value2) {
    if (value1 == null || value2 == null) {
      return (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
    }
    if (value1 instanceof Comparable && value1.getClass() == value2.getClass()) {
      return ((Comparable) value1).compareTo(value2);
    }
    return value1.toString().compareTo(value2.toString());
  }

  private TableModel model;

  private volatile int[] indexes;

  private int sortColumn = -1;

  private boolean ascending = true;
}
