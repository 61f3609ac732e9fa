/*
 * Callbacks through which fragments receive results of the loaders their activity runs.
 */
package ru.garrimex.guitarsongs.activities;

public interface ILoaderObserver {
    int getLoaderId();

    void onLoadFinished(int loaderId, Object data);

    void onLoadReset(int loaderId);
}
