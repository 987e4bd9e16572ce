/*
 * Checks that a new DBObject starts in the current state, that each mark method moves it to the
 * new, modified or deleted state, that setState brings back CURRENT, and that the three static
 * state icons are 12 pixels wide.
 */
package sk.quadedex.common.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class DBObjectTest {

    @Test
    void statesMoveAndIconsAreLoaded() {
        DBObject object = new DBObject();
        assertTrue(object.hasCurrentState());
        object.markNewState();
        assertTrue(object.hasNewState());
        object.markModifiedState();
        assertTrue(object.hasModifiedState());
        object.markDeletedState();
        assertTrue(object.hasDeletedState());
        // The deleted state is not also counted as current.
        assertFalse(object.hasCurrentState());
        object.setState(DBObject.CURRENT);
        assertEquals(DBObject.CURRENT, object.getState());

        assertEquals(12, DBObject.addedIcon.getIconWidth());
        assertEquals(12, DBObject.changedIcon.getIconWidth());
        assertEquals(12, DBObject.removedIcon.getIconWidth());
    }
}
