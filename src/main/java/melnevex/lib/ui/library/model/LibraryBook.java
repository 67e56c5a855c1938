/*
 * A mutable record for one library entry. The text fields and the cover URL are fixed by the
 * constructor, the flags and the badge icon are set afterwards, and a non-empty child list makes
 * the entry a folder. LibraryFragment reads each row's text and status from it, and casts the
 * object stored with setInfo to ItemCallback when a row is opened.
 */
package melnevex.lib.ui.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A book, or a folder of books, in the reader's library.
 */
public class LibraryBook {
    private final String key;
    private final String title;
    private final String author;
    private final String subtitle;
    /**
     * Date as yyyy-MM-dd, so that newer dates sort after older ones.
     */
    private final String date;
    private final String coverUrl;
    /**
     * Starts at -1 until setBadgeIcon is called; the example stores drawable resource ids here.
     */
    private int badgeIcon = -1;
    private boolean sample;
    private boolean complete;
    /**
     * checked and downloadable start true; sample and complete start false.
     */
    private boolean checked = true;
    private boolean downloadable = true;
    /**
     * Created empty and never replaced; children are added through the list that getChildren()
     * returns.
     */
    private final List<LibraryBook> children = new ArrayList<>();
    /**
     * Null until setInfo. It must be an ItemCallback before the row is opened, because
     * LibraryFragment.onItemClick casts it and calls it.
     */
    private Object info;

    /**
     * No argument is checked. A null title or author later throws in the fragment's filter, and a
     * null date throws in date sorting.
     */
    public LibraryBook(String key, String title, String author, String subtitle, String date, String coverUrl) {
        this.key = key;
        this.title = title;
        this.author = author;
        this.subtitle = subtitle;
        this.date = date;
        this.coverUrl = coverUrl;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getBadgeIcon() {
        return badgeIcon;
    }

    public void setBadgeIcon(int badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    /**
     * The books in this folder; empty for a book.
     */
    public List<LibraryBook> getChildren() {
        // Returns the live list, not a copy, so adding to it changes this book.
        return children;
    }

    /**
     * The app's info for this book, such as its ItemCallback or a UserLibraryInfo.
     */
    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
