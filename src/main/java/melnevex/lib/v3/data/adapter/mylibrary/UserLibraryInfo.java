package melnevex.lib.v3.data.adapter.mylibrary;

/**
 * Library info of a book in the user's library.
 */
public class UserLibraryInfo {
    private final boolean beBuffet;

    public UserLibraryInfo(boolean beBuffet) {
        this.beBuffet = beBuffet;
    }

    /**
     * True for a book that comes with the buffet.
     */
    public boolean isBeBuffet() {
        return beBuffet;
    }
}
