/*
 * Robolectric tests of the row action menu. A click on a row's action or info view opens a popup,
 * and picking an entry through the latest shadow popup sends its id first to the book's Info, then
 * to the callback that edits the fragment. Remove must take the row out of both the key list and
 * the laid-out rows and clear the fragment's actionMenu field; open must leave all five rows in
 * place.
 */
package melnevex.lib.ui.library;

import static melnevex.lib.ui.library.Screen.heard;
import static melnevex.lib.ui.library.Screen.row;
import static melnevex.lib.ui.library.Screen.show;
import static melnevex.lib.ui.library.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;
import java.util.List;

import melnevex.example.ExampleActivity;
import melnevex.lib.R;

@RunWith(RobolectricTestRunner.class)
public class ActionMenuTest {

    @Test
    public void removeTakesTheRowOutAndTheInfoHearsIt() {
        ExampleActivity activity = show(new Bundle());
        List<Integer> heard = heard(activity, "sample");
        view(activity, "sample", R.id.library_item_action).performClick();
        assertNotNull(activity.fragment.actionMenu);
        // Performs the menu entry as a pick would, so the popup's click listener dispatches the
        // id.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_remove, 0);
        // The Info hears the id before the row goes, since ActionMenu calls the item's callback
        // first.
        assertEquals(Collections.singletonList(R.id.action_remove), heard);
        assertFalse(activity.fragment.getKeys().contains("sample"));
        assertNull(row(activity, "sample"));
        // The callback resets the fragment's actionMenu field after any action.
        assertNull(activity.fragment.actionMenu);
    }

    @Test
    public void openKeepsTheList() {
        ExampleActivity activity = show(new Bundle());
        view(activity, "complete", R.id.library_item_info).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_open, 0);
        assertEquals(Collections.singletonList(R.id.action_open), heard(activity, "complete"));
        // Open leaves the count at the example's five entries.
        assertEquals(5, activity.fragment.getCount());
    }
}
