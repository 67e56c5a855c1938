package f.s.c;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the outside image loader that LibraryItemHolder calls, handing the work to Picasso.
 */
public final class v {
    private final Picasso picasso;

    private v(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * The loader for this context.
     */
    public static v H(Context context) {
        return new v(Picasso.with(context));
    }

    /**
     * A request for the image at url; a null or empty url loads nothing and shows the placeholder.
     */
    public a0 v(String url) {
        return new a0(picasso.load(TextUtils.isEmpty(url) ? null : url));
    }
}
