/*
 * Keeps the fragment's selectedItems in step with a row's checkbox and dims the row while it is
 * selected. Checking a row that opens children does not select it; the listener loads and sorts
 * the children instead. In restore mode the fragment's selected-count text is rewritten after each
 * change, e.g. three selected items show 3, a space, then the suffix string.
 */
package melnevex.lib.ui.library;

import android.widget.CompoundButton;

import melnevex.lib.R;
import melnevex.lib.ui.library.LibraryFragment.Mode;

/**
 * On checkbox selection changed event.
 */

class SelectionChangeListener<T> implements CompoundButton.OnCheckedChangeListener {

    private final BindRunnable<T> runnable;

    SelectionChangeListener(BindRunnable<T> runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean checked) {
        // An empty list ignores the event before any items.get call.
        if (runnable.holder.adapter.items.isEmpty())
            return;
        if (checked) {
            if (runnable.holder.opensChildren) {
                runnable.holder.adapter.fragment.currentChildren = runnable.holder.adapter.fragment.getChildren(runnable.holder.adapter.items.get(runnable.holder.position).getData());
                // The children are sorted with the comparator at the fragment's current sortIndex;
                // the row is not added to the selection.
                runnable.holder.adapter.fragment.sortItems(runnable.holder.adapter.fragment.currentChildren, runnable.holder.adapter.fragment.getSortComparators().get(runnable.holder.adapter.fragment.sortIndex));
                return;
            } else
                runnable.holder.setDimmed(true);
            // Adds the item only when it is absent, so repeated checks never duplicate it.
            if (!runnable.holder.adapter.fragment.selectedItems.contains(runnable.holder.adapter.items.get(runnable.holder.position))) {
                runnable.holder.adapter.fragment.selectedItems.remove(runnable.holder.adapter.items.get(runnable.holder.position));
                runnable.holder.adapter.fragment.selectedItems.add(runnable.holder.adapter.items.get(runnable.holder.position));
            }
        } else {
            // Unchecking removes the item; nothing changes if it was not selected.
            runnable.holder.adapter.fragment.selectedItems.remove(runnable.holder.adapter.items.get(runnable.holder.position));
            runnable.holder.setDimmed(false);
        }

        if (runnable.holder.adapter.fragment.selectedCountText!=null && runnable.holder.adapter.fragment.mode==Mode.RESTORE){
            runnable.holder.adapter.fragment.selectedCountText.
                    setText(runnable.holder.adapter.fragment.selectedItems.size() + " " + runnable.holder.adapter.fragment.getString(R.string.library_selected_suffix));
        }


    }
}
