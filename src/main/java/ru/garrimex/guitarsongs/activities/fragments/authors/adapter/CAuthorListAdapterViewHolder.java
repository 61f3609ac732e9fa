/*
 * Row holder for the author list that also keeps the observer it is given, narrowed to the
 * author-specific observer interface.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors.adapter;

import android.view.View;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

/**
 * Обертка для элемента списка авторов
 *
 */
public class CAuthorListAdapterViewHolder extends CDataListAdapterViewHolder {
    private IAuthorListAdapterViewHolderObserver mObserver;
    public CAuthorListAdapterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setObserver(IDataListAdapterViewHolderObserver observer) {
        super.setObserver(observer);
        // The base class gets the observer first; this cast then throws ClassCastException unless
        // the observer also implements IAuthorListAdapterViewHolderObserver.
        mObserver = (IAuthorListAdapterViewHolderObserver) observer;
    }
}
