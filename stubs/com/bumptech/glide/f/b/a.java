package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Bridge for the shrunk name the app used for Glide's BaseTarget: Glide's calls reach the shrunk
 * names (a(Drawable) load started, a(g) size, a(Exception, Drawable) load failed, a(Object, c)
 * resource ready).
 */
public abstract class a extends BaseTarget<Object> {
    public void a(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    public abstract void a(g sizeReadyCallback);

    public void a(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    public abstract void a(Object resource, com.bumptech.glide.f.a.c transition);

    @Override
    public void onLoadStarted(Drawable placeholder) {
        a(placeholder);
    }

    @Override
    public void getSize(final SizeReadyCallback cb) {
        a(new g() {
            @Override
            public void a(int width, int height) {
                cb.onSizeReady(width, height);
            }
        });
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        a(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Object resource, final GlideAnimation<? super Object> animation) {
        a(resource, animation == null ? null : new com.bumptech.glide.f.a.c() {
            @Override
            public boolean animate(Object current, ViewAdapter adapter) {
                return animation.animate(current, adapter);
            }
        });
    }
}
