/*
 * Contract for the host of the song editing fragment: it supplies the connection to edit and
 * receives it after a save.
 */
package ru.garrimex.guitarsongs.activities.fragments.songseditor;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public interface IEditSongFragmentObserver extends IABaseFragmentObserver {
    public void onFinishEdition(CSAConnection sa);
    public CSAConnection getCurrentSA();
}
