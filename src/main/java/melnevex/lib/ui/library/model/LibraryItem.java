package melnevex.lib.ui.library.model;

import java.util.Objects;

/**
 * One row of the library list: the data with its status icon and download progress. Two items
 * are equal when their data is equal.
 */
public class LibraryItem<T> {
    private final T data;
    private final int primaryIconRes;
    private final boolean statusIcon;
    private boolean showingProgress;
    private int progress;
    private int secondaryProgress;
    private int max;

    /**
     * An item with no primary icon that shows the badge icon.
     */
    public LibraryItem(T data) {
        this(data, -1, true);
    }

    /**
     * @param primaryIconRes drawable shown before the badge icon, or -1 for none.
     * @param statusIcon whether the row shows a status icon at all.
     */
    public LibraryItem(T data, int primaryIconRes, boolean statusIcon) {
        this.data = data;
        this.primaryIconRes = primaryIconRes;
        this.statusIcon = statusIcon;
    }

    /**
     * Shows download progress on the row; progress 0 shows an indeterminate bar.
     */
    public void setProgress(int progress, int secondaryProgress, int max) {
        this.showingProgress = true;
        this.progress = progress;
        this.secondaryProgress = secondaryProgress;
        this.max = max;
    }

    public T getData() {
        return data;
    }

    public int getPrimaryIconRes() {
        return primaryIconRes;
    }

    public boolean hasStatusIcon() {
        return statusIcon;
    }

    public boolean isShowingProgress() {
        return showingProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public int getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LibraryItem && Objects.equals(data, ((LibraryItem<?>) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }
}
