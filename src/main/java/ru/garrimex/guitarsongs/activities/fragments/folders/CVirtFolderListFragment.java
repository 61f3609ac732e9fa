/*
 * Browses a directory on the file system and lists its subdirectories and .txt files, with
 * directories first. The starting path comes from the saved state or the arguments. Tapping a
 * directory hands the observer a CFolderData marked virtual, whose name is the canonical path;
 * tapping a file hands over the file's canonical path. The list is loaded on start only while the
 * adapter has none, and the scroll position is saved on pause and restored on resume.
 */
package ru.garrimex.guitarsongs.activities.fragments.folders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.adapter.CVirtFolderListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.folders.adapter.IVirtFolderListAdapterObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.donate.R;

public class CVirtFolderListFragment extends CDataListFragment implements IVirtFolderListAdapterObserver {

	private static final String ARG_PATH = "ARG_PATH";

	/**
	 * Keeps directories and any file whose name ends in ".txt" in any letter case, e.g.
	 * "Song.TXT".
	 */
	private static final FilenameFilter FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			File file = new File(dir, filename);
			return file.isDirectory() || (filename.toLowerCase().endsWith(".txt"));
		}
	};

	/**
	 * Puts directories before files; two directories or two files are ordered by File.compareTo.
	 * E.g. directory vs file gives -1, file vs directory gives 1, and two files compare by path.
	 */
	private static final Comparator<? super File> COMPARATOR = new Comparator<File>() {
		@Override
		public int compare(File file1, File file2) {
			int result;
			if (file1.isDirectory() && !file2.isDirectory()) {
				result = -1;
			} else if (file1.isDirectory() || !file2.isDirectory()) {
				result = file1.compareTo(file2);
			} else {
				result = 1;
			}
			return result;
		}
	};

	public static Fragment newInstance(String virtualFolder) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, virtualFolder);
		Fragment result = new CVirtFolderListFragment();
		result.setArguments(args);
		return result;
	}

	private IVirtFolderListFragmentObserver mObserver;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mObserver = (IVirtFolderListFragmentObserver) activity;
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}


	private CVirtFolderListAdapter mAdapter;
	private File mCurrentDir;
	private RecyclerView mDataListView;
	private View mEmptyListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.fragment_data_list, container, false);
		mAdapter = new CVirtFolderListAdapter(getActivity(), this);
		// The empty-data text and the progress bar both start hidden; updateListView decides later
		// whether the empty text is shown.
		result.findViewById(R.id.noDataText).setVisibility(View.GONE);
		result.findViewById(com.google.android.gms.R.id.progressBar).setVisibility(View.GONE);


		mDataListView = (RecyclerView)result.findViewById(R.id.dataList);
		mDataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mDataListView.setAdapter(mAdapter);
		mEmptyListView = result.findViewById(R.id.noDataText);

		// The saved path is used first; the argument is used when no path was saved.
		String currentPath = null;
		if(savedInstanceState != null) {
			currentPath = savedInstanceState.getString(ARG_PATH);
		}
		if(currentPath == null) {
			currentPath = getArguments().getString(ARG_PATH);
		}
		mCurrentDir = new File(currentPath);
		return result;
	}

	@Override
	public void onDestroyView() {
		mAdapter = null;
		mDataListView = null;
		mEmptyListView = null;
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The canonical path is saved so that recreation reopens the same directory.
		if(mCurrentDir != null) {
			String path = CAFileSystem.getCanonicalPath(mCurrentDir);
			outState.putString(ARG_PATH, path);
		}
	}

	protected void updateListView() {
		// listFiles returns null when the path is not a readable directory. A null or empty result
		// shows the empty view and leaves the adapter's earlier list in place.
		File[] files = mCurrentDir.listFiles(FILTER);
		ArrayList<File> data = null;
		if(files != null && files.length > 0) {
			data = new ArrayList<>(Arrays.asList(files));
			Collections.sort(data, COMPARATOR);
		}
		if(data != null && data.size() > 0) {
			mAdapter.setList(data);
			mAdapter.notifyDataSetChanged();
			mDataListView.setVisibility(View.VISIBLE);
			mEmptyListView.setVisibility(View.GONE);
		} else {
			mDataListView.setVisibility(View.GONE);
			mEmptyListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mObserver.setTitle(mCurrentDir.getName());
		// Loading happens only while the adapter holds no list, so restarting with a filled view
		// keeps its contents.
		if(mAdapter.getList() == null) {
			updateListView();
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.playlist_folders_icon_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}


	@Override
	public void onClick(int position) {
		File file = mAdapter.getItem(position);
		// Unreadable entries are ignored without any message.
		if(file.canRead()) {
			if(file.isDirectory()) {
				CFolderData folder = new CFolderData();
				folder.setVirtual(true);
				String path = CAFileSystem.getCanonicalPath(file);
				folder.setName(path);
				mObserver.onFolderClicked(folder);
			} else {
				String path = CAFileSystem.getCanonicalPath(file);
				mObserver.onVirtSongClicked(path);
			}
		}
	}
}
