/*
 * Callbacks a host implements to learn which chord or chord type the user picked in a chord list.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords;

import ru.garrimex.guitarsongs.activities.fragments.base.ICommonFragmentObserver;
import ru.garrimex.guitarsongs.activities.utils.Chord;

public interface IAccordListFragmentObserver extends ICommonFragmentObserver {
    void onAccordNameClicked(Chord accords);
    void onAccordTypeNameClicked(String accordType);
}
