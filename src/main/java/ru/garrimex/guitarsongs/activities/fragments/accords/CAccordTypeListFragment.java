/*
 * Turns each chord type reported by the application's transposer into a list entry and passes the
 * name of a tapped entry to the fragment's observer. The list, adapter and observer all come from
 * the parent fragment.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;

public class CAccordTypeListFragment extends CAccordListFragment {

    @Override
    protected void updateTitle() {
        mObserver.setTitle(getString(R.string.accords));
    }

    @Override
    protected void updateListView() {
        CAccordTransposer accordTransposer = CAApplication.getInstance().getAccordTransposer();

        // Each entry is a new CAccordData with only its name set.
        ArrayList<CAccordData> list = new ArrayList<>();
        String[] accords = accordTransposer.getAccordsTypes();
        for(String acc:accords) {
            CAccordData accord = new CAccordData();
            accord.setName(acc);
            list.add(accord);
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        CAccordData accord = mAdapter.getItem(position);
        String accordName = accord.getName();
        // An entry with an empty name is not passed to the observer.
        if (accordName.length() > 0) {
            mObserver.onAccordTypeNameClicked(accordName);
        }
    }
}
