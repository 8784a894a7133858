package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager over the framework's one; it only has what
 * the pager adapter stand-in calls.
 */
public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Shows the fragment in the container, in place of the one shown there before.
     */
    public void replace(int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
