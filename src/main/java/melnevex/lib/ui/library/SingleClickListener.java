/*
 * Handles taps on a whole row through ViewClickHandler's onSingleClick. In single mode, a row that
 * opens children records the parent through clickParentIds and shows its children sorted by date,
 * while a leaf row goes to the fragment's onItemClick with its position and item. In other modes,
 * a folder row loads its children with the current sort index, and a leaf row toggles its checkbox
 * and keeps selectedItems and dimming in step with it.
 */
package melnevex.lib.ui.library;

import android.view.View;

import melnevex.lib.ui.events.ViewClickHandler;
import melnevex.lib.ui.library.LibraryFragment.Mode;
import util.Logger;

/**
 * On item clicked event listener.
 */

class SingleClickListener<T> extends ViewClickHandler {
    private final BindRunnable<T> runnable;

    SingleClickListener(BindRunnable<T> runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSingleClick(View v) {
        // Ignores the click while clicks are disabled, or when the position is past the end of the
        // adapter's item list, for example after the list shrank but before a rebind.
        if (!runnable.holder.adapter.fragment.clickEnabled || runnable.holder.position >= runnable.holder.adapter.items.size())
            return;
        // The mode is read when the tap happens, not when the row was bound.
        if (runnable.holder.adapter.fragment.mode == Mode.SINGLE) {
            if (runnable.holder.opensChildren) {
                Logger.debug("MyLibraryFragment", "onSingleClick: has child");
                runnable.holder.adapter.fragment.clickParentIds(runnable.holder.position);
                runnable.holder.adapter.fragment.currentChildren = runnable.holder.adapter.fragment.getChildren(runnable.holder.adapter.items.get(runnable.holder.position).getData());
                // Entering a folder in single mode always sorts by date, whatever sortIndex holds.
                runnable.holder.adapter.fragment.sortItems(runnable.holder.adapter.fragment.currentChildren, runnable.holder.adapter.fragment.getSortComparators().get(SortOption.SORT_DATE.getIndex()));
            } else {
                Logger.debug("MyLibraryFragment", "onSingleClick: don't have child");
                runnable.holder.adapter.fragment.onItemClick(v, runnable.holder.position, runnable.holder.adapter.items.get(runnable.holder.position));
            }
        } else {
            if (runnable.holder.opensChildren) {
                runnable.holder.adapter.fragment.currentChildren = runnable.holder.adapter.fragment.getChildren(runnable.holder.adapter.items.get(runnable.holder.position).getData());
                runnable.holder.adapter.fragment.sortItems(runnable.holder.adapter.fragment.currentChildren, runnable.holder.adapter.fragment.getSortComparators().get(runnable.holder.adapter.fragment.sortIndex));
            } else {
                // Toggling the checkbox also fires the SelectionChangeListener attached by
                // BindRunnable, which updates selectedItems as well; the contains check below
                // keeps the item from being added twice.
                runnable.holder.checkBox.setChecked(!runnable.holder.checkBox.isChecked());
                if (runnable.holder.checkBox.isChecked()) {
                    if (!runnable.holder.adapter.fragment.selectedItems.contains(runnable.holder.adapter.items.get(runnable.holder.position))) {
                        runnable.holder.adapter.fragment.selectedItems.remove(runnable.holder.adapter.items.get(runnable.holder.position));
                        runnable.holder.adapter.fragment.selectedItems.add(runnable.holder.adapter.items.get(runnable.holder.position));
                    }
                    runnable.holder.setDimmed(true);
                } else {
                    // Removing an item that the checkbox listener already removed changes nothing.
                    runnable.holder.adapter.fragment.selectedItems.remove(runnable.holder.adapter.items.get(runnable.holder.position));
                    runnable.holder.setDimmed(false);
                }
            }
        }
    }
}
