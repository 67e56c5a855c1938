/*
 * Switches a row between single and selection presentation on a long press. In multiple mode with
 * the fragment's multi-select button visible, the press becomes a click on that button. Otherwise
 * resolveMode decides whether the row returns to single mode or shows its checkbox. A row that
 * opens children loads and sorts its children instead.
 */
package melnevex.lib.ui.library;

import android.view.View;

import melnevex.lib.ui.library.LibraryFragment.Mode;

/**
 * On item long clicked listener.
 */

class ItemLongClickListener<T> implements View.OnLongClickListener {
    private final BindRunnable<T> runnable;

    ItemLongClickListener(BindRunnable<T> runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onLongClick(View v) {
        if (runnable.holder.adapter.fragment.mode == Mode.MULTIPLE) {
            if (runnable.holder.adapter.fragment.multiSelectButton.isShown()) {
                runnable.holder.adapter.fragment.multiSelectButton.performClick();
                return true;
            }
        }
        if (runnable.holder.adapter.fragment.resolveMode() == Mode.SINGLE) {
            runnable.holder.checkBox.setVisibility(View.INVISIBLE);
            runnable.holder.infoButton.setVisibility(View.VISIBLE);
            runnable.holder.actionView.setVisibility(View.VISIBLE);
            runnable.holder.adapter.fragment.resetSelectionMode();
        } else {
            if (runnable.holder.opensChildren) {
                runnable.holder.adapter.fragment.currentChildren = runnable.holder.adapter.fragment.getChildren(runnable.holder.adapter.items.get(runnable.holder.position).getData());
                // The children are sorted with the comparator at the fragment's current sortIndex.
                runnable.holder.adapter.fragment.sortItems(runnable.holder.adapter.fragment.currentChildren, runnable.holder.adapter.fragment.getSortComparators().get(runnable.holder.adapter.fragment.sortIndex));
                return true;
            }
            runnable.holder.checkBox.setVisibility(View.VISIBLE);
            runnable.holder.setDimmed(false);
            runnable.holder.infoButton.setVisibility(View.GONE);
            runnable.holder.actionView.setVisibility(View.GONE);
        }
        // Every path returns true, so the long press is consumed and no click follows it.
        return true;
    }
}
