package melnevex.lib.ui.library;

import melnevex.lib.R;
import melnevex.lib.ui.events.item.ItemCallback;
import melnevex.lib.ui.library.model.LibraryItem;

/**
 * Applies a picked action menu entry to the fragment's list.
 */
class ActionMenuCallback<T> implements ItemCallback {
    private final ItemClickListener<T> listener;
    private final LibraryItem<T> item;

    ActionMenuCallback(ItemClickListener<T> listener, LibraryItem<T> item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onItemAction(int actionId) {
        // Remove takes the row out of the list; the item's info has already heard the action.
        if (actionId == R.id.action_remove) {
            listener.runnable.holder.adapter.fragment.removeItem(item);
        }
        listener.runnable.holder.adapter.fragment.actionMenu = null;
    }
}
