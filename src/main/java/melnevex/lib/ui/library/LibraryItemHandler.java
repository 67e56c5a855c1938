package melnevex.lib.ui.library;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import melnevex.lib.ui.library.model.LibraryItem;

/**
 * Abstract item type class to generalize {@link LibraryFragment}.
 */
public interface LibraryItemHandler<T> {

    /**
     * Called when item clicked.
     * @param view current clicked item.
     * @param index index of clicked item.
     * @param libraryItem raw data item.
     */
    void onItemClick(View view, int index, LibraryItem<T> libraryItem);

    /**
     * Find view by the unique key of an item.
     * @param itemId key of list.
     * @return find view.
     */
    View findViewByKey(String itemId);

    /**
     * List of item keys.
     * @return list of keys.
     */
    List<String> getKeys();

    /**
     * Is key exists in list of library item.
     * @param key target key.
     * @param list list of library item.
     * @return true if key exists.
     */
    boolean hasKeyIn(String key, List<LibraryItem<T>> list);

    /**
     * List of selected item keys.
     * @return get selected item ids.
     */
    List<String> getSelectedIds();

    /**
     * List of children in folder.
     * @param data target object library item.
     * @return list of children in folder.
     */
    List<T> getChildren(T data);

    /**
     * Does this item has sub item.
     * @param data target object library item.
     * @return true if item have sub item.
     */
    boolean hasSubItems(T data);

    /**
     * Title of this item.
     * @param data target object library item.
     * @return text title.
     */
    String getTitle(T data);

    /**
     * Author of this item.
     * @param data target object library item.
     * @return text author.
     */
    String getAuthor(T data);

    /**
     * Returns a drawable resource id for the item's status badge, or -1 when there is none. The
     * holder shows it only when the item has a status icon and its primary icon is -1. The four
     * accent icons get the accent background, and every other badge gets the default one.
     */
    int getBadgeIcon(T data);

    /**
     * Image request of this item.
     * @param data target object library item.
     */
    @Nullable
    f.d.a.u.c_2 getImageRequest(T data);

    /**
     * Is this item a sample.
     * @param data target object library item.
     * @return true if item is a sample.
     */
    boolean isSample(T data);

    /**
     * get date of this item.
     * @param data target object library item.
     * @return text date.
     */
    String getDate(T data);

    /**
     * Checked state of this item.
     * @param data target object library item.
     * @return is item checked.
     */
    boolean isChecked(T data);

    /**
     * Check is this item matches query string.
     * @param data target object library item.
     * @param query target query string.
     * @return true if item matches to query string.
     */
    boolean matchesFilter(T data, String query);

    /**
     * remove item from current library items.
     * @param libraryItem target library item.
     */
    void removeItem(LibraryItem<T> libraryItem);

    /**
     * add new item to library item array list.
     * @param index position of target item.
     * @param libraryItem target library item item.
     */
    void addItem(int index, LibraryItem<T> libraryItem);

    /**
     * Add insert item to library item array list.
     * @param position position of target item.
     * @param newItem target library item.
     */
    void insertItem(int position, LibraryItem<T> newItem);

    /**
     * Is this item downloadable.
     * @param data target raw data item.
     * @return is this item downloadable.
     */
    boolean isDownloadable(T data);

    /**
     * Total of item.
     * @return total item count.
     */
    int getCount();

    /**
     * subtitle of this item.
     * @param data target object library item.
     * @return text of item sub title.
     */
    String getSubtitle(T data);


    /**
     * Set item comparator.
     * @param itemComparator target library item comparator.
     */
    void setItemCallback(ItemComparator<LibraryItem<T>> itemComparator);

    /**
     * Is library item display in multi mode.
     * @return true when using multi mode.
     */
    boolean isMultiMode();
    /**
     * checking if the library is empty
     * @return true when empty
     */

    boolean isEmpty();

    /**
     * Get library item mode single or multi.
     * @return mode any valid library item mode.
     */

    int getMode();

    /**
     * Get library image cover.
     * @param data raw data item.
     * @return Image cover.
     */
    String getCoverImageUrl(T data);

    /**
     * Receives the recycler view that lists the items, along with its layout manager. Nothing in
     * this interface detaches the view again.
     */
    void onAttachToRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager);

    /**
     * List of keys of select items.
     * @return list of keys of select items.
     */
    List<String> getSelectedKeys();


    /**
     * Cover display state of the library.
     */
    boolean isShowingCover();

    /**
     * Has mechanic to show dialog.
     * @param dialogType Type of dialog.
     * @param title Title of dialog.
     * @param message Message for user.
     */
    void showDialog(LibraryFragment.DialogType dialogType, String title, String message);

    /**
     * Filter check for a single item. Unlike matchesFilter it takes no query string, so any filter
     * state it applies must come from the implementation.
     */
    boolean passesFilter(T data);

    /**
     * Is this item complete.
     * @param item target item.
     * @return true if item is complete.
     */
    boolean isComplete(T item);
}
