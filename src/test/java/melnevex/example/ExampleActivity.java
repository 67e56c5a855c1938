/*
 * An activity that builds a LibraryFragment from its intent extras, attaches it with commitNow and
 * then adds five hand-made entries in a fixed order: a folder of two parts, a sample, a complete
 * book with a badge, a buffet book with a badge, and a book showing indeterminate download
 * progress. Each book's info is an Info object that records the action ids it hears, and the tests
 * read those ids back through the public fields.
 */
package melnevex.example;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import melnevex.lib.R;
import melnevex.lib.ui.events.item.ItemCallback;
import melnevex.lib.ui.library.LibraryFragment;
import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;
import melnevex.lib.v3.data.adapter.mylibrary.UserLibraryInfo;

/**
 * The library's example: an app's activity that shows LibraryFragment with a few books of its own.
 * The intent's extras become the fragment's arguments (LibraryFragment.ARG_*).
 */
public class ExampleActivity extends Activity {
    public LibraryFragment<LibraryBook> fragment;
    public LibraryBook downloading;

    /**
     * The app's info for a book: it hears the actions picked for the book.
     */
    public static class Info extends UserLibraryInfo implements ItemCallback {
        /**
         * Action ids in the order they are heard; a list, so repeated ids all show.
         */
        public final List<Integer> actions = new ArrayList<>();

        public Info(boolean buffet) {
            super(buffet);
        }

        @Override
        public void onItemAction(int actionId) {
            actions.add(actionId);
        }
    }

    /**
     * Every example book gets the same author, no cover URL and a fresh non-buffet Info, so books
     * differ only by key, title, subtitle and date.
     */
    public static LibraryBook book(String key, String title, String subtitle, String date) {
        LibraryBook book = new LibraryBook(key, title, "Ann Writer", subtitle, date, null);
        book.setInfo(new Info(false));
        return book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new LibraryFragment<>();
        fragment.setArguments(getIntent().getExtras());
        // commitNow attaches the fragment before it returns, so the items below are added to a
        // fragment that has already been created.
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The folder status comes from having children, not from the subtitle text. part2's date
        // is later than part1's, so sorting newest first puts part2 ahead.
        LibraryBook folder = book("folder", "The series", "2 books", "2024-03-05");
        folder.getChildren().add(book("part1", "Part one", "", "2024-01-10"));
        folder.getChildren().add(book("part2", "Part two", "", "2024-03-05"));
        LibraryBook sample = book("sample", "A sample", "Chapter 1", "2024-02-01");
        sample.setSample(true);
        LibraryBook complete = book("complete", "Finished story", "", "2023-12-24");
        complete.setComplete(true);
        complete.setBadgeIcon(R.drawable.ic_status_badge);
        LibraryBook buffet = book("buffet", "Buffet read", "", "2024-04-01");
        // Replacing the Info with a buffet one marks this book as coming with the buffet.
        buffet.setInfo(new Info(true));
        buffet.setBadgeIcon(R.drawable.ic_status_accent_first);
        downloading = book("download", "On its way", "", "2024-05-20");
        LibraryItem<LibraryBook> download = new LibraryItem<>(downloading);
        // The item is built here rather than by the fragment, so the progress set on it stays with
        // the row that is shown.
        download.setProgress(0, 0, 100);

        // Indexes 0 to 4 append in turn, and addItem does not sort, so the rows keep this order
        // rather than their date order.
        fragment.addItem(0, new LibraryItem<>(folder));
        fragment.addItem(1, new LibraryItem<>(sample));
        fragment.addItem(2, new LibraryItem<>(complete));
        fragment.addItem(3, new LibraryItem<>(buffet));
        fragment.addItem(4, download);
    }
}
