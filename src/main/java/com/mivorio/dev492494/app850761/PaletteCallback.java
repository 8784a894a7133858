package com.mivorio.dev492494.app850761;

public interface PaletteCallback {
    void onPaletteReady(android.support.v7.d.b palette);
}
