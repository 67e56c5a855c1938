/*
 * Image view for a cover that paints up to two square marks after the image itself has been drawn:
 * one at the top left while the sample flag is set, and one at the top right while the complete
 * flag is set. Each setter stores its flag and calls invalidate(), so the next draw shows the
 * change.
 */
package melnevex.lib.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Cover image that draws the sample mark (top left) and the complete mark (top right) itself.
 */
public class ObLibraryImageView extends ImageView {
    /**
     * One paint serves both marks; its color is set just before each rectangle is drawn.
     */
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean sample;
    private boolean complete;

    public ObLibraryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSample(boolean sample) {
        this.sample = sample;
        invalidate();
    }

    public void setIsComplete(boolean complete) {
        this.complete = complete;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image draws first, so the marks paint over it.
        super.onDraw(canvas);
        // Each mark is a square whose side is a quarter of the view's width; a 200 px wide view
        // gets 50 px marks, and the complete mark spans x 150 to 200.
        float size = getWidth() / 4f;
        if (sample) {
            markPaint.setColor(Color.rgb(0xF9, 0xA8, 0x25));
            canvas.drawRect(0, 0, size, size, markPaint);
        }
        if (complete) {
            markPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
            canvas.drawRect(getWidth() - size, 0, getWidth(), size, markPaint);
        }
    }
}
