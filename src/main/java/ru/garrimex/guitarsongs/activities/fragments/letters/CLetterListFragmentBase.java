/*
 * Shows a grid of index letters built from a list of named items, switching between a progress
 * bar, a no-data message and the grid. Subclasses pick a loader id and start loading; results
 * reach onLoadFinished, which passes them to updateListView, where calcSections reduces the names
 * to letters for the adapter. The host context, cast on attach, handles loading, letter taps and
 * menu actions; view fields exist only between onCreateView and onDestroyView.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.letters.adapter.CLetterListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.letters.adapter.ILetterListAdapterObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CLetterData;
import ru.garrimex.guitarsongs.dbengine.entities.IHasName;
import ru.garrimex.guitarsongs.donate.R;

/**
 * Каркас для списка букв, по которым можно наводить.
 * Отображает в зависимости от состояния либо просто полученный список (набор)
 * либо текстовое сообщение об отсутсвующих данных
 * или окно загрузки
 *
 */
public abstract  class CLetterListFragmentBase extends CDataListFragment implements ILoaderObserver, ILetterListAdapterObserver {
	
	protected CLetterListAdapter mAdapter;
	private List<IHasName> mDataList;
	private View mEmptyListView;
	private View mProgressBar;
	private RecyclerView mDataListView;
	protected ILetterListFragmentBaseObserver mObserver;

	/**
	 * Получить уведомление еще до создания окна
	 * (в отличие от onCreate(), которые гарантирует только,
	 * то это событие произойдет еще до создания самого окна 
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement
		// ILetterListFragmentBaseObserver.
		mObserver = (ILetterListFragmentBaseObserver) activity;
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	/**
	 * После создания фрагмента, но еще до создания View
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_indexable_data_list, container, false);

		mAdapter = new CLetterListAdapter(getContext(), this);

		mEmptyListView = rootView.findViewById(R.id.noDataText);
		mProgressBar = rootView.findViewById(com.google.android.gms.R.id.progressBar);
		mDataListView = (RecyclerView) rootView.findViewById(R.id.dataList);
		int width = getScreenWidth();
		float widthDp = CAUtils.dpToPx(70.0F, getContext());
		// Column count is the screen width divided by 70 dp in pixels, truncated; for example a
		// 1080 px screen with 210 px per cell gives 5 columns.
		int colNum = (int) (width / widthDp);
		GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), colNum);
		mDataListView.setLayoutManager(mLayoutManager);
		mDataListView.setVerticalScrollBarEnabled(true);
		mDataListView.setAdapter(mAdapter);
		// Starts in the loading state until updateListView receives data.
		mProgressBar.setVisibility(View.VISIBLE);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clearing these lets updateListView return early when data arrives after the view is
		// gone.
		mAdapter = null;
		mEmptyListView = null;
		mProgressBar = null;
		mDataListView = null;
		super.onDestroyView();
	}

	/**
	 * Получить ширину экрана.
	 */
	private int getScreenWidth() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;

	}

	/**
	 * Обновить список
	 */
	protected void updateListView(ArrayList<IHasName> values) {

		// The raw list is kept even without a view, so onClick can hand the full list to the
		// observer.
		mDataList = values;

		if (mAdapter == null) return;

		boolean firstInit = mAdapter.getList() == null;
		// Null means still loading: the progress bar is shown and the adapter list is cleared; an
		// empty list shows the no-data text.
		boolean needProgressBar = values == null;
		if (mProgressBar != null) {
			if (needProgressBar) {
				mProgressBar.setVisibility(View.VISIBLE);

			} else {
				mProgressBar.setVisibility(View.GONE);

				if (values.size() > 0) {
					mEmptyListView.setVisibility(View.GONE);

				} else {
					mEmptyListView.setVisibility(View.VISIBLE);
				}
			}
		}

		mAdapter.setList(calcSections(values));
		mAdapter.notifyDataSetChanged();

		// Scroll position is restored only the first time real data replaces an empty adapter.
		if (firstInit && !needProgressBar) {
			restoreScrollPosition(mDataListView);
		}
	}

	/**
	 * Assumes names arrive sorted: a letter is added each time the first character differs from
	 * the previous one, so unsorted input repeats letters. Example: Abba, Aria, Beatles, 1990s,
	 * Queen gives A, B, #, Q. Empty names are skipped, non-letters become #, and case is kept, so
	 * a and A are separate.
	 */
	private ArrayList<CLetterData> calcSections(List<IHasName> values) {
		ArrayList<CLetterData> list;
		if (values == null) {
			list = null;
		} else {
			char currentSection = ' ';
			list = new ArrayList<>();
			for (IHasName data: values) {
				String value = data.getName();
				if (!TextUtils.isEmpty(value)) {
					char ch = value.charAt(0);
					if (!Character.isLetter(ch))  ch = '#';
					if (currentSection != ch) {
						currentSection = ch;
						list.add(new CLetterData(ch));
					}
				}
			}
		}
		return list;
	}


	/**
	 * После успешного запуска, но еще до начала взаимодействия с пользователем
	 */
	@Override
	public void onStart() {
		super.onStart();
		mObserver.setTitle(getString(ru.garrimex.common.R.string.guitar_songs));
	}

	/**
	 * Проверить, заполнен ли список не частично 
	 * (когда из БД запрашиваются только определенные данные), а целиком
	 */
	protected boolean isListCompletlyLoaded() {
		// False while the adapter has no list, or when a non-empty list has a null first or last
		// entry; an empty list counts as complete.
		boolean result = true;
		ArrayList<CLetterData> list = mAdapter.getList();
		if (list == null) {
			result = false;
		} else {
			int size = list.size();
			if (size != 0 && (list.get(0) == null || list.get(size-1) == null)) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onLoadFinished(int loaderId, Object data) {
		if (loaderId == getLoaderId()) {
			// Only results for this fragment's loader id are taken; the data is cast unchecked to
			// a name list.
			updateListView((ArrayList<IHasName>)data);
		}
	}

	@Override
	public void onLoadReset(int loaderId) {
		if (loaderId == getLoaderId()) {
			updateListView(null);
		}
	}

	@Override
	public void onClick(int pos) {
		CLetterData value = mAdapter.getItem(pos);
		// Passes the whole name list and the first character of the tapped entry's name.
		mObserver.onLetterClicked(this, mDataList, value.getName().charAt(0));
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.authors_icon_menu, menu);
		// The shared menu's show-removed item is hidden here.
		menu.findItem(R.id.action_show_removed).setVisible(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			
			case R.id.action_sync_with_server:	
				mObserver.startSyncWithServerTask(false);
				mAnalytics.createUsageEvent(getActivity(), "MainSLF::sync_with_server");
				break;
	
			case R.id.action_choose_lang:
				mObserver.showChooseLangDialog();
				mAnalytics.createUsageEvent(getActivity(), "MainSLF::choose_lang");
				break;
				
			case R.id.action_view:
				mObserver.showViewDialog();
				break;
				
			default:
				return false;
		}
		return true;
	}
}
