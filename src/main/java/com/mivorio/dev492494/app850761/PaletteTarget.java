/*
 * Acts as a Glide target whose loaded resource is a Palette. Glide asks it for a size, which is
 * always the original size, and on success the result is cast to Palette and given to the callback
 * if one is set. Start and failure events go to BaseTarget's handling unchanged.
 */
package com.mivorio.dev492494.app850761;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Object> {
    /**
     * Package-visible and may be null; with a null callback a finished load does nothing.
     */
    PaletteCallback callback;
    private final int width, height;

    /**
     * Both dimensions become Target.SIZE_ORIGINAL; callers outside this class cannot choose other
     * sizes.
     */
    public PaletteTarget(PaletteCallback callback) {
        this(callback, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        // Glide asks for the target size before loading; the width and height must be positive or
        // SIZE_ORIGINAL, or the request throws here.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, "
                + "but given width: " + width + " and height: " + height
                + ", either provide dimensions in the constructor or call override()");
        }
        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }

    @Override
    public final void onResourceReady(Object object, GlideAnimation<? super Object> transition) {
        // The cast runs even when no callback is set, so this target must only receive loads that
        // produce a Palette.
        Palette palette = (Palette) object;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
