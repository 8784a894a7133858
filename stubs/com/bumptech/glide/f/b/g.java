package com.bumptech.glide.f.b;

/**
 * Bridge for the shrunk name the app used for Glide's SizeReadyCallback: a(width, height).
 */
public interface g {
    void a(int width, int height);
}
