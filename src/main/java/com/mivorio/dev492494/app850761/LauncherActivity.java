/*
 * Pairs two string arrays by index: the row tapped in the title list picks the class name at the
 * same position, which is resolved inside the app's package and started.
 */
package com.mivorio.dev492494.app850761;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the feed screens by title and opens the one tapped.
 */
public class LauncherActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The class array holds names relative to the package, so both arrays must list the
        // screens in the same order and length.
        String className = getPackageName() + "." + getResources().getStringArray(R.array.activity_000_classes)[position];
        try {
            ActivityLauncher.launch(this, ActivityIntentFactory.createIntent(this, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            // A name with no matching class ends the screen with an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
