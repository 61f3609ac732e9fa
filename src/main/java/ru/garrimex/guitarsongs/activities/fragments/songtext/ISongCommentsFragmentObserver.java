/*
 * Host callbacks for CSongCommentsFragment, adding wait-dialog show and hide.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;

public interface ISongCommentsFragmentObserver extends IABaseFragmentObserver {
    void showPleaseWaitDialog();
    void hidePleaseWaitDialog();
}
