/*
 * Callback contract a host implements for author pager fragments. It combines the base fragment
 * and search callbacks with a song-edit request that carries the song, its author and the current
 * position.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ISearchFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public interface IAuthorPagerFragmentObserver extends IABaseFragmentObserver, ISearchFragmentObserver {
    void onEditSongAction(CSAConnection song, CAuthorData authorData, int currentPosition);
}
