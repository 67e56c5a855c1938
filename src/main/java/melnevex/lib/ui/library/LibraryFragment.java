/*
 * A fragment that lists library entries in a RecyclerView. onCreate reads the mode, the cover
 * grid, the badge settings and the filter text from the arguments, and onCreateView builds the
 * list and its layout manager. Rows live in allItems, which the inner LibraryAdapter holds as the
 * same list object, so each method that changes allItems or selectedItems then notifies the
 * adapter to rebind. Every per-item query casts T to LibraryBook through book(), so data of any
 * other type throws ClassCastException. Folder navigation is kept in folderStack, and selection in
 * selectedItems and mode.
 */
package melnevex.lib.ui.library;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import melnevex.lib.R;
import melnevex.lib.ui.ActionMenu;
import melnevex.lib.ui.events.item.ItemCallback;
import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;

/**
 * Lists the reader's library: books and folders of books. An app shows it in one of its
 * activities and hands it the items through {@link LibraryItemHandler}; the items' data are
 * {@link LibraryBook}s.
 */
public class LibraryFragment<T> extends Fragment implements LibraryItemHandler<T> {
    /** Arguments: a Mode's name, cover grid, badges, badge mode (0: icons, else drawn by the cover), filter text. */
    public static final String ARG_MODE = "mode";
    public static final String ARG_SHOW_COVER = "showCover";
    public static final String ARG_SHOW_BADGES = "showBadges";
    public static final String ARG_BADGE_MODE = "badgeMode";
    public static final String ARG_FILTER = "filter";

    public enum Mode {SINGLE, MULTIPLE, RESTORE}

    public enum DialogType {INFO, ERROR}

