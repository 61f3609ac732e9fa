/*
 * Author pager that passes 0 as the system flag and builds a CMySongListFragment for each author
 * in the list, taking the author at the requested position.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.songs.CMySongListFragment;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CMyAuthorPagerAdapter extends CAuthorPagerAdapter
{
    public CMyAuthorPagerAdapter(IBasePagerAdapterObserver observer, ArrayList<CAuthorData> list)
    {
        super(observer,list,0);
    }

    @Override
    public Fragment createFragment(int position)
    {
        CAuthorData item = mItemsList.get(position);
        return CMySongListFragment.newInstance(item);
    }
}
