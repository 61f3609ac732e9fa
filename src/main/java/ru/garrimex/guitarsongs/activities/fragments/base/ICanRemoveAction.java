/*
 * Callback that finishes removing the selected items, as CSAListFragmentBase implements it.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

public interface ICanRemoveAction {

   void completeRemoveAction();
}
