/*
 * Builds the song list page for one author. The factory puts the author's name, the system flag
 * and the all-languages flag into the fragment arguments, and the base class reads them back in
 * onCreateView. The overrides turn on stars in items, hide author names, forbid going to an author
 * and supply no options menu.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CSongListFragment extends CSongListFragmentBase
{
    public static Fragment newInstance(CAuthorData author, int needSystem, boolean needAllLangs)
    {
        Fragment fragment = new CSongListFragment();

        Bundle args = new Bundle();

        // Only the name is stored, so author must not be null; the base class later compares this
        // name with the loader argument.
        args.putString(CSongListFragmentBase.ARG_AUTHOR_NAME, author.getName());
        args.putInt(CSongListFragmentBase.ARG_NEED_SYSTEM, needSystem);
        args.putBoolean(CSongListFragmentBase.ARG_NEED_ALL_LANGS, needAllLangs);
        fragment.setArguments(args);

        return fragment;
    }

    @Override protected boolean isStarInItemsAvailable() {    return true; }
    @Override protected boolean isNeedShowAuthorName() {    return false;  }
    @Override protected boolean isGoToAuthorAllowed() { return false; }
    @Override protected int getOptionsMenuResourceId() {    return 0;  }
    @Override protected boolean needFavOnly() {    return false;  }
}
