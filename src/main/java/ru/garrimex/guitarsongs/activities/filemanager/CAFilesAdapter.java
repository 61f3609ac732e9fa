package ru.garrimex.guitarsongs.activities.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the file manager: one per file, folders marked with a trailing slash; selected rows
 * are shown activated.
 */
public class CAFilesAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private List<File> mFiles;
	private final ArrayList<Integer> mSelectedItems = new ArrayList<>();

	public CAFilesAdapter(Context context, List<File> files) {
		mInflater = LayoutInflater.from(context);
		mFiles = files;
	}

	/**
	 * A new list drops the selection, whose positions belonged to the old one.
	 */
	public void updateFileList(List<File> files) {
		mFiles = files;
		mSelectedItems.clear();
	}

	@Override
	public int getCount() {
		return mFiles == null ? 0 : mFiles.size();
	}

	@Override
	public File getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Integer> getSelectedItems() {
		return mSelectedItems;
	}

	/**
	 * Toggles the row: a selected row is unselected.
	 */
	public void selectItem(int position) {
		Integer pos = position;
		if (!mSelectedItems.remove(pos)) {
			mSelectedItems.add(pos);
		}
		notifyDataSetChanged();
	}

	public void clearSelection() {
		mSelectedItems.clear();
		notifyDataSetChanged();
	}

	public void updateSelection(List<Integer> positions) {
		mSelectedItems.clear();
		mSelectedItems.addAll(positions);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: mInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false);
		File file = getItem(position);
		((TextView) view.findViewById(android.R.id.text1))
				.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
		view.setActivated(mSelectedItems.contains(position));
		return view;
	}
}
