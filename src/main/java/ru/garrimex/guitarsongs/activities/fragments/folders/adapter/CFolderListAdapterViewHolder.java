/*
 * Holds the views of one folder row. The name view comes from the base holder and this class adds
 * the count view, looked up once by tvCount. setObserver keeps a narrowed copy of the observer
 * next to the one the base class stores.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import android.view.View;
import android.widget.TextView;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;
import ru.garrimex.guitarsongs.donate.R;

public class CFolderListAdapterViewHolder extends CDataListAdapterViewHolder {

	private IFolderListAdapterViewHolderObserver mObserver;

	public CFolderListAdapterViewHolder(View view) {
		super(view);
		count = (TextView) view.findViewById(R.id.tvCount);
	}

	/**
	 * Final and assigned only in the constructor; Java allows the declaration to follow the
	 * constructor.
	 */
	public final TextView count;

	@Override
	public void setObserver(IDataListAdapterViewHolderObserver observer) {
		super.setObserver(observer);
		// The cast throws ClassCastException unless the observer also implements
		// IFolderListAdapterViewHolderObserver.
		mObserver = (IFolderListAdapterViewHolderObserver) observer;
	}
}
