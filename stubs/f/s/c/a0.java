package f.s.c;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the outside image request that LibraryItemHolder builds, handing the work to
 * Picasso's RequestCreator.
 */
public final class a0 {
    private final RequestCreator request;

    a0(RequestCreator request) {
        this.request = request;
    }

    /**
     * Shows the placeholder drawable until the image is there.
     */
    public a0 w(int placeholderRes) {
        request.placeholder(placeholderRes);
        return this;
    }

    /**
     * Shows the image without fading it in.
     */
    public a0 s() {
        request.noFade();
        return this;
    }

    /**
     * Resizes the image; a height of 0 keeps its aspect ratio.
     */
    public a0 z(int width, int height) {
        request.resize(width, height);
        return this;
    }

    /**
     * Loads the image into the view.
     */
    public void l(ImageView imageView) {
        request.into(imageView);
    }
}
