/*
 * Letter index for the author list. On start it shows the progress state and requests authors
 * unless the list is already complete, while reload forces a fresh load.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters;

import android.support.v4.app.Fragment;

import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;

public class CAuthorLetterListFragment  extends CLetterListFragmentBase implements ICanReload {
	
	public static Fragment newInstance() {
		return new CAuthorLetterListFragment(); 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (!isListCompletlyLoaded()) {
			updateListView(null);
			mObserver.loadAuthorsList(this, false);
		}
	}	
	


	@Override
	public int getLoaderId() {
		return 1;
	}

	@Override
	public void reload() {
		mObserver.loadAuthorsList(this, true);
	}



}
