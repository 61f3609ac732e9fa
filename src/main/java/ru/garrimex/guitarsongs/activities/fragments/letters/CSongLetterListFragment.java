/*
 * Letter index for the song list under loader id 10. On start it clears to the progress state and
 * reloads when incomplete, forcing a reload only when the model reports that songs changed.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters;

import android.support.v4.app.Fragment;

import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;

public class CSongLetterListFragment  extends CLetterListFragmentBase implements ICanReload {

	public static Fragment newInstance() {
        return new CSongLetterListFragment(); 
    }
	
	@Override
	public void onStart() {
		super.onStart();
		if (!isListCompletlyLoaded()) {
			updateListView(null);
			reload();
		}
		
	}

	@Override
	public int getLoaderId() {
		return 10;
	}

	@Override
	public void reload() {
		boolean isNew = getModel().isSongsChanged();
		mObserver.loadSongsList(isNew);
	}

}
