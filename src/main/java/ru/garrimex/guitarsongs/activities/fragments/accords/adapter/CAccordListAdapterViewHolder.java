/*
 * View holder for chord rows. It passes the observer to the base holder and also keeps it as the
 * chord-specific observer type.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords.adapter;

import android.view.View;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public class CAccordListAdapterViewHolder extends CDataListAdapterViewHolder {
    private IAccordListAdapterViewHolderObserver mObserver;

    public CAccordListAdapterViewHolder(View containerView) {
        super(containerView);
    }

    @Override
    public void setObserver(IDataListAdapterViewHolderObserver observer) {
        super.setObserver(observer);
        // The cast throws ClassCastException if it is given an observer of any other type.
        mObserver = (IAccordListAdapterViewHolderObserver) observer;
    }
}
