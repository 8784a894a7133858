package com.mivorio.dev492494.app850761;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b.a;

public final class PaletteTarget extends a {
    PaletteCallback callback;
    private final int width, height;

    /**
     * Both dimensions become Integer.MIN_VALUE; callers outside this class cannot choose other
     * sizes.
     */
    public PaletteTarget(PaletteCallback callback) {
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g sizeReadyCallback) {
        // Invalid dimensions throw here, before the size callback runs, so the callback never
        // receives them.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, "
                + "but given width: " + width + " and height: " + height
                + ", either provide dimensions in the constructor or call override()");
        }
        sizeReadyCallback.a(width, height);
    }

    @Override
    public final void a(Exception e, Drawable drawable) {
        super.a(e, drawable);
    }

    @Override
    public final void a(Object object, com.bumptech.glide.f.a.c transition) {
        // Any other result type throws ClassCastException; a null callback drops the palette
        // silently.
        android.support.v7.d.b palette = (android.support.v7.d.b) object;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
