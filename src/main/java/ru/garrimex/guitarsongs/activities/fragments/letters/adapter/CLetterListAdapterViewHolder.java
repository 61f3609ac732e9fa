/*
 * Row holder for the letter list. When an observer is set, the base class gets it first, and the
 * holder also keeps a copy typed as the letter-specific observer interface.
 */
package ru.garrimex.guitarsongs.activities.fragments.letters.adapter;

import android.view.View;

import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CDataListAdapterViewHolder;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterViewHolderObserver;

public class CLetterListAdapterViewHolder extends CDataListAdapterViewHolder {

    private ILetterListAdapterViewHolderObserver mObserver;

    public CLetterListAdapterViewHolder(View view) {
        super(view);
    }

    public void setObserver(IDataListAdapterViewHolderObserver observer) {
        super.setObserver(observer);
        // The observer given here must implement ILetterListAdapterViewHolderObserver, or this
        // cast throws ClassCastException.
        mObserver = (ILetterListAdapterViewHolderObserver)observer;
    }
}
