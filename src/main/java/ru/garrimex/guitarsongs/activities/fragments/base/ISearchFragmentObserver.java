/*
 * Host callback that receives a search query along with its artist-mode and in-text flags.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

public interface ISearchFragmentObserver {
   void onSearchButtonClicked(String text, boolean isArtistsSearchMode, boolean searchInText);
}
