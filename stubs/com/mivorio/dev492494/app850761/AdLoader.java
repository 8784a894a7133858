package com.mivorio.dev492494.app850761;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: the screens ask it to fill their ad layout, and it places no ad.
 */
public final class AdLoader {
    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.Placement placement, boolean suppressAdMob) {
    }
}
