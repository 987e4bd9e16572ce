package sk.quadedex.common.objects;

import javax.swing.Icon;

/**
 * An icon with the object that it stands for.
 */
public class IconData {

  public IconData(Icon icon, Object data) {
    this.icon = icon;
    this.data = data;
  }

  public Icon getIcon() {
    return icon;
  }

  public Object getData() {
    return data;
  }

  private Icon icon;

  private Object data;
}
