package com.bumptech.glide.load;

/**
 * Bridge for the shrunk name the app used for Glide's Key.
 */
public interface c_2 extends Key {
}
