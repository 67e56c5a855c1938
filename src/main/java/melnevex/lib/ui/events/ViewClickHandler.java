package melnevex.lib.ui.events;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming too soon after the one before it. The first click
 * always passes.
 */
public abstract class ViewClickHandler implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    /**
     * Called for each click that is not dropped.
     */
    public abstract void onSingleClick(View v);
}
