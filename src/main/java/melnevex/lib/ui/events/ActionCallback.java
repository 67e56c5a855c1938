package melnevex.lib.ui.events;

/**
 * Defines the callback interface for a custom action.
 */
public interface ActionCallback {

    /**
     * Executes this action.
     */
    void execute();
}
