package melnevex.lib.ui.library;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import melnevex.example.ExampleActivity;
import melnevex.lib.ui.library.model.LibraryBook;

/**
 * Shows the example with the given fragment arguments and finds what its rows show.
 */
final class Screen {

    static ExampleActivity show(Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtras(args);
        return Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
    }

    /**
     * The row of key, once the list is laid out.
     */
    static View row(ExampleActivity activity, String key) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.fragment.findViewByKey(key);
    }

    static <V extends View> V view(ExampleActivity activity, String key, int id) {
        return row(activity, key).findViewById(id);
    }

    static String text(ExampleActivity activity, String key, int id) {
        return ((TextView) view(activity, key, id)).getText().toString();
    }

    static boolean shown(ExampleActivity activity, String key, int id) {
        return view(activity, key, id).isShown();
    }

    /**
     * The actions that the info of the book under key has heard.
     */
    static List<Integer> heard(ExampleActivity activity, String key) {
        LibraryBook book = activity.fragment.allItems.get(activity.fragment.getKeys().indexOf(key)).getData();
        return ((ExampleActivity.Info) book.getInfo()).actions;
    }
}
