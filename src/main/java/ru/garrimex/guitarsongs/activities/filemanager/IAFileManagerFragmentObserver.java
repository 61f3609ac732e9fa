/*
 * Host activity contract for the file manager: base observer callbacks plus finishing with a
 * result.
 */
package ru.garrimex.guitarsongs.activities.filemanager;

import android.content.Intent;

import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;

public interface IAFileManagerFragmentObserver extends IABaseFragmentObserver {

	void finishActivity(int resultCode, Intent data);

}
