/*
 * Lists one author's songs: newInstance stores that author's name, a system flag of 0 and all
 * languages enabled. The overrides turn on stars, hide the author name, return 0 as the options
 * menu resource id and do not restrict the list to favourites.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CMySongListFragment extends CSongListFragmentBase {


    public static Fragment newInstance(CAuthorData author) {
        Fragment res = new CMySongListFragment();
        Bundle args = new Bundle();
        // author must not be null; only its name is stored, not the object itself.
        args.putString("ARG_AUTHOR_NAME", author.getName());
        args.putInt("ARG_NEED_SYSTEM", 0);
        args.putBoolean("ARG_NEED_ALL_LANGS", true);
        res.setArguments(args);
        return res;
    }

    public CMySongListFragment() {
        super();
    }

    @Override
    protected boolean isStarInItemsAvailable() {
        return true;
    }

    @Override
    protected boolean isNeedShowAuthorName() {
        return false;
    }

    @Override
    protected int getOptionsMenuResourceId() {
        return 0;
    }

    @Override
    protected boolean needFavOnly() {
        return false;
    }


}
