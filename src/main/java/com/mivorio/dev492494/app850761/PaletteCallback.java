/*
 * Receives a Palette once its colour extraction has finished.
 */
package com.mivorio.dev492494.app850761;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
