/*
 * Binds folder records into rows inflated from row_folder_list for a list driven by the base
 * adapter. Each folder's database id is used as the row's item id. Virtual folders show only the
 * part of their stored name that CAFileSystem.getFileName returns, with the count hidden. Other
 * folders show their full name and their count.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.donate.R;

public class CFolderListAdapter extends CDataListAdapter<CFolderData, CFolderListAdapterViewHolder> implements
		IFolderListAdapterViewHolderObserver {

	private final IFolderListAdapterObserver mObserver;

	public CFolderListAdapter(Context context, IFolderListAdapterObserver observer) {
		super(context, observer);
		mObserver = observer;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public CFolderListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.row_folder_list, parent, false);
		return new CFolderListAdapterViewHolder(view);
	}

	@Override
	protected void onInflateViewHolder(int position, CFolderListAdapterViewHolder holder) {
		CFolderData item = getItem(position);
		// Both branches set the count's visibility because holders are reused, so a row may still
		// carry the state of whatever it showed before.
		if (item.isVirtual()) {
			String name = CAFileSystem.getFileName(item.getName());
			// An empty name falls back to a fixed placeholder so the row never shows blank text.
			if (TextUtils.isEmpty(name)) {
				name = "ERROR";
			}
			holder.name.setText(name);
			// GONE, unlike INVISIBLE, also frees the space the count would take.
			holder.count.setVisibility(View.GONE);
		} else {
			holder.name.setText(item.getName());
			holder.count.setText(String.valueOf(item.getCount()));
			holder.count.setVisibility(View.VISIBLE);
		}
	}
}
