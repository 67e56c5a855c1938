package melnevex.lib.ui.events;

/**
 * Generic action callback.
 */

public interface ActionHandler {
    /**
     * Runs the action; it takes no arguments and returns nothing.
     */
    void execute();
}
