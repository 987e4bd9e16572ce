/*
 * Bundles the title, width, alignment, editor and renderer of one table column in public mutable
 * fields, filled by the constructor and then read or changed directly by callers.
 */
package sk.quadedex.common.table;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ColumnData {
    public String          title;

    public int             width;

    public int             alignment;

    public TableCellEditor   editor;
    
    public TableCellRenderer renderer;

    public ColumnData(String title, int width, int alignment, TableCellEditor editor, TableCellRenderer renderer) {
        this.title = title;
        this.width = width;
        this.alignment = alignment;
        this.editor = editor;
        this.renderer = renderer;
    }
}
