package melnevex.lib.ui.library;

/**
 * Sort orders of the library list; the index picks the comparator in
 * {@link LibraryFragment#getSortComparators()}.
 */
public enum SortOption {
    SORT_DATE(0);

    private final int index;

    SortOption(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
