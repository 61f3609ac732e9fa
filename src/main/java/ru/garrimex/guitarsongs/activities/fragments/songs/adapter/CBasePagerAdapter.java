/*
 * Keeps page fragments in a list parallel to the items, creating each page through createFragment
 * when first asked and reusing it while it lives. instantiateItem and destroyItem queue adds and
 * removes in one pending transaction that finishUpdate commits at once. setPrimaryItem tracks the
 * current page, switches menu and visible-hint flags and tells the observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.views.viewpager.CPagerAdapter;
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager;

/**
 * One page fragment per item of the list. Adds and removes of pages go into one transaction that
 * finishUpdate commits. The observer supplies the fragment manager and hears when another page
 * becomes the current one.
 */
public abstract class CBasePagerAdapter<T> extends CPagerAdapter
{
    protected final ArrayList<T> mItemsList;
    private final IBasePagerAdapterObserver mObserver;
    private final FragmentManager mFragmentManager;
    /**
     * Indexed by position; grown with nulls up to a requested position, and a slot goes back to
     * null when its page is destroyed.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Pending transaction shared by instantiateItem and destroyItem; null whenever nothing waits
     * for finishUpdate.
     */
    private FragmentTransaction mTransaction;
    private Fragment mCurrentFragment;
    /**
     * -1 until setPrimaryItem first runs.
     */
    private int mCurrentFragmentPos = -1;

    public CBasePagerAdapter(IBasePagerAdapterObserver observer, ArrayList<T> list)
    {
        mObserver = observer;
        // Fetched once here, so the observer must already supply the fragment manager at
        // construction.
        mFragmentManager = observer.getFragmentManager();
        mItemsList = list;
    }

    public abstract Fragment createFragment(int position);

    public T getItem(int position)
    {
        return mItemsList.get(position);
    }

    @Override
    public int getCount()
    {
        return mItemsList == null ? 0 : mItemsList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = position < mFragments.size() ? mFragments.get(position) : null;
        if (fragment != null)
        {
            return fragment;
        }
        if (mTransaction == null)
        {
            mTransaction = mFragmentManager.beginTransaction();
        }
        fragment = createFragment(position);
        // New pages start hidden and without a menu; only setPrimaryItem makes one visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        // Grows the list with nulls: with 2 slots, position 4 grows it to 5 entries, slots 2 and 3
        // staying null.
        while (mFragments.size() <= position)
        {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
        // Only queued; the fragment is attached when finishUpdate commits.
        mTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        if (mTransaction == null)
        {
            mTransaction = mFragmentManager.beginTransaction();
        }
        // The guard keeps a position beyond the list from throwing.
        if (position < mFragments.size())
        {
            mFragments.set(position, null);
        }
        mTransaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        if (mTransaction != null)
        {
            // Committed immediately so the new fragments have their views before the pager matches
            // them in isViewFromObject; allowing state loss lets an update after the state was
            // saved go through.
            mTransaction.commitNowAllowingStateLoss();
            mTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Only the current page shows its menu; the observer hears only real changes of the page.
     */
    @Override
    public void setPrimaryItem(CViewPager container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        // The identity check keeps repeated calls for the same page from notifying the observer
        // again.
        if (fragment != mCurrentFragment)
        {
            if (mCurrentFragment != null)
            {
                mCurrentFragment.setMenuVisibility(false);
                mCurrentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentFragment = fragment;
            mCurrentFragmentPos = position;
            mObserver.onCurrentFragmentChanged(position);
        }
    }

    public Fragment getCurrentFragment()
    {
        return mCurrentFragment;
    }

    public int getCurrentFragmentPos()
    {
        return mCurrentFragmentPos;
    }

    /**
     * The page fragments that exist now, by position; destroyed pages are null.
     */
    public ArrayList<Fragment> getFragments()
    {
        return mFragments;
    }

    public ArrayList<T> getItemsList()
    {
        return mItemsList;
    }
}
