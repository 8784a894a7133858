package com.bumptech.glide.f.a;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Bridge for the shrunk name the app used for Glide's GlideAnimation.
 */
public interface c extends GlideAnimation<Object> {
}
