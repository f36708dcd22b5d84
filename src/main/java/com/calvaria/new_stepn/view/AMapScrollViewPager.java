/*
 * ViewPager that lets horizontal drags of 50 pixels or less stay with the child view instead of
 * turning pages.
 */
package com.calvaria.new_stepn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AMapScrollViewPager extends ViewPager {
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // With dx = 30 this returns true, so the pager leaves the gesture alone; with dx = 80 the
        // normal ViewPager check decides.
        if (Math.abs(dx) > 50) {
            return super.canScroll(v, checkV, dx, x, y);
        } else {
            return true;
        }
    }

    protected AMapScrollViewPager() {
        super(null);
    }

    public AMapScrollViewPager(Context context) {
        super(context);
    }

    public AMapScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
