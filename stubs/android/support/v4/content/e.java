package android.support.v4.content;

import android.content.Loader;

/**
 * Stand-in for the support library's shrunk Loader: it wraps a framework loader, and n is that
 * loader's id.
 */
public class e<D> {
    public int n;
    public final Loader<D> loader;

    public e(Loader<D> loader) {
        this.loader = loader;
        this.n = loader.getId();
    }
}
