/*
 * Binds CAccordData items to rows inflated from row_accord_list and shows each item's name. List
 * storage and item lookup come from the generic base adapter, which also receives the observer.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;
import ru.garrimex.guitarsongs.donate.R;

public class CAccordListAdapter extends CDataListAdapter<CAccordData, CAccordListAdapterViewHolder> implements IAccordListAdapterViewHolderObserver {
    private final IAccordListAdapterObserver mObserver;

    public CAccordListAdapter(Context context, IAccordListAdapterObserver observer) {
        super(context, observer);
        mObserver = observer;
    }

    @Override
    public long getItemId(int position) {
        // The row's id is the stored entity id of the item at that position, not the position
        // itself.
        return getItem(position).getId();
    }

    @Override
    public CAccordListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView; passing true would add it to
        // the parent right away.
        View view = mLayoutInflater.inflate(R.layout.row_accord_list, parent, false);
        return new CAccordListAdapterViewHolder(view);
    }

    @Override
    protected void onInflateViewHolder(int position, CAccordListAdapterViewHolder holder) {
        CAccordData item = getItem(position);
        // Only the name is bound; holder.name is the text view that the holder exposes.
        holder.name.setText(item.getName());
    }
}
