package com.mivorio.dev492494.app850761;

/**
 * Stand-in for the ad service's settings: where on a screen an ad is placed.
 */
public final class AdSettings {
    public enum Placement {
        CONTENT
    }
}
