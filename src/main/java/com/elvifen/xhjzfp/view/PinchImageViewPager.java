/*
 * A ViewPager that stops taking touches from its current PinchImageView while that view is zoomed
 * or while two fingers are down. Whoever fills the pager must keep mainView pointing at the page
 * on screen.
 */
package com.elvifen.xhjzfp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager that leaves the touches to its current PinchImageView while that one is zoomed or pinched. */
public class PinchImageViewPager extends ViewPager {
    private PinchImageView mainView;

    public PinchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainPinchImageView(PinchImageView view) {
        mainView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child; only a single-finger touch over an
        // unzoomed view can start a page swipe.
        return ev.getPointerCount() < 2 && (mainView == null || !mainView.isZoomed()) && super.onInterceptTouchEvent(ev);
    }
}
