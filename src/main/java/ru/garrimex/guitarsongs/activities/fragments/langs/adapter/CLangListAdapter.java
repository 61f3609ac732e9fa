/*
 * Binds language entries to list rows that show the name and a download or remove button. Button
 * taps from row holders come back through ILangListAdapterViewHolderObserver, which this adapter
 * implements by passing the position straight on to the observer given at construction.
 */
package ru.garrimex.guitarsongs.activities.fragments.langs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;
import ru.garrimex.guitarsongs.donate.R;

public class CLangListAdapter extends CDataListAdapter<CLanguageData, CLangListAdapterViewHolder> implements ILangListAdapterViewHolderObserver {

	private final ILangListAdapterObserver mObserver;

	public CLangListAdapter(final Context context, ILangListAdapterObserver observer) {
		super(context, observer);
		mObserver = observer;
	}

	@Override
	public long getItemId(int position) {
		// Uses the entity's own id, so a row id follows the language rather than its position.
		return getItem(position).getId();
	}

	@Override
	public CLangListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mLayoutInflater.inflate(R.layout.row_lang_list, parent, false);
		CLangListAdapterViewHolder vh = new CLangListAdapterViewHolder(v);
		return vh;
	}

	@Override
	protected void onInflateViewHolder(int position, CLangListAdapterViewHolder holder) {
		CLanguageData data = getItem(position);
		holder.name.setText(data.getName());
		// Removed languages offer download; installed ones offer remove.
		holder.button.setText(data.isRemoved() ? ru.garrimex.common.R.string.download : ru.garrimex.common.R.string.remove);
		holder.button.setOnClickListener(holder.mOnButtonClickListener);
	}

	@Override
	public void onButtonClicked(int pos) {
		mObserver.onButtonClicked(pos);
	}

}
