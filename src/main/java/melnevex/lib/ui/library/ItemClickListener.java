/*
 * Opens an ActionMenu for the row's item when its info button or action view is tapped, and stores
 * the menu on the fragment. The item's data is cast to LibraryBook and its info to ItemCallback
 * before the menu is built.
 */
package melnevex.lib.ui.library;

import android.view.View;

import melnevex.lib.ui.ActionMenu;
import melnevex.lib.ui.events.item.ItemCallback;
import melnevex.lib.ui.library.model.LibraryBook;
import melnevex.lib.ui.library.model.LibraryItem;

/**
 * On action button (... buttons) clicked listener.
 */

class ItemClickListener<T> implements View.OnClickListener {
    final BindRunnable<T> runnable;

    ItemClickListener(BindRunnable<T> runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {

        // Position is read at click time; if the list shrank since binding, the click is ignored.
        if (runnable.holder.position >= runnable.holder.adapter.items.size())
            return;
        final LibraryItem<T> item = runnable.holder.adapter.items.get(runnable.holder.position);
        runnable.holder.adapter.fragment.actionMenu = new ActionMenu(runnable.holder.adapter.fragment.getActivity(), v,
                (ItemCallback)((LibraryBook)item.getData()).getInfo(), runnable.holder.adapter.fragment.isShowingCover());
        // The callback gets this listener and the item captured at click time.
        runnable.holder.adapter.fragment.actionMenu.setCallback(new ActionMenuCallback(this, item));
    }
}
