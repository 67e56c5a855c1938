/*
 * A Robolectric run that starts the example activity and prints, for each key in list order, what
 * that row visibly shows. It prints three times: for the initial list, after a newer copy of the
 * downloading item with determinate progress is inserted at the same position, and after a click
 * on the folder row. Each print first drains the main looper, so pending rebinds and layouts
 * finish before any view is read.
 */
package melnevex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;

/**
 * Starts the example under Robolectric and prints what each row shows. Not a test: the README's
 * start command picks it with -Dtest=ExampleRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        print("The library", activity);

        LibraryItem<LibraryBook> newer = new LibraryItem<>(activity.downloading);
        newer.setProgress(40, 60, 100);
        // The new item equals the old one by data, so insertItem takes the pending-replace path
        // and does not add a sixth row.
        activity.fragment.insertItem(activity.fragment.getKeys().indexOf("download"), newer);
        print("The download goes on", activity);

        // The folder row must be laid out here, since findViewByKey returns null otherwise.
        activity.fragment.findViewByKey("folder").performClick();
        print("A tap on the folder", activity);
    }

    private static void print(String heading, ExampleActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + heading);
        for (String key : activity.fragment.getKeys()) {
            StringBuilder line = new StringBuilder(" ");
            describe(activity.fragment.findViewByKey(key), line);
            System.out.println(line);
        }
    }

    /**
     * Adds what a person sees of a view: its texts, the names of the other views shown and the
     * progress bar.
     */
    private static void describe(View view, StringBuilder line) {
        // isShown checks the view and all of its ancestors, so a hidden view and its subtree add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), line);
            }
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            // An indeterminate bar prints as [downloading]; any other bar prints progress over
            // max, such as [40/100] after the insert.
            line.append(bar.isIndeterminate() ? " [downloading]" : " [" + bar.getProgress() + "/" + bar.getMax() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            line.append(" | ").append(((TextView) view).getText());
        } else {
            // Any other view prints its resource entry name without the library_item_ prefix, so
            // library_item_checkbox prints as [checkbox]. Every such view needs an id, or
            // getResourceEntryName throws.
            line.append(" [").append(view.getResources().getResourceEntryName(view.getId()).replace("library_item_", "")).append(']');
        }
    }
}
