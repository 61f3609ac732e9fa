/*
 * Displays a ranked list of users in a RecyclerView and opens a user's songs screen when a row is
 * clicked. On start, while the adapter has no list, the host activity is asked to load the list.
 * Results come back through onLoadFinished with loader id 7, which fills the adapter and switches
 * between the progress bar, the empty-list text and the list. Scroll position is saved on pause
 * and restored on resume and after each non-null update.
 */
package ru.garrimex.guitarsongs.activities.fragments.topusers;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.CUserSongsActivity;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.topusers.adapter.CUserListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.topusers.adapter.IUserListAdapterObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CSenderData;
import ru.garrimex.guitarsongs.donate.R;

public class CTopUsersListFragment extends CDataListFragment implements ILoaderObserver, IUserListAdapterObserver {
	
	protected CUserListAdapter mAdapter;	
	protected ITopUserListFragmentObserver mObserver;	
	
	private View mEmptyListView;
	private View mProgressBar;
	private RecyclerView mDataListView;	
	
	
	public CTopUsersListFragment(){}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host activity must implement ITopUserListFragmentObserver; otherwise this cast
		// throws ClassCastException.
		mObserver = (ITopUserListFragmentObserver)activity;		
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation builds a new adapter bound to this fragment, which receives row
        // clicks through onClick.
        View view = inflater.inflate(R.layout.fragment_data_list, container, false);
        mAdapter = new CUserListAdapter(getActivity(), this);
        mEmptyListView = view.findViewById(R.id.noDataText);        
        mProgressBar = view.findViewById(com.google.android.gms.R.id.progressBar);
        mDataListView = (RecyclerView)view.findViewById(R.id.dataList);        
        mDataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mDataListView.setAdapter(mAdapter);		
		// Starts in the loading state until updateListView receives a list.
		mProgressBar.setVisibility(View.VISIBLE);        
        return view;
    }
	
	@Override
	public void onDestroyView() {
		// Adapter and views belong to the current view hierarchy and are released with it;
		// onCreateView creates them again.
		mAdapter = null;
		mEmptyListView = null;
		mProgressBar = null;
		mDataListView = null;
		super.onDestroyView();
	}
	
	/*
	 * Update Listview content
	 */
	protected void updateListView(ArrayList<CSenderData> list){

		// A null list means loading: the progress bar shows and the empty text hides. A non-null
		// list hides the progress bar and shows the empty text only when it has no items, so an
		// empty list gives progress GONE and empty text VISIBLE.
		boolean needProgressBar = list == null;
		
		// Views exist only between onCreateView and onDestroyView, so visibility changes are
		// skipped outside that span.
		if(mProgressBar != null){
			if(needProgressBar){
				mProgressBar.setVisibility(View.VISIBLE);
				mEmptyListView.setVisibility(View.GONE);
			}
			else{
				mProgressBar.setVisibility(View.GONE);
				if (list.size() > 0)
					mEmptyListView.setVisibility(View.GONE);
		        else
		        	mEmptyListView.setVisibility(View.VISIBLE);
			}
		}

		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();
		
		// Scroll position is restored only once real rows are bound, not for the loading state.
		if(!needProgressBar)
			restoreScrollPosition(mDataListView);		
	}

    
    
    @Override
    public void onStart() {
    	super.onStart();    	
    	// The load is requested only while the adapter has no list, so returning from another
    	// screen keeps the loaded data.
    	if(mAdapter.getList() == null){
        	updateListView(null);
        	mObserver.loadTopUsersList();
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	restoreScrollPosition(mDataListView);
    }
    
    @Override
    public void onPause() {
    	saveScrollPosition(mDataListView);
    	super.onPause();
    }
    
    
    
	@Override
    public int getLoaderId(){
        return 7;
    }

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(int id, Object data) {
        // The id check ignores results from other loaders; the data of loader 7 is taken as a list
        // of CSenderData.
        if(id == 7)
			updateListView( (ArrayList<CSenderData>)data );
    }
	
	@Override
	public void onLoadReset(int id) {
		// A reset of loader 7 returns the screen to the loading state.
		if(id == 7)
			updateListView(null);		
	}
	
	@Override
	public void onClick(int position) {
		// The position indexes the adapter's current list; the clicked user's name is passed to
		// CUserSongsActivity.
		CSenderData userData = mAdapter.getItem(position);
		startActivity(CUserSongsActivity.newInstance(getActivity(), userData.getName()));
	}	
}
