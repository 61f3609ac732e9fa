/*
 * Row holder for the language list that adds a download/remove button; being its own click
 * listener, it sends button taps to the language observer with the adapter position and passes any
 * other tap to the parent holder.
 */
package ru.garrimex.guitarsongs.activities.fragments.langs.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;
import ru.garrimex.guitarsongs.donate.R;

public class CLangListAdapterViewHolder  extends CDataListAdapterViewHolder {

	public final Button button;

	/**
	 * Дополнительно к родительскому можно задать слушатель для обработки нажатия на кнопку.
	 */
	public final View.OnClickListener mOnButtonClickListener;
	
	private ILangListAdapterViewHolderObserver mObserver;


	public CLangListAdapterViewHolder(View view) {
		super(view);
		button = (Button) view.findViewById(R.id.bButton);
		mOnButtonClickListener = this;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bButton) {
			int pos = getAdapterPosition();
			// NO_POSITION is skipped because the row may no longer be bound to an item.
			if (pos != RecyclerView.NO_POSITION) {
				mObserver.onButtonClicked(pos);
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void setObserver(IDataListAdapterViewHolderObserver observer) {
		super.setObserver(observer);
		// The cast requires the observer to implement ILangListAdapterViewHolderObserver, as
		// CLangListAdapter does.
		mObserver = (ILangListAdapterViewHolderObserver) observer;
	}


}
