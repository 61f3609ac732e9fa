/*
 * Lists one author's favourite songs, built from the author's name with favourites-only filtering,
 * no star or author name on rows and no options menu. Removing a row clears the song's favourite
 * flag through the model instead of deleting the song.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public class CFavSongListFragment extends CSongListFragmentBase {

    public static Fragment newInstance(CAuthorData author) {
        CFavSongListFragment fragment = new CFavSongListFragment();
        Bundle args = new Bundle();
        // Only the name is stored, so author must be non-null.
        args.putString("ARG_AUTHOR_NAME", author.getName());
        args.putInt("ARG_NEED_SYSTEM", -1);
        args.putBoolean("ARG_NEED_ALL_LANGS", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isStarInItemsAvailable() {
        return false;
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
    protected void removeItem(CSAConnection entity) {
        CSongData song = entity.getSong();
        // The flag is cleared on the entity first, so the model saves the song with its new
        // status.
        song.setFav(false);
        getModel().updateSongFavStatus(mDbEngine, song);
    }

    @Override
    protected boolean needFavOnly() {
        return true;
    }
}
