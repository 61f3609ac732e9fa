/*
 * Shows the songs of one user. The name is passed in through newInstance arguments and kept across
 * recreation in the saved state. On start, while the adapter holds no list, it calls
 * updateListView(null) and asks the host activity to load that user's songs. Items show stars and
 * author names, and the loader id is 6.
 */
package ru.garrimex.guitarsongs.activities.fragments.usersongs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;

public class CUserSongsListFragment extends CSAListFragmentBase {
	
	/**
	 * One key serves both the arguments bundle and the saved instance state.
	 */
	private static final String ARG_USER_NAME = "ARG_USER_NAME";
		
	private IUserSongsListFragmentObserver mObserver;
	
	private String mUserName;		
	
	
	public static Fragment newInstance(String userName){
		Bundle bundle = new Bundle();
		bundle.putString(ARG_USER_NAME, userName);
		Fragment result = new CUserSongsListFragment();
		result.setArguments(bundle);		
		return result;
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host activity must implement IUserSongsListFragmentObserver; otherwise this cast
		// throws ClassCastException.
		mObserver = (IUserSongsListFragmentObserver)activity;
	}


	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state is read before the arguments, so the name stored in onSaveInstanceState is
		// used after recreation.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// restore args
		if(savedInstanceState != null)
			mUserName = savedInstanceState.getString(ARG_USER_NAME);
		else
			mUserName = getArguments().getString(ARG_USER_NAME);
				
        return view;
	}	
	

	@Override
	protected boolean isStarInItemsAvailable() {
		return true;
	}
	
	@Override
	protected boolean isNeedShowAuthorName() {
		return true;
	}
	
	@Override
	protected int getOptionsMenuResourceId() {
		return 0;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);
		
		// Stored under the argument key so onCreateView can read it back the same way.
		outState.putString(ARG_USER_NAME, mUserName);
	}
        
    
	@Override
	public int getLoaderId(){
		return 6;
	}


	@Override
	public void onStart() {
		super.onStart();
		// mUserName is set in onCreateView, which runs before onStart, so the load request carries
		// the user's name.
		if(mAdapter.getList() == null){
			updateListView(null);
			mObserver.loadUserSongsList(mUserName);
		}
	}
	
}
