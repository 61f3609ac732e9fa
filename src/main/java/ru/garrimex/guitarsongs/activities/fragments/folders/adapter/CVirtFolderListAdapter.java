/*
 * Shows a list of File entries in rows from row_virt_folder_list. Each row displays the file's
 * name and shows an icon only for directories. Item ids are derived from the absolute path.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapter;
import ru.garrimex.guitarsongs.donate.R;

public class CVirtFolderListAdapter extends CDataListAdapter<File, CVirtFolderListAdapterViewHolder> implements
		IVirtFolderListAdapterViewHolderObserver {

	private final IVirtFolderListAdapterObserver mObserver;

	public CVirtFolderListAdapter(Context context, IVirtFolderListAdapterObserver observer) {
		super(context, observer);
		mObserver = observer;
	}

	@Override
	public long getItemId(int position) {
		// The same path always gives the same id across reloads. The int hash of the path string
		// is widened to long.
		return getItem(position).getAbsolutePath().hashCode();
	}

	@Override
	public CVirtFolderListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.row_virt_folder_list, parent, false);
		return new CVirtFolderListAdapterViewHolder(view);
	}

	@Override
	protected void onInflateViewHolder(int position, CVirtFolderListAdapterViewHolder holder) {
		File item = getItem(position);
		// File.isDirectory checks the file system on every bind and returns false for a path that
		// does not exist, so such entries show no icon.
		if (item.isDirectory()) {
			// Both branches set the icon's visibility because a recycled holder may still carry
			// the state of an earlier row.
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		holder.name.setText(item.getName());
	}
}
