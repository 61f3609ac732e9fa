/*
 * Host callbacks for the main "my" song list: loading it, a view dialog, a server sync and an
 * import from a file.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import ru.garrimex.guitarsongs.activities.fragments.base.ISAListFragmentObserver;

public interface IMainMySongListFragmentObserver extends ISAListFragmentObserver
{
  void loadMainMySongsList();
  void showMyViewDialog();
  void startSyncWithServerTask(boolean showDialog);
  void onImportFromFileAction();
}
