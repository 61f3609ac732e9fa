/*
 * Back-press hook that returns a boolean result to its caller.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

public interface IOnBackPressedListener {
   boolean onBackPressed();
}
