package ru.garrimex.guitarsongs.activities.views.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Adapter of a CViewPager: subclasses get the pager itself when a page becomes the primary one.
 */
public abstract class CPagerAdapter extends PagerAdapter {

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((CViewPager) container, position, object);
    }

    public void setPrimaryItem(CViewPager container, int position, Object object) {
    }
}
