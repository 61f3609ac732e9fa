/*
 * Lets a caller ask a fragment to reload its data.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

public interface ICanReload {
   void reload();
}
