/*
 * Host contract used by CSongListFragmentBase. The host starts song loads, decides whether a newly
 * attached fragment should check its list, and returns each loader's author argument so results
 * can be matched to the right page.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface ISongListFragmentObserver extends ISAListFragmentObserver
{
    void loadSongsList(String authorName, int needSystem, boolean needFavOnly, boolean needAllLangs);

    boolean shouldCheckList(CSongListFragmentBase songListFragmentBase);

    String getSongLoaderArg(int id);
}
