package android.support.v7.graphics;

/**
 * Stand-in for the support library's Palette: the app only hands it on, so it has no members.
 */
public class Palette {
}
