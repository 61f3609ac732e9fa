/*
 * Binds user records to rows of the top users list, showing rank, name and song count. The
 * anonymous label is read once in the constructor and replaces empty names when binding. Item ids
 * come from the name's hash.
 */
package ru.garrimex.guitarsongs.activities.fragments.topusers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CSenderData;

public class CUserListAdapter extends CDataListAdapter<CSenderData, CUserListAdapterViewHolder> implements IUserListAdapterViewHolderObserver {

	private final IUserListAdapterObserver mObserver;
	private final String mAnonymousName;
	
	public CUserListAdapter(final Context context, IUserListAdapterObserver observer) {
		super(context, observer);
		this.mObserver = observer;

		// Read once here so binding each row does not look up the string again.
		mAnonymousName = context.getString(R.string.anonymous);
	}
	
	
	@Override
	public long getItemId(int position) {
		// Equal names give equal ids; the name is expected to be non-null here.
		return getItem(position).getName().hashCode();
	}

	

	@Override
	public CUserListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(ru.garrimex.guitarsongs.donate.R.layout.row_top_users_list, parent, false);
        CUserListAdapterViewHolder vh = new CUserListAdapterViewHolder(view);
        return vh;
	}

	@Override
	protected void onInflateViewHolder(int position, CUserListAdapterViewHolder vh) {
		CSenderData data = getItem(position);

		// Rank is one-based: position 0 shows "1".
		vh.pos.setText(String.valueOf(position + 1));	// position

		String authorName = data.getName();
		// TextUtils.isEmpty covers both null and "", so either shows the anonymous label.
		if(TextUtils.isEmpty(authorName))
			authorName = mAnonymousName;		
		vh.name.setText(authorName);	// name

		int count = data.getSongsCount();
		// Cleared first because a recycled holder keeps the previous row's text; a count of 0 or
		// less leaves the cell blank.
		vh.count.setText("");
		if(count > 0)
			vh.count.setText(String.valueOf(count));	// count		
	}


}
