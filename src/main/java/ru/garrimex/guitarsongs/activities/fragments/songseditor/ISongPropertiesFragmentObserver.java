/*
 * Contract for the host of the song properties fragment: it supplies the extra data and the song
 * name, and receives the edited data.
 */
package ru.garrimex.guitarsongs.activities.fragments.songseditor;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;

public interface ISongPropertiesFragmentObserver extends IABaseFragmentObserver {
    public void onFinishEdition(CSongExtData sed);
    public CSongExtData getCurrentSed();
    public String getCurrentSongName();
}
