/*
 * Host callbacks a fragment uses for its title, options menu and activity.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import android.app.Activity;

public interface IABaseFragmentObserver {

   void setTitle(String title);

   void invalidateOptionsMenu();

   Activity getActivity();
}
