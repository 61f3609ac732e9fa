/*
 * Callback that receives the folder ids chosen for adding items to playlists.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

public interface ICanAddToPlaylistAction {
   void completeAddToPlaylistAction(int[] folderIds);
}
