/*
 * Lists song languages and lets the user download a language marked removed or remove one that is
 * present; the row's button picks the action. The first time the screen opens, a one-off dialog
 * either offers to download a removed selected language or shows a general hint. The list is read
 * from the language table when the adapter has no list, and it is read again when a remove or
 * download completion event reports success. Download and remove run as application tasks, and
 * this fragment only starts them and reacts to their completion events.
 */
package ru.garrimex.guitarsongs.activities.fragments.langs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.accords.IAccordListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.fragments.langs.adapter.CLangListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.langs.adapter.ILangListAdapterObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;

public class CLangsManagerFragment extends CDataListFragment implements ILangListAdapterObserver {

	public static Fragment newInstance() {
		Fragment fragment = new CLangsManagerFragment();
		return fragment;
	}

	protected CLangListAdapter mAdapter;
	private RecyclerView mDataListView;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host activity must implement IAccordListFragmentObserver, or the cast throws
		// ClassCastException during attach.
		mObserver = ((IAccordListFragmentObserver) activity);
	}

	@Override
	public void onDetach() {
		mObserver = null;
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs once per install: the flag is set at the end whichever dialog was shown, and even
		// when the lookup failed.
		if (!CSettings.getPreference(getContext(), TSettings.EManageLangsScreenShowed, false)) {
			String[] selectedLangs = CSettings.getPrefSongLangs(getContext(), true);
			boolean isDialogShowed = false;
			// only the first language other than ids 1 and 2 is checked
			for (String langId : selectedLangs) {
				if ("1".equals(langId) || "2".equals(langId)) {
					continue;
				}
				try {
					// A non-numeric id makes Integer.valueOf throw; the catch below logs it and
					// the loop still stops.
					final CLanguageData language = mDbEngine.getTableLanguage().getById(Integer.valueOf(langId));
					if (language.isRemoved()) {
						new MaterialDialog.Builder(getContext()).content(
								getString(R.string.downloadAvailableLangMessage, language.getNameLoc()))
								.positiveText(R.string.yes).negativeText(R.string.no)
								.onPositive(new MaterialDialog.SingleButtonCallback() {

									@Override
									public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
										// language is final so the button callback can use it
										// after onCreate has returned.
										CAApplication.getInstance().startDownloadLanguageTask(language.getId());
									}
								}).show();
						isDialogShowed = true;
					}
				} catch (Exception e) {
					mAnalytics.createErrorEvent("CLMF::oncreate", e.toString());
				}
				// The break runs on success and on failure, so at most one language is looked up:
				// with selected ids "1", "5", "7", only "5" is read.
				break;
			}
			// The general hint appears whenever no download offer was shown, including when there
			// were no other ids or the lookup failed.
			if (!isDialogShowed) {
				new MaterialDialog.Builder(getContext()).content(R.string.downloadAndRemoveLangDialogMessage)
						.positiveText(R.string.ok).show();
			}
			CSettings.setPreference(getContext(), TSettings.EManageLangsScreenShowed, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Layout and view ids come from the app's R, while strings come from the common module's R
		// imported above.
		View view = inflater.inflate(ru.garrimex.guitarsongs.donate.R.layout.fragment_data_list, container, false);

		mAdapter = new CLangListAdapter(getActivity(), this);
		view.findViewById(ru.garrimex.guitarsongs.donate.R.id.noDataText).setVisibility(View.GONE);
		// No progress bar is needed because updateListView reads the table directly on the calling
		// thread.
		view.findViewById(com.google.android.gms.R.id.progressBar).setVisibility(View.GONE);
		mDataListView = (RecyclerView) view.findViewById(ru.garrimex.guitarsongs.donate.R.id.dataList);
		mDataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mDataListView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onDestroyView() {
		// A new adapter is built on each onCreateView, so onStart loads the list again after the
		// view is recreated.
		mAdapter = null;
		mDataListView = null;
		super.onDestroyView();
	}

	protected void updateListView() {
		try {
			ArrayList<CLanguageData> list = mDbEngine.getTableLanguage().getAll(true);
			// If reading fails, the adapter keeps its old list, which stays null on a first load,
			// so the next onStart tries again.
			mAdapter.setList(list);
		} catch (Exception e) {
			mAnalytics.createErrorEvent("Exception in updateListView", e.toString());
		}
		// Runs even after a failure, so the rows are redrawn from whatever list the adapter holds.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity().setTitle(R.string.songLanguage);
		// onCreateView always runs before onStart, so mAdapter is not null here.
		if (mAdapter.getList() == null) {
			updateListView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with saveScrollPosition in onPause so the list returns to where the user left it.
		restoreScrollPosition(mDataListView);
	}

	@Override
	public void onPause() {
		saveScrollPosition(mDataListView);
		super.onPause();
	}

	@Override
	public void onClick(int position) {
		// nothing
	}

	@Override
	public void onButtonClicked(int position) {
		CLanguageData item = mAdapter.getItem(position);
		// The same button downloads a language marked removed and asks to remove one that is
		// present.
		if (item.isRemoved()) {
			CAApplication.getInstance().startDownloadLanguageTask(item.getId());
		} else {
			removeLangWithConfirm(item);
		}
	}

	private void removeLangWithConfirm(final CLanguageData lang) {
		try {
			// Failures while building or showing the dialog are reported as a warning instead of
			// being thrown to the caller.
			new MaterialDialog.Builder(getContext()).content(R.string.areYouSureToRemoveLang)
					.positiveText(R.string.yes).negativeText(R.string.no)
					.onPositive(new MaterialDialog.SingleButtonCallback() {

						@Override
						public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
							// The usage event is recorded before the remove task starts, only
							// after the user confirms.
							mAnalytics.createUsageEvent(getActivity(), "LMF:: remove lang " + lang.getId());
							CAApplication.getInstance().startRemoveLanguageTask(lang.getId());
						}
					}).show();
		} catch (Exception e) {
			mAnalytics.eventWarning("removeLangWithConfirm: " + e.toString());
		}
	}

	@Override
	public void newEvent(Intent intent) {
		// The base class handles the event first; this override then reacts only to the two
		// language-task actions.
		super.newEvent(intent);
		String action = intent.getAction();
		if ("ru.garrimex.guitarsongs.v2.removeLangComplete".equals(action)
				|| "ru.garrimex.guitarsongs.v2.downloadLangComplete".equals(action)) {
			int resultCode = CAApplication.getInt(intent, "DATA_RESULT_CODE");
			// Either of these two codes counts as success; any other code is shown to the user
			// through CDisplayError.
			if (resultCode == 0xffff || resultCode == 1) {
				updateListView();
				// The model is told the languages changed only after a successful task, once the
				// list has been reloaded.
				getModel().setupLanguagesChangedFlag();
			} else {
				CDisplayError.showError(getContext(), resultCode, true);
			}
		}
	}
}
