package ru.garrimex.guitarsongs.activities.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The screen a CSongTextActivityHelper works for: its dialogs are shown over getActivity and the
 * choice goes to the current fragment.
 */
public interface ISongTextActivityHelperObserver {

    Activity getActivity();

    Fragment getCurrentFragment();
}
