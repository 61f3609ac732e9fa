/*
 * Pages through a list of authors and creates one song list fragment per author, passing the
 * system flag given at construction and turning all-languages off. Page titles are author names.
 * Subclasses reuse the list and the flag but create other fragment types in createFragment.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.songs.CSongListFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CSongListFragmentBase;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CAuthorPagerAdapter extends CBasePagerAdapter<CAuthorData>
{
    protected final int mNeedSystem;

    public CAuthorPagerAdapter(IBasePagerAdapterObserver observer, ArrayList<CAuthorData> list, int needSystem)
    {
        super(observer,list);
        mNeedSystem = needSystem;
    }

    @Override
    public Fragment createFragment(int position)
    {
        CAuthorData item = mItemsList.get(position);
        // A missing author is reported to analytics as a warning before the fragment is built.
        if(item == null)
            CAApplication.getInstance().getAnalytics().eventWarning("CAPA::author=null");
        return CSongListFragment.newInstance(item, mNeedSystem,false);
    }

    @Override
    public CSongListFragmentBase getCurrentFragment()
    {
        return ((CSongListFragmentBase) super.getCurrentFragment());
    }

    public ArrayList<CAuthorData> getAuthors()
    {
        return super.getItemsList();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return getItem(position).getName();
    }
}
