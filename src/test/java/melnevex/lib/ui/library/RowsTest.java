/*
 * Checks what each library row binds from its item: texts, badge visibility, cover drawable and
 * alpha, progress bars, and the status icon with its background. Rows are found by key through
 * Screen, and drawables are compared by the resource id Robolectric recorded when creating them.
 * Author display is read from the global ServiceManager config, so the test that turns it on
 * restores it in a finally block for the tests after it.
 */
package melnevex.lib.ui.library;

import static melnevex.lib.ui.library.Screen.show;
import static melnevex.lib.ui.library.Screen.shown;
import static melnevex.lib.ui.library.Screen.text;
import static melnevex.lib.ui.library.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import melnevex.example.ExampleActivity;
import melnevex.lib.R;
import melnevex.lib.ookbeeme.service.ServiceManager;
import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    /**
     * Robolectric's drawable shadow keeps the resource id it was inflated from, so drawables can
     * be compared as plain ints.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void rowsShowTheirItem() {
        ExampleActivity activity = show(new Bundle());
        assertEquals("A sample", text(activity, "sample", R.id.library_item_title));
        assertEquals("Chapter 1", text(activity, "sample", R.id.library_item_subtitle));
        assertFalse(shown(activity, "complete", R.id.library_item_subtitle));
        assertEquals("2023-12-24", text(activity, "complete", R.id.library_item_date));
        assertFalse(shown(activity, "complete", R.id.library_item_author));
        assertTrue(shown(activity, "sample", R.id.library_item_sample));
        assertFalse(shown(activity, "sample", R.id.library_item_complete));
        assertTrue(shown(activity, "complete", R.id.library_item_complete));
        assertTrue(shown(activity, "buffet", R.id.library_item_buffet));
        assertFalse(shown(activity, "sample", R.id.library_item_buffet));
        ImageView cover = view(activity, "sample", R.id.library_item_cover);
        assertEquals(R.drawable.cover_placeholder, res(cover.getDrawable()));
        // Full alpha here contrasts with the 0.4 expected for an unchecked book in the author
        // test.
        assertEquals(1f, cover.getAlpha(), 0f);
        ProgressBar progress = view(activity, "download", R.id.library_item_progress);
        // With no progress counts set, the download row shows an indeterminate bar while other
        // rows hide it.
        assertTrue(progress.isShown() && progress.isIndeterminate());
        assertFalse(shown(activity, "sample", R.id.library_item_progress));
    }

    @Test
    public void newerCopyShowsItsProgress() {
        ExampleActivity activity = show(new Bundle());
        // The new item wraps the same downloading book, so inserting it replaces the existing row
        // instead of adding one: the count stays at the fixture's 5 and the bar turns determinate
        // with 40, 60 and 100.
        LibraryItem<LibraryBook> newer = new LibraryItem<>(activity.downloading);
        newer.setProgress(40, 60, 100);
        activity.fragment.insertItem(4, newer);
        ProgressBar progress = view(activity, "download", R.id.library_item_progress);
        assertFalse(progress.isIndeterminate());
        assertEquals(40, progress.getProgress());
        assertEquals(60, progress.getSecondaryProgress());
        assertEquals(100, progress.getMax());
        assertEquals(5, activity.fragment.getCount());
    }

    @Test
    public void statusIconPrefersPrimaryIconAndPicksBackground() {
        ExampleActivity activity = show(new Bundle());
        // The three helper rows cover a badge plus a primary icon, a primary icon alone, and a
        // badge with the status icon turned off.
        add(activity, "primary", R.drawable.ic_status_badge, R.drawable.ic_status_accent_second, true);
        add(activity, "plain", -1, R.drawable.ic_status_badge, true);
        add(activity, "none", R.drawable.ic_status_accent_third, -1, false);
        String[] keys = {"primary", "plain", "buffet", "complete"};
        // The expected icons show that a primary icon, when given, wins over the badge; the
        // background expected for each key is listed alongside.
        int[] icons = {R.drawable.ic_status_accent_second, R.drawable.ic_status_badge, R.drawable.ic_status_accent_first, R.drawable.ic_status_badge};
        int[] backgrounds = {R.drawable.bg_status_accent, R.drawable.bg_status_default, R.drawable.bg_status_accent, R.drawable.bg_status_default};
        for (int i = 0; i < keys.length; i++) {
            ImageView icon = view(activity, keys[i], R.id.library_item_status);
            assertEquals(icons[i], res(icon.getDrawable()));
            assertEquals(backgrounds[i], res(icon.getBackground()));
        }
        assertFalse(shown(activity, "sample", R.id.library_item_status));
        // A badge is set for "none", yet its status view stays hidden because statusIcon is false.
        assertFalse(shown(activity, "none", R.id.library_item_status));
    }

    /**
     * Builds a book keyed and titled by key with the given badge, then adds it at position 0 with
     * the primary icon and status-icon flag.
     */
    private static void add(ExampleActivity activity, String key, int badge, int primary, boolean statusIcon) {
        LibraryBook book = ExampleActivity.book(key, key, "", "2024-01-01");
        book.setBadgeIcon(badge);
        activity.fragment.addItem(0, new LibraryItem<>(book, primary, statusIcon));
    }

    @Test
    public void authorShowsWhenConfiguredAndUncheckedBooksAreDimmed() {
        // The config is a process-wide singleton, so the finally block resets the flag or it would
        // leak into later tests.
        ServiceManager.getInstance().getConfig().getFeatures().getLibrary().setAuthorShown(true);
        try {
            ExampleActivity activity = show(new Bundle());
            // setChecked only changes the data; notifyDataSetChanged makes the complete row rebind
            // so its cover picks up the dimmed alpha.
            activity.fragment.allItems.get(2).getData().setChecked(false);
            activity.fragment.adapter.notifyDataSetChanged();
            assertEquals("Ann Writer", text(activity, "sample", R.id.library_item_author));
            assertTrue(shown(activity, "sample", R.id.library_item_author));
            assertEquals(0.4f, view(activity, "complete", R.id.library_item_cover).getAlpha(), 0.001f);
        } finally {
            ServiceManager.getInstance().getConfig().getFeatures().getLibrary().setAuthorShown(false);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherBadgeModeLetsTheCoverDrawTheMarks() {
        Bundle args = new Bundle();
        // Badge mode 1 hides the separate sample badge view, and the cover draws the marks itself
        // instead.
        args.putInt(LibraryFragment.ARG_BADGE_MODE, 1);
        ExampleActivity activity = show(args);
        assertFalse(shown(activity, "sample", R.id.library_item_sample));
        View cover = view(activity, "sample", R.id.library_item_cover);
        Bitmap bitmap = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(bitmap));
        // Pixels just inside the top-left and top-right corners are read to check the two colours
        // the cover draws there.
        assertEquals(Color.rgb(0xF9, 0xA8, 0x25), bitmap.getPixel(1, 1));
        assertEquals(Color.rgb(0x9E, 0x9E, 0x9E), bitmap.getPixel(cover.getWidth() - 2, 1));
    }
}
