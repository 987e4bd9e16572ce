/*
 * Holds a change state for a database object. A new object starts as CURRENT and can be marked
 * NEW, MODIFIED or DELETED through the mark methods or setState, then tested with the has methods.
 * The three shared icons are loaded from the classpath when the class is first used.
 */
package sk.quadedex.common.objects;

import javax.swing.ImageIcon;

public class DBObject {

  public static ImageIcon addedIcon = new ImageIcon(DBObject.class.getResource(
      "/sk/quadedex/common/images/12/Added.gif"));

  public static ImageIcon removedIcon = new ImageIcon(DBObject.class.getResource(
      "/sk/quadedex/common/images/12/Removed.gif"));

  public static ImageIcon changedIcon = new ImageIcon(DBObject.class.getResource(
      "/sk/quadedex/common/images/12/Changed.gif"));
  
  public static final int CURRENT = 0;

  public static final int NEW = 1;

  public static final int MODIFIED = 2;

  public static final int DELETED = 3;

  private int state;
  
  public DBObject() {
    state = CURRENT;
  }

  /**
   * @return Returns the state.
   */
  public int getState() {
    return state;
  }

  /**
   * @param state The state to set.
   */
  public void setState(int state) {
    // No range check is done; a value other than the four constants makes every has method return
    // false.
    this.state = state;
  }
  
  public boolean hasCurrentState() {
    return state == CURRENT;
  }

  public boolean hasNewState() {
    return state == NEW;
  }

  public boolean hasModifiedState() {
    return state == MODIFIED;
  }

  public boolean hasDeletedState() {
    return state == DELETED;
  }

  public void markCurrentState() {
    state = CURRENT;
  }

  public void markNewState() {
    state = NEW;
  }

  public void markModifiedState() {
    state = MODIFIED;
  }

  public void markDeletedState() {
    state = DELETED;
  }

}
