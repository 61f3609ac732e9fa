/*
 * Shows the comments for one song in a second-level fragment holder, using the author and song
 * connection passed in the launching intent. The fragment is built only on first creation. If the
 * connection extra is missing, a warning is logged and the holder stays empty. Both wait-dialog
 * callbacks do nothing.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import ru.garrimex.guitarsongs.activities.fragments.songtext.CSongCommentsFragment;
import ru.garrimex.guitarsongs.activities.fragments.songtext.ISongCommentsFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.donate.R;

public class CSongCommentsActivity extends CAdActivity
	implements ISongCommentsFragmentObserver {

    /**
     * Both values travel as parcelable extras under keys that onCreate reads back.
     */
    public static Intent newInstance(Context context, CAuthorData author, CSAConnection sa) {
		Intent intent = new Intent(context, CSongCommentsActivity.class);
		intent.putExtra("DATA_AUTHOR", author);
		intent.putExtra("DATA_SA", sa);
		return intent;
    }

	@Override
	protected boolean isAsceticTheme() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder_second);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true); //support for ActionBar
		// On recreation the fragment manager restores the comments fragment by itself.
		if(savedInstanceState == null) {
			CSAConnection sa = getIntent().getParcelableExtra("DATA_SA");
			CAuthorData author = getIntent().getParcelableExtra("DATA_AUTHOR");
			// Only the connection is checked because its song is read; the author goes through as
			// is, even if null.
			if(sa != null) {
				Fragment fragment = CSongCommentsFragment.newInstance(author, sa.getSong());
				//add
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction tr = fm.beginTransaction();
				tr.replace(R.id.fragment_placeholder, fragment);
				// Lets the commit go ahead even after state has been saved, at the cost of losing
				// this change if the activity is then recreated.
				tr.commitAllowingStateLoss();
			}
			else {
				mAnalytics.eventWarning("CSCA:: sa==null");
			}
		}
	}

	@Override
	public String getName() {
		return "SongComments";
	}
    /**
     * Wait-dialog requests from the fragment have no visible effect in this activity.
     */
    @Override
    public void showPleaseWaitDialog() {
    }

    @Override
    public void hidePleaseWaitDialog() {
    }
}
