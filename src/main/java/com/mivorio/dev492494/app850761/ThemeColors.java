package com.mivorio.dev492494.app850761;

/**
 * Colours of a colour scheme. The static primary stays 0 (unset) unless the app chooses one.
 */
public class ThemeColors {
    public static int primary;

    private int primaryColor;

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }
}
