/*
 * Robolectric tests of taps and long presses on the example list. A tap sends action_open to the
 * book's Info; a tap on a folder lists its children newest first and goes no deeper; a long press
 * enters multiple mode, where taps toggle selection. Restore mode shows checkboxes from the start
 * and counts the selection. Clicks are dropped while disabled, when too soon, or for a row whose
 * position is past the list. The Screen helpers start the activity and find rows, views, texts and
 * heard actions by key.
 */
package melnevex.lib.ui.library;

import static melnevex.lib.ui.library.Screen.heard;
import static melnevex.lib.ui.library.Screen.row;
import static melnevex.lib.ui.library.Screen.show;
import static melnevex.lib.ui.library.Screen.shown;
import static melnevex.lib.ui.library.Screen.text;
import static melnevex.lib.ui.library.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import melnevex.example.ExampleActivity;
import melnevex.lib.R;

@RunWith(RobolectricTestRunner.class)
public class ClicksTest {

    /**
     * Lets the clock pass, so that the next click on the same row is not dropped as too soon.
     */
    private static void later() {
        // Moves the main looper's clock on by one second, more than the 500 ms that
        // ViewClickHandler needs between two clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapOpensTheItem() {
        ExampleActivity activity = show(new Bundle());
        row(activity, "sample").performClick();
        assertEquals(Collections.singletonList(R.id.action_open), heard(activity, "sample"));
    }

    @Test
    public void tapOnFolderListsItsChildrenNewestFirstAndGoesNoDeeper() {
        ExampleActivity activity = show(new Bundle());
        // A child is added under part2, the folder's second child, so that the test can check that
        // tapping part2 does not list it.
        activity.fragment.allItems.get(0).getData().getChildren().get(1).getChildren().add(ExampleActivity.book("page", "A page", "", "2024-03-06"));
        row(activity, "folder").performClick();
        // part2's date is later, so it comes first.
        assertEquals(Arrays.asList("part2", "part1"), activity.fragment.getKeys());
        assertEquals("Part two", text(activity, "part2", R.id.library_item_title));

        // With a folder already open the stack holds two entries, so this tap opens part2 instead
        // of listing its child.
        row(activity, "part2").performClick();
        assertEquals(Arrays.asList("part2", "part1"), activity.fragment.getKeys());
        assertEquals(Collections.singletonList(R.id.action_open), heard(activity, "part2"));
    }

    @Test
    public void longPressSelectsTapsToggleAndASecondLongPressLeaves() {
        ExampleActivity activity = show(new Bundle());
        row(activity, "sample").performLongClick();
        for (String key : activity.fragment.getKeys()) {
            assertTrue(shown(activity, key, R.id.library_item_checkbox));
            assertFalse(shown(activity, key, R.id.library_item_action));
        }
        row(activity, "sample").performClick();
        // sample is now selected. complete is tapped twice with a wait in between so the second
        // tap is not dropped, and the second tap clears it again.
        row(activity, "complete").performClick();
        later();
        row(activity, "complete").performClick();
        assertEquals(Collections.singletonList("sample"), activity.fragment.getSelectedKeys());
        assertTrue(((CheckBox) view(activity, "sample", R.id.library_item_checkbox)).isChecked());
        // Taps in multiple mode select; they send no action_open.
        assertTrue(heard(activity, "sample").isEmpty());

        // A second long press leaves multiple mode and clears the selection.
        row(activity, "complete").performLongClick();
        assertTrue(activity.fragment.getSelectedKeys().isEmpty());
        assertFalse(activity.fragment.isMultiMode());
        assertFalse(shown(activity, "sample", R.id.library_item_checkbox));
        assertTrue(shown(activity, "sample", R.id.library_item_action));
    }

    @Test
    public void restoreModeSelectsFromTheStartAndCountsTheSelection() {
        Bundle args = new Bundle();
        args.putString(LibraryFragment.ARG_MODE, LibraryFragment.Mode.RESTORE.name());
        ExampleActivity activity = show(args);
        // RESTORE shows checkboxes from the first bind, with no long press needed.
        assertTrue(shown(activity, "sample", R.id.library_item_checkbox));
        assertFalse(shown(activity, "sample", R.id.library_item_info));
        row(activity, "sample").performClick();
        row(activity, "complete").performClick();
        // Two taps select two rows, and the count text shows both.
        assertEquals("2 selected", activity.fragment.selectedCountText.getText().toString());
    }

    @Test
    public void clicksAreDroppedWhenDisabledTooSoonOrPastTheList() {
        ExampleActivity activity = show(new Bundle());
        View sample = row(activity, "sample");
        // While clicks are disabled this tap is dropped.
        activity.fragment.clickEnabled = false;
        sample.performClick();
        activity.fragment.clickEnabled = true;
        later();
        // After the wait the first of these two taps passes and the second comes too soon, so
        // exactly one open is heard.
        sample.performClick();
        sample.performClick();
        assertEquals(Collections.singletonList(R.id.action_open), heard(activity, "sample"));

        View download = row(activity, "download");
        // The last item is removed without notifying the adapter, so the row view stays with a
        // position past the list's end. Its click must be ignored, and the count stays at four.
        activity.fragment.allItems.remove(4);
        download.performClick();
        assertEquals(4, activity.fragment.getCount());
    }

    @Test
    public void folderOpensInMultipleModeByTheCurrentSortIndex() {
        ExampleActivity activity = show(new Bundle());
        // Enters multiple mode first. Opening the folder must still list its children by the
        // current sort index and start with an empty selection.
        row(activity, "sample").performLongClick();
        row(activity, "folder").performClick();
        assertEquals(Arrays.asList("part2", "part1"), activity.fragment.getKeys());
        assertTrue(activity.fragment.selectedItems.isEmpty());
    }
}
