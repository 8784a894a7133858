package android.support.v7.d;

/**
 * Stand-in for the support library's shrunk Palette: the app only hands it on, so it has no
 * members.
 */
public class b {
}
