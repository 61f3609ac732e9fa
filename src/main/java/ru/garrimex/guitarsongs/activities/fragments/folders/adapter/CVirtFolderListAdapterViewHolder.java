/*
 * Holds the views of one virtual-folder row. The name view comes from the base holder and this
 * class adds the icon view, looked up by ivIcon. setObserver keeps a narrowed copy of the observer
 * next to the base class's copy.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import android.view.View;
import android.widget.ImageView;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;
import ru.garrimex.guitarsongs.donate.R;

public class CVirtFolderListAdapterViewHolder extends CDataListAdapterViewHolder {

	private IVirtFolderListAdapterViewHolderObserver mObserver;

	public CVirtFolderListAdapterViewHolder(View view) {
		super(view);
		icon = (ImageView) view.findViewById(R.id.ivIcon);
	}

	public final ImageView icon;

	@Override
	public void setObserver(IDataListAdapterViewHolderObserver observer) {
		super.setObserver(observer);
		// The cast throws ClassCastException unless the observer also implements
		// IVirtFolderListAdapterViewHolderObserver.
		mObserver = (IVirtFolderListAdapterViewHolderObserver) observer;
	}
}
