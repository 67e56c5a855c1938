/*
 * Exercises LibraryFragment's public item calls, filtering and cover-grid layout through the
 * example activity under Robolectric. Each test builds the activity with Screen.show from fragment
 * arguments, drives the fragment directly, then checks keys, counts, row views or the latest
 * dialog. Row lookups go through Screen.row, which idles the main looper first so adapter changes
 * are laid out before a row is searched.
 */
package melnevex.lib.ui.library;

import static melnevex.lib.ui.library.Screen.row;
import static melnevex.lib.ui.library.Screen.show;
import static melnevex.lib.ui.library.Screen.shown;
import static melnevex.lib.ui.library.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import melnevex.example.ExampleActivity;
import melnevex.lib.R;
import melnevex.lib.ui.library.LibraryFragment.DialogType;
import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;

@RunWith(RobolectricTestRunner.class)
public class HandlerTest {

    @Test
    public void publicCallsFollowTheRows() {
        ExampleActivity activity = show(new Bundle());
        LibraryFragment<LibraryBook> fragment = activity.fragment;
        LibraryItem<LibraryBook> added = new LibraryItem<>(ExampleActivity.book("added", "Added", "", "2025-01-01"));
        fragment.addItem(0, added);
        fragment.insertItem(1, new LibraryItem<>(ExampleActivity.book("inserted", "Inserted", "", "2020-01-01")));
        assertEquals("Inserted", text(activity, "inserted", R.id.library_item_title));
        // The expected order shows addItem(0) and insertItem(1) placing the new items at exactly
        // those positions, ahead of the five fixture keys.
        assertEquals(Arrays.asList("added", "inserted", "folder", "sample", "complete", "buffet", "download"), fragment.getKeys());

        // Seven keys minus the removed one leaves a count of 6, and its row is gone once the list
        // is laid out again.
        fragment.removeItem(added);
        assertNull(row(activity, "added"));
        assertEquals(6, fragment.getCount());
        // hasKeyIn looks at allItems, so this proves removal reaches the backing list and not only
        // the visible rows.
        assertFalse(fragment.hasKeyIn("added", fragment.allItems));

        // The comparator is looked up by SORT_DATE's index into getSortComparators; the expected
        // order ends with the 2020-01-01 book.
        fragment.setItemCallback(fragment.getSortComparators().get(SortOption.SORT_DATE.getIndex()));
        assertEquals(Arrays.asList("download", "buffet", "folder", "sample", "complete", "inserted"), fragment.getKeys());

        // The assertions below expect this long click followed by a click to leave the fragment in
        // MULTIPLE mode with only buffet selected.
        row(activity, "buffet").performLongClick();
        row(activity, "buffet").performClick();
        assertEquals(LibraryFragment.Mode.MULTIPLE.ordinal(), fragment.getMode());
        assertEquals(Collections.singletonList("buffet"), fragment.getSelectedIds());

        // ShadowAlertDialog records the most recently shown dialog, which is how the title passed
        // to showDialog is read back.
        fragment.showDialog(DialogType.ERROR, "Oops", "No room");
        assertEquals("Oops", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void filtersMatchTitleOrAuthorIgnoringCase() {
        Bundle args = new Bundle();
        args.putString(LibraryFragment.ARG_FILTER, "STORY");
        LibraryFragment<LibraryBook> fragment = show(args).fragment;
        // Fixture order is folder, sample, complete, so indices 1 and 2 are the sample and
        // complete books.
        LibraryBook complete = fragment.allItems.get(2).getData();
        LibraryBook sample = fragment.allItems.get(1).getData();
        assertTrue(fragment.matchesFilter(complete, "finished"));
        assertTrue(fragment.matchesFilter(sample, "ann w"));
        // "story" matches neither the sample's title nor its author, which is why the STORY
        // argument filters that book out below.
        assertFalse(fragment.matchesFilter(sample, "story"));
        assertTrue(fragment.passesFilter(complete));
        assertFalse(fragment.passesFilter(sample));
        // A fresh activity without ARG_FILTER accepts the same book, so the rejection above comes
        // only from the argument.
        assertTrue(show(new Bundle()).fragment.passesFilter(sample));
    }

    @Test
    public void coverGridHasTheConfiguredColumns() {
        Bundle args = new Bundle();
        args.putBoolean(LibraryFragment.ARG_SHOW_COVER, true);
        ExampleActivity activity = show(args);
        assertTrue(activity.fragment.isShowingCover());
        // ARG_SHOW_COVER switches the list to a staggered grid, expected here with 3 spans.
        assertEquals(3, ((StaggeredGridLayoutManager) activity.fragment.recyclerView.getLayoutManager()).getSpanCount());
        assertTrue(shown(activity, "sample", R.id.library_item_cover));
    }
}
