package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment from
 * getItem, shown in the pager through the fragment manager.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.replace(container.getId(), fragment);
        return fragment;
    }
}
