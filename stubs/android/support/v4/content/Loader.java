package android.support.v4.content;

/**
 * Stand-in for the support library's Loader: it wraps a framework loader and tells its id.
 */
public class Loader<D> {
    public final android.content.Loader<D> loader;
    private final int id;

    public Loader(android.content.Loader<D> loader) {
        this.loader = loader;
        this.id = loader.getId();
    }

    public int getId() {
        return id;
    }
}
