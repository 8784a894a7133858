/*
 * Only the current page is built, and a swipe acts on release without the library's scrolling,
 * offscreen pages or onPageScrolled and onPageScrollStateChanged calls. setCurrentItem also calls
 * no listener, while the library's calls onPageSelected when the page changes.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager. It shows one page of its adapter at a time and a
 * horizontal swipe moves one page.
 */
public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private float downX;
    private float downY;
    private final int touchSlop;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
    }

    /**
     * The stand-in builds only the page shown, so it keeps no pages offscreen.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the page at item, kept within the adapter's pages. Smooth scrolling is not drawn.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter.getCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(item, count - 1));
            adapter.instantiateItem(this, currentItem);
        }
    }

    void dataSetChanged() {
        setCurrentItem(currentItem, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        return (dx > touchSlop) && (dx > Math.abs(event.getY() - downY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if ((Math.abs(dx) > touchSlop) && (Math.abs(dx) > Math.abs(event.getY() - downY))) {
                int next = currentItem + (dx < 0 ? 1 : -1);
                if ((next >= 0) && (next < adapter.getCount())) {
                    setCurrentItem(next, true);
                    if (listener != null) {
                        listener.onPageSelected(next);
                    }
                }
            }
        }
        return true;
    }
}
