package melnevex.lib.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import melnevex.lib.R;
import melnevex.lib.ui.events.item.ItemCallback;

/**
 * Popup menu of an item's actions, shown on the pressed view. A picked entry goes to the item's
 * callback, then to the callback set with {@link #setCallback}.
 */
public class ActionMenu implements PopupMenu.OnMenuItemClickListener {
    private final ItemCallback itemCallback;
    private ItemCallback callback;

    /**
     * @param showingCover whether the list shows the cover grid; the entries are the same.
     */
    public ActionMenu(Context context, View anchor, ItemCallback itemCallback, boolean showingCover) {
        this.itemCallback = itemCallback;
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(R.menu.library_item_actions);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        itemCallback.onItemAction(menuItem.getItemId());
        if (callback != null) {
            callback.onItemAction(menuItem.getItemId());
        }
        return true;
    }
}
