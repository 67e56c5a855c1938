package melnevex.lib.ui.events.item;

/**
 * Receives the actions picked for a library item; the app's item info implements it.
 */
public interface ItemCallback {

    /**
     * Called with the id of the picked action, such as R.id.action_open.
     */
    void onItemAction(int actionId);
}
