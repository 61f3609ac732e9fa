/*
 * Author pager for favourites. It passes -1 as the system flag and builds a CFavSongListFragment
 * for each author, which receives only the author.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.songs.CFavSongListFragment;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CFavAuthorPagerAdapter extends CAuthorPagerAdapter
{
    public CFavAuthorPagerAdapter(IBasePagerAdapterObserver observer, ArrayList<CAuthorData> list)
    {
        super(observer,list,-1);
    }

    @Override
    public Fragment createFragment(int position)
    {
        CAuthorData item = mItemsList.get(position);
        return CFavSongListFragment.newInstance(item);
    }
}
