package melnevex.lib.ui.library;

import java.util.Comparator;

/**
 * Orders the items of the library list.
 */
public interface ItemComparator<T> extends Comparator<T> {
}
