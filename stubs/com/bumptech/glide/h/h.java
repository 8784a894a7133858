package com.bumptech.glide.h;

import com.bumptech.glide.util.Util;

/**
 * Bridge for the shrunk name the app used for Glide's Util: a(width, height) tells whether both
 * are valid target sizes (above 0, or Target.SIZE_ORIGINAL).
 */
public final class h {
    public static boolean a(int width, int height) {
        return Util.isValidDimensions(width, height);
    }
}
