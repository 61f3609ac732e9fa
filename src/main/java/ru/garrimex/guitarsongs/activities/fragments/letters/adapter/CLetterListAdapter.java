/*
 * Binds CLetterData items to list rows. Each row is inflated from row_letter_list into a
 * CLetterListAdapterViewHolder, and binding copies the item's name into the holder's name view.
 * Each row's stable id comes from the first character of the item's name.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CLetterData;
import ru.garrimex.guitarsongs.donate.R;

public class CLetterListAdapter extends CDataListAdapter<CLetterData, CLetterListAdapterViewHolder>
        implements ILetterListAdapterViewHolderObserver {

    public CLetterListAdapter(Context context, ILetterListAdapterObserver observer) {
        super(context, observer);
    }

    @Override
    public long getItemId(int position) {
        CLetterData item = getItem(position);
        // The id is the char code of the name's first character, so "A" gives 65. A null item
        // gives 0. Two names with the same first letter get the same id.
        return item == null ? 0 : item.getName().charAt(0);
    }

    @Override
    public CLetterListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters (attachToRoot false). The list attaches
        // the row itself.
        View view = mLayoutInflater.inflate(R.layout.row_letter_list, parent, false);
        return new CLetterListAdapterViewHolder(view);
    }

    @Override
    protected void onInflateViewHolder(int position, CLetterListAdapterViewHolder holder) {
        CLetterData item = getItem(position);
        holder.name.setText(item.getName());
    }
}
