/*
 * Author pager host contract that also handles importing songs from a file.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

public interface IMyAuthorPagerFragmentObserver extends IAuthorPagerFragmentObserver
{
    void onImportFromFileAction();
}
