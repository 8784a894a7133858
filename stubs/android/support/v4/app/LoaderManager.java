/*
 * Each callback gets a new support Loader wrapping the framework one, where the support library
 * hands back the loader that onCreateLoader made.
 */
package android.support.v4.app;

import android.content.Loader;
import android.os.Bundle;

/**
 * Stand-in for the support library's LoaderManager: loaders run through the framework's
 * LoaderManager, and its callbacks are handed on with the support loader type.
 */
public class LoaderManager {
    public interface LoaderCallbacks<D> {
        android.support.v4.content.Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(android.support.v4.content.Loader<D> loader, D data);

        void onLoaderReset(android.support.v4.content.Loader<D> loader);
    }

    private final android.app.LoaderManager manager;

    LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    public <D> void initLoader(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
        manager.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public Loader<D> onCreateLoader(int id, Bundle args) {
                return callbacks.onCreateLoader(id, args).loader;
            }

            @Override
            public void onLoadFinished(Loader<D> loader, D data) {
                callbacks.onLoadFinished(new android.support.v4.content.Loader<D>(loader), data);
            }

            @Override
            public void onLoaderReset(Loader<D> loader) {
                callbacks.onLoaderReset(new android.support.v4.content.Loader<D>(loader));
            }
        });
    }
}
