/*
 * Binds a list of CAuthorData records to author rows. The constructor turns on the base adapter's
 * alphabet line, onCreateViewHolder inflates row_author_list into a CAuthorListAdapterViewHolder,
 * and onInflateViewHolder fills in the row's name and picks a text colour by whether the author is
 * a system entry. Item ids are taken from each author's GUID.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CIndexableDataListAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;

/**
 * Адаптер для списка авторов
 *
 */
public class CAuthorListAdapter extends CIndexableDataListAdapter<CAuthorData,CAuthorListAdapterViewHolder> implements IAuthorListAdapterViewHolderObserver {

    public CAuthorListAdapter(Context context, IAuthorListAdapterObserver observer ) {
        super(context,observer);
        setAlphabetLineEnabled(true);
    }

    @Override
    public long getItemId(int position) {
        CAuthorData author = getItem(position);
        if(author==null)return 0;
        // The id is the upper 64 bits of the author's GUID; a position that has no author yields
        // 0.
        return author.getGuid().getMostSignificantBits();
    }

    @Override
    public CAuthorListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Создание View-элемента из шаблона
        View view = mLayoutInflater.inflate(R.layout.row_author_list, parent, false);
        CAuthorListAdapterViewHolder viewh = new CAuthorListAdapterViewHolder(view);
        return viewh;
    }

    @Override
    protected void onInflateViewHolder(int position, CAuthorListAdapterViewHolder holder) {
        // Populate CAuthorData view with parsed data
        CAuthorData author = getItem(position);
        // A missing author shows the placeholder "..." and falls to the user colour below, because
        // the system-colour test also requires a non-null author.
        String name = author!=null ? author.getName() : "...";
        holder.name.setText(name);
        if( author!=null && author.isSystem() ){
            holder.name.setTextColor(mSystemTextColor);
        }
        else{
            holder.name.setTextColor(mUserTextColor);
        }
    }


}
