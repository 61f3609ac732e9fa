/*
 * Host callbacks song text fragments need: the song list their argument position indexes,
 * chord-click forwarding, and a read-only flag.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

public interface ISongTextFragmentObserver extends IABaseFragmentObserver {
    ArrayList<CSAConnection> getSAList();
    void onAccordNameClicked(Chord i_Chord);
    boolean isSongReadOnly();
}
