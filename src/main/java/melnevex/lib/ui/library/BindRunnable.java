/*
 * Copies the values a LibraryItemHolder cached during binding onto its views, and wires the row's
 * click, long-click and checkbox listeners; the holder posts it to the UI thread. Each listener
 * receives this runnable and reaches the holder, adapter and fragment through it, so all of them
 * read the holder's position when the event fires, not when it was bound. The checkbox, info
 * button and action view change visibility several times in run, depending on the fragment's mode
 * and on whether the row opens children; later steps override earlier ones.
 */
package melnevex.lib.ui.library;

import android.text.TextUtils;
import android.view.View;

import melnevex.lib.R;
import melnevex.lib.ookbeeme.service.ServiceManager;
import melnevex.lib.ui.library.LibraryFragment.Mode;

/**
 * Runnable that applies the bound item data to the holder's views.
 */

class BindRunnable<T> implements Runnable {
    /**
     * The holder whose cached bind fields are applied; the listeners created in run also reach the
     * holder through this field.
     */
    final LibraryItemHolder<T> holder;

    BindRunnable(LibraryItemHolder<T> holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The runnable is posted, so it can run after the list was cleared or shrank; a stale row
        // is skipped before any indexing into items.
        if (holder.adapter.items == null || holder.adapter.items.isEmpty()) {
            return;
        }
        // Keeps every items.get(holder.position) below in range; a position equal to or past the
        // size would throw.
        if (holder.position >= holder.adapter.items.size()) {
            return;
        }
        holder.titleText.setText(holder.bindTitle);

        // A null or empty subtitle uses GONE so the view takes no layout space.
        if (!TextUtils.isEmpty(holder.bindSubtitle)) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(holder.bindSubtitle);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        // authorText is null-checked because findViewById returns null when the layout lacks the
        // id; when the config hides authors, the view's visibility is left as it was.
        if (holder.authorText != null) {
            if (ServiceManager.getInstance().getConfig().getFeatures().getLibrary().isAuthorShown()){
                holder.authorText.setVisibility(View.VISIBLE);
                holder.authorText.setText(holder.bindAuthor);
            }
        }

        holder.dateText.setText(holder.bindDate);

        // The primary icon takes precedence over the badge icon, and -1 means no icon. The four
        // accent drawables get the accent background; every other icon gets the default one.
        if (holder.adapter.items.get(holder.position).hasStatusIcon()) {
            if (holder.primaryIconRes != -1) {
                if (holder.primaryIconRes == R.drawable.ic_status_accent_first || holder.primaryIconRes == R.drawable.ic_status_accent_second ||
                        holder.primaryIconRes == R.drawable.ic_status_accent_third || holder.primaryIconRes == R.drawable.ic_status_accent_fourth) {
                    holder.statusIcon.setBackgroundResource(R.drawable.bg_status_accent);
                } else {
                    holder.statusIcon.setBackgroundResource(R.drawable.bg_status_default);
                }
                holder.statusIcon.setImageResource(holder.primaryIconRes);
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                if (holder.badgeIconRes != -1) {
                    if (holder.badgeIconRes == R.drawable.ic_status_accent_first || holder.badgeIconRes == R.drawable.ic_status_accent_second ||
                            holder.badgeIconRes == R.drawable.ic_status_accent_third || holder.badgeIconRes == R.drawable.ic_status_accent_fourth) {
                        holder.statusIcon.setBackgroundResource(R.drawable.bg_status_accent);
                    } else if (holder.badgeIconRes == R.drawable.ic_status_badge){
                        holder.statusIcon.setBackgroundResource(R.drawable.bg_status_default);
                    } else {
                        holder.statusIcon.setBackgroundResource(R.drawable.bg_status_default);
                    }
                    holder.statusIcon.setImageResource(holder.badgeIconRes);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space, so the row layout does not shift between
                    // items with and without an icon.
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.statusIcon.setVisibility(View.INVISIBLE);
        }

        // In these modes the checkbox mirrors whether the item is in the fragment's selectedItems,
        // and a selected row is dimmed.
        if (holder.adapter.fragment.mode == Mode.MULTIPLE || holder.adapter.fragment.mode == Mode.RESTORE) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.infoButton.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.GONE);
            if (holder.adapter.fragment.selectedItems.contains(holder.adapter.items.get(holder.position))) {
                holder.checkBox.setChecked(true);
                holder.setDimmed(true);
            }else {
                holder.checkBox.setChecked(false);
                holder.setDimmed(false);
            }
        } else {
            // Outside selection modes the cover is dimmed only when the handler reports the item
            // as not checked.
            holder.checkBox.setVisibility(View.INVISIBLE);
            if (holder.defaultChecked){
                holder.setDimmed(false);
            }else {
                holder.setDimmed(true);
            }
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.VISIBLE);
        }

        // Fresh listeners are attached on every run, replacing those from this recycled view's
        // previous binding.
        holder.itemView.setOnClickListener(new SingleClickListener<>(this));
        if (holder.opensChildren) {
            holder.infoButton.setVisibility(View.INVISIBLE);
            holder.actionView.setVisibility(View.INVISIBLE);
        } else {
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.VISIBLE);
            // Clearing the listeners in selection modes stops a tap on the info or action view
            // from opening the action menu.
            if (holder.adapter.fragment.mode == Mode.MULTIPLE || holder.adapter.fragment.mode == Mode.RESTORE) {
                holder.infoButton.setOnClickListener(null);
                holder.actionView.setOnClickListener(null);
            } else {
                ItemClickListener<T> itemClickListener = new ItemClickListener<>(this);
                holder.infoButton.setOnClickListener(itemClickListener);
                holder.actionView.setOnClickListener(itemClickListener);
            }
        }
        // Attached on every run; it reads holder.position when the checkbox changes.
        holder.checkBox.setOnCheckedChangeListener(new SelectionChangeListener<>(this));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener<>(this));

        // Runs after every other step, so in multiple and restore modes it overrides the button
        // visibility set above.
        if (holder.adapter.fragment.mode != Mode.SINGLE){
            holder.infoButton.setVisibility(View.INVISIBLE);
            holder.actionView.setVisibility(View.INVISIBLE);
        }
    }
}
