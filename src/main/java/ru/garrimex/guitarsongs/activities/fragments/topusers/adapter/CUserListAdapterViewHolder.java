/*
 * Holds the rank and count text views of a top users row on top of the base holder's views. It
 * also keeps the observer given to the base holder, typed as the user-list holder observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.topusers.adapter;

import android.view.View;
import android.widget.TextView;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;
import ru.garrimex.guitarsongs.donate.R;

public class CUserListAdapterViewHolder extends CDataListAdapterViewHolder {

	private IUserListAdapterViewHolderObserver mObserver;
	
	public final TextView pos;
	public final TextView count;

	
	public CUserListAdapterViewHolder(View view) {
		super(view);
		
		pos = (TextView)view.findViewById(R.id.tvPos);
		count = (TextView)view.findViewById(R.id.tvCount);
	}

	@Override
	public void setObserver(IDataListAdapterViewHolderObserver observer) {
		super.setObserver(observer);
		// An observer that does not implement IUserListAdapterViewHolderObserver makes this cast
		// throw ClassCastException.
		mObserver = (IUserListAdapterViewHolderObserver)observer;
	}

}