    /**
     * Rows in display order. The adapter shares this very list, so it must be changed in place.
     */
    final List<LibraryItem<T>> allItems = new ArrayList<>();
    /**
     * Cleared by resetSelectionMode and pruned by removeItem.
     */
    final List<LibraryItem<T>> selectedItems = new ArrayList<>();
    final LibraryAdapter adapter = new LibraryAdapter();
    final ScreenInfo screenInfo = new ScreenInfo();
    /**
     * The root entry and the keys of the opened folders: rows open their children only while it
     * holds at most one entry.
     */
    final Stack<String> folderStack = new Stack<>();
    Mode mode = Mode.SINGLE;
    boolean showCover;
    boolean showBadges = true;
    int badgeMode;
    String filterText = "";
    /**
     * Index into getSortComparators(). That list has one entry, so 0 is its only valid index.
     */
    int sortIndex = SortOption.SORT_DATE.getIndex();
    boolean clickEnabled = true;
    List<T> currentChildren;
    ActionMenu actionMenu;
    /**
     * A newer copy of a row, set by insertItem. pendingPosition starts at -1, which is no list
     * position.
     */
    LibraryItem<T> pendingItem;
    int pendingPosition = -1;
    RecyclerView recyclerView;
    TextView selectedCountText;
    View multiSelectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments an empty bundle is read, so each value falls back to its default:
        // SINGLE mode, no cover grid, badges on, badge mode 0 and an empty filter.
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        // An argument naming no Mode constant makes valueOf throw IllegalArgumentException.
        mode = Mode.valueOf(args.getString(ARG_MODE, Mode.SINGLE.name()));
        showCover = args.getBoolean(ARG_SHOW_COVER);
        showBadges = args.getBoolean(ARG_SHOW_BADGES, true);
        badgeMode = args.getInt(ARG_BADGE_MODE);
        filterText = args.getString(ARG_FILTER, "");
        // The root entry goes in first, so the stack holds one entry until clickParentIds pushes a
        // folder key and makes it two.
        folderStack.push("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_fragment, container, false);
        selectedCountText = view.findViewById(R.id.library_selected_count);
        multiSelectButton = view.findViewById(R.id.library_multi_select);
        // resolveMode flips the mode as a side effect. The selection is cleared only when the flip
        // lands back on SINGLE, so entering MULTIPLE keeps it, and a RESTORE fragment is left
        // untouched.
        multiSelectButton.setOnClickListener(v -> {
            if (resolveMode() == Mode.SINGLE) {
                resetSelectionMode();
            }
        });
        // The cover grid uses a staggered grid with the column count from ScreenInfo; otherwise
        // the rows form one vertical list.
        onAttachToRecyclerView(view.findViewById(R.id.library_list), showCover
                ? new StaggeredGridLayoutManager(screenInfo.getColumnCount(), StaggeredGridLayoutManager.VERTICAL)
                : new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Comparators indexed by {@link SortOption#getIndex()}.
     */
    List<ItemComparator<LibraryItem<T>>> getSortComparators() {
        // Compares b's date to a's, which reverses natural String order. With yyyy-MM-dd dates the
        // later date sorts first, so part2 comes before part1 when part2's date is later.
        ItemComparator<LibraryItem<T>> newestFirst = (a, b) -> getDate(b.getData()).compareTo(getDate(a.getData()));
        // The list is immutable and has one entry, at index 0, which matches SortOption.SORT_DATE.
        return Collections.singletonList(newestFirst);
    }

    /**
     * Shows the given data, each in a new item, sorted by the comparator.
     */
    void sortItems(List<T> items, ItemComparator<LibraryItem<T>> comparator) {
        // Old rows are dropped and each value gets a fresh item, so any progress or icon set on an
        // earlier item is lost.
        allItems.clear();
        for (T data : items) {
            allItems.add(new LibraryItem<>(data));
        }
        // setItemCallback does the sort in place and the adapter refresh.
        setItemCallback(comparator);
    }

    /**
     * Swaps single and multiple mode; restore mode stays. Every row rebinds for the new mode.
     */
    Mode resolveMode() {
        // In RESTORE the mode is returned unchanged and no row rebinds.
        if (mode != Mode.RESTORE) {
            mode = mode == Mode.SINGLE ? Mode.MULTIPLE : Mode.SINGLE;
            adapter.notifyDataSetChanged();
        }
        return mode;
    }

    /**
     * Clears the selection; every row rebinds for the current mode.
     */
    void resetSelectionMode() {
        // Only the selection is cleared; the mode stays as it is.
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Records the folder at position as opened.
     */
    void clickParentIds(int position) {
        // Pushes the key of the item at position; a position out of range throws from List.get.
        // The folder's children are not listed here.
        folderStack.push(book(allItems.get(position).getData()).getKey());
    }

    /**
     * An unchecked downcast shared by every per-item accessor.
     */
    private static LibraryBook book(Object data) {
        return (LibraryBook) data;
    }

    /**
     * Keys come back in list order with duplicates kept; a null data value throws
     * NullPointerException at getKey.
     */
    private List<String> keysOf(List<LibraryItem<T>> items) {
        List<String> keys = new ArrayList<>();
        for (LibraryItem<T> item : items) {
            keys.add(book(item.getData()).getKey());
        }
        return keys;
    }

    /**
     * Casts the book's info to ItemCallback and sends it action_open. Null info throws
     * NullPointerException, and info of any other type throws ClassCastException.
     */
    @Override
    public void onItemClick(View view, int index, LibraryItem<T> libraryItem) {
        ((ItemCallback) book(libraryItem.getData()).getInfo()).onItemAction(R.id.action_open);
    }

    @Override
    public View findViewByKey(String itemId) {
        // The position in allItems is used as the adapter position. The result is null for an
        // unknown key or for a row that is not laid out, and with duplicate keys the first match
        // wins.
        int index = getKeys().indexOf(itemId);
        RecyclerView.ViewHolder holder = index < 0 ? null : recyclerView.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    @Override
    public List<String> getKeys() {
        return keysOf(allItems);
    }

    @Override
    public boolean hasKeyIn(String key, List<LibraryItem<T>> list) {
        // Compares keys, not items, so two different items that share a key count as a match.
        return keysOf(list).contains(key);
    }

    @Override
    public List<String> getSelectedIds() {
        return keysOf(selectedItems);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> getChildren(T data) {
        // An unchecked cast of the book's own child list, so changes made through the result
        // change the book.
        return (List<T>) book(data).getChildren();
    }

    @Override
    public boolean hasSubItems(T data) {
        // A folder is a book with at least one child; an empty folder reads as a book.
        return !book(data).getChildren().isEmpty();
    }

    @Override
    public String getTitle(T data) {
        return book(data).getTitle();
    }

    @Override
    public String getAuthor(T data) {
        return book(data).getAuthor();
    }

    @Override
    public int getBadgeIcon(T data) {
        return book(data).getBadgeIcon();
    }

    @Nullable
    @Override
    public f.d.a.u.c_2 getImageRequest(T data) {
        return null;
    }

    @Override
    public boolean isSample(T data) {
        return book(data).isSample();
    }

    @Override
    public String getDate(T data) {
        return book(data).getDate();
    }

    @Override
    public boolean isChecked(T data) {
        return book(data).isChecked();
    }

    @Override
    public boolean matchesFilter(T data, String query) {
        // Both sides are lowercased in the root locale, so case is ignored whatever the device
        // language; the query "PART" matches the title "Part two". An empty query matches
        // everything, and a null title or author throws NullPointerException.
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        return getTitle(data).toLowerCase(Locale.ROOT).contains(lowerQuery)
                || getAuthor(data).toLowerCase(Locale.ROOT).contains(lowerQuery);
    }

    @Override
    public void removeItem(LibraryItem<T> libraryItem) {
        // Removal goes by equals, which compares data, and takes the first match out of each list
        // before a full rebind.
        allItems.remove(libraryItem);
        selectedItems.remove(libraryItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItem(int index, LibraryItem<T> libraryItem) {
        // index may run from 0 to size; anything larger makes List.add throw
        // IndexOutOfBoundsException. Nothing is re-sorted, so rows keep their insertion order.
        allItems.add(index, libraryItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * A newer copy of the item at position becomes the pending item, which replaces it when the
     * row binds; any other item is inserted there.
     */
    @Override
    public void insertItem(int position, LibraryItem<T> newItem) {
        // Equality compares data, so a new LibraryItem that wraps the same book takes this branch;
        // ExampleRun does this to show new progress. A position equal to size goes to addItem and
        // appends.
        if (position < allItems.size() && allItems.get(position).equals(newItem)) {
            pendingItem = newItem;
            pendingPosition = position;
            // Only this one row is notified; allItems still holds the old item at this point.
            adapter.notifyItemChanged(position);
        } else {
            addItem(position, newItem);
        }
    }

    @Override
    public boolean isDownloadable(T data) {
        return book(data).isDownloadable();
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public String getSubtitle(T data) {
        return book(data).getSubtitle();
    }

    @Override
    public void setItemCallback(ItemComparator<LibraryItem<T>> itemComparator) {
        // Collections.sort is stable, so items with equal dates keep their current relative order.
        Collections.sort(allItems, itemComparator);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isMultiMode() {
        return mode == Mode.MULTIPLE;
    }

    @Override
    public boolean isEmpty() {
        return allItems.isEmpty();
    }

    @Override
    public int getMode() {
        // Enum ordinal: 0 for SINGLE, 1 for MULTIPLE, 2 for RESTORE. Reordering Mode changes these
        // numbers.
        return mode.ordinal();
    }

    @Override
    public String getCoverImageUrl(T data) {
        return book(data).getCoverUrl();
    }

    @Override
    public void onAttachToRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public List<String> getSelectedKeys() {
        return getSelectedIds();
    }

    @Override
    public boolean isShowingCover() {
        return showCover;
    }

    @Override
    public void showDialog(DialogType dialogType, String title, String message) {
        // The icon is the platform alert icon for ERROR and the info icon otherwise; the OK button
        // has no listener, so it only dismisses.
        new AlertDialog.Builder(getActivity())
                .setIcon(dialogType == DialogType.ERROR ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public boolean passesFilter(T data) {
        // A null or empty filter lets every item through; otherwise the title and author match
        // decides.
        return TextUtils.isEmpty(filterText) || matchesFilter(data, filterText);
    }

    @Override
    public boolean isComplete(T item) {
        return book(item).isComplete();
    }

    /**
     * Width of the screen and the number of columns that the list shows.
     */
    class ScreenInfo {
        int getScreenWidth() {
            return getResources().getDisplayMetrics().widthPixels;
        }

        int getColumnCount() {
            // The grid's column count comes from an integer resource; the plain list has one
            // column.
            return showCover ? getResources().getInteger(R.integer.library_cover_columns) : 1;
        }
    }

    /**
     * Row holder that finds its views when it is built and binds the item at a position.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * findViews runs from this constructor, before a subclass's field initializers, so a
         * subclass's findViews cannot count on its own initialized fields.
         */
        BaseViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public abstract void bind(int position);

        public abstract void findViews(View itemView);
    }

    /**
     * Adapter over {@link #allItems}, which it holds as {@link #items}.
     */
    class LibraryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * Row callbacks reach the fragment through this field; ActionMenuCallback does so for
         * removeItem and to clear actionMenu.
         */
        final LibraryFragment<T> fragment = LibraryFragment.this;
        /**
         * allItems is declared above adapter, so it is already set when this initializer runs;
         * with the order swapped, items would be null.
         */
        final List<LibraryItem<T>> items = allItems;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same layout into the same holder type, whatever the viewType.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_item, parent, false);
            return new LibraryItemHolder<>(this, view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
