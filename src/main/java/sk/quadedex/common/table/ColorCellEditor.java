/*
 * Renders a list entry that is a Color as a centered label showing the color's name on a
 * background of that color. Selection first sets the background and foreground from the list, but
 * the background is then replaced by the color itself, so selection shows only in the text color.
 */
package sk.quadedex.common.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ColorCellEditor
	extends JLabel
	implements ListCellRenderer {

  public ColorCellEditor() {
    setOpaque(true);
    setHorizontalAlignment(CENTER);
    setVerticalAlignment(CENTER);
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    // The value must be a Color, or the cast throws ClassCastException. equals compares RGB and
    // alpha, so any Color with the same value matches a constant. Black gets white text so the
    // name stays readable, and colors not listed here are still labeled black.
    Color color = (Color) value;
    if (color.equals(Color.black)) {
      setText("black");
      setForeground(Color.white);
    }
    else if (color.equals(Color.blue)) {
      setText("blue");
    }
    else if (color.equals(Color.cyan)) {
      setText("cyan");
    }
    else if (color.equals(Color.darkGray)) {
      setText("darkGray");
    }
		else if (color.equals(Color.gray)) {
      setText("gray");
    }
		else if (color.equals(Color.lightGray)) {
			setText("lightGray");
    }
		else if (color.equals(Color.green)) {
      setText("green");
    }
    else if (color.equals(Color.magenta)) {
      setText("magenta");
    }
    else if (color.equals(Color.orange)) {
      setText("orange");
    }
    else if (color.equals(Color.pink)) {
      setText("pink");
    }
    else if (color.equals(Color.red)) {
      setText("red");
    }
    else if (color.equals(Color.yellow)) {
      setText("yellow");
    }
    else {
      setText("black");
    }

    setBackground(color);
    return this;
  }
  
}
