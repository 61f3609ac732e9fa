/*
 * Builds a fixed pager with four pages: last updated songs, history, top songs and top users. Page
 * order comes from the static PAGES list, which is filled once in the static initializer and
 * shared by every adapter instance. createFragment and getPageTitle switch on the same enum to
 * pick a fragment and a localized title for each position.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.CLastUpdatedSongsFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CHistorySongListFragment;
import ru.garrimex.guitarsongs.activities.fragments.topsongs.CTopSongsFragment;
import ru.garrimex.guitarsongs.activities.fragments.topusers.CTopUsersListFragment;

public class CHistoryTopPagerAdapter extends CBasePagerAdapter<CHistoryTopPagerAdapter.Type>
{
    /**
     * Shared by all instances and passed directly to the base class, so its order sets each page's
     * position: ETopSongs is at index 2 and ETopUsers at 3.
     */
    private static ArrayList<Type> PAGES = new ArrayList<>();

    /**
     * Needed to resolve title strings from resources.
     */
    private final Context mContext;

    public CHistoryTopPagerAdapter(Context context, IBasePagerAdapterObserver observer)
    {
        super(observer, PAGES);
        mContext = context;
    }

    @Override
    public Fragment createFragment(int position)
    {
        CDataListFragment fragment = null;
        // A type without a matching case leaves the fragment null.
        switch (getItem(position))
        {
            case ELastUpdatedSongs:
                fragment = new CLastUpdatedSongsFragment();
                break;
            case EHistory:
                fragment = new CHistorySongListFragment();
                break;
            case ETopUsers:
                fragment = new CTopUsersListFragment();
                break;
            case ETopSongs:
                fragment = new CTopSongsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        String title = null;
        switch (getItem(position))
        {
            case ELastUpdatedSongs:
                title = mContext.getString(R.string.dbLastUpdatedSongs);
                break;
            case EHistory:
                title = mContext.getString(R.string.history_page_title);
                break;
            case ETopUsers:
                title = mContext.getString(R.string.root_menu_top_users);
                break;
            case ETopSongs:
                title = mContext.getString(R.string.root_menu_top_songs);
                break;
        }
        return title;
    }

    @Override
    public CDataListFragment getCurrentFragment()
    {
        return (CDataListFragment) super.getCurrentFragment();
    }

    /**
     * Adding a value needs a case in both switches and an entry in PAGES, or that page gets a null
     * fragment and title.
     */
    enum Type
    {
        ELastUpdatedSongs,
        EHistory,
        ETopSongs,
        ETopUsers
    }

    /**
     * Runs once at class load, so PAGES is filled before any constructor passes it to the base
     * class.
     */
    static
    {
        PAGES.add(Type.ELastUpdatedSongs);
        PAGES.add(Type.EHistory);
        PAGES.add(Type.ETopSongs);
        PAGES.add(Type.ETopUsers);
    }
}
