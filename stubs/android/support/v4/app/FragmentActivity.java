package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: it hands the support loader and fragment
 * managers on to the framework's own.
 */
public class FragmentActivity extends Activity {
    public LoaderManager getSupportLoaderManager() {
        return new LoaderManager(getLoaderManager());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
