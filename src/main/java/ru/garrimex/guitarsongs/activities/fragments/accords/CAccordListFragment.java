/*
 * Lists the stored chords matching a given name for the current instrument; the name can hold one
 * chord or two separated by " / ". The name arrives through newInstance as "ARG_ACCORD" and is
 * kept across recreation in saved state. onStart loads the list once per adapter, and
 * findAccordType queries the accord table with transposed names, then rewrites each result name
 * into the user's notation. A click parses the clicked name with the same transposer and passes
 * the Chord to the host activity, which must implement IAccordListFragmentObserver.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.accords.adapter.CAccordListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.accords.adapter.IAccordListAdapterObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CDataListFragment;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.TTypInstrument;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAccord;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.CDataModel;

public class CAccordListFragment extends CDataListFragment implements
        IAccordListAdapterObserver {

    protected CAccordListAdapter mAdapter;
    private RecyclerView mDataListView;
    private String mAccordName;
    private CAccordTransposer mTransposer;

    public static Fragment newInstance(String accordName) {
        Fragment fragment = new CAccordListFragment();
        Bundle args = new Bundle();
        args.putString("ARG_ACCORD", accordName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored notation of 9 is handled as 2, and the same value is passed for both
        // constructor arguments.
        int userNotation = CAApplication.getInstance().getUserNotation();
        if (userNotation == 9)
            userNotation = 2;
        mTransposer = new CAccordTransposer(userNotation, userNotation);
    }

    protected IAccordListFragmentObserver mObserver;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement IAccordListFragmentObserver.
        mObserver = (IAccordListFragmentObserver) activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_list, container, false);
        mAdapter = new CAccordListAdapter(getActivity(), this);

        // The empty-state text and progress bar are hidden from the start.
        view.findViewById(R.id.noDataText).setVisibility(View.GONE);
        view.findViewById(com.google.android.gms.R.id.progressBar).setVisibility(View.GONE);
        mDataListView = (RecyclerView) view.findViewById(R.id.dataList);
        mDataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataListView.setAdapter(mAdapter);

        // After recreation the saved name takes precedence over the arguments.
        if (savedInstanceState == null) {
            Bundle arg = getArguments();
            if (arg != null) mAccordName = arg.getString("ARG_ACCORD");
        } else {
            mAccordName = savedInstanceState.getString("ARG_ACCORD");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        mAdapter = null;
        mDataListView = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ARG_ACCORD", mAccordName);
    }

    protected void updateListView() {
        ArrayList<CAccordData> list = findAccordType(
                CDataModel.getAccordType(getActivity()), mAccordName);
        // A null result from findAccordType is handed to the adapter as is.
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    private ArrayList<CAccordData> findAccordType(TTypInstrument instr, String accordName) {
        ArrayList<CAccordData> accordSet;
        try {
            CADbTableAccord accordTable = mDbEngine.getTableAccord();

            String accord1, accord2;
            int k;
            // "Am / C" splits into "Am" and "C", and each part is cut at its first space. The
            // separator must include the spaces; otherwise names has one element, names[1] throws
            // and the catch below returns null.
            if (accordName.indexOf('/') > 0) {
                String[] names = accordName.split(" / ");
                accord1 = names[0];
                accord2 = names[1];
                k = accord1.indexOf(' ');
                if (k > 0)
                    accord1 = accord1.substring(0, k);
                k = accord2.indexOf(' ');
                if (k > 0)
                    accord2 = accord2.substring(0, k);
                Chord chord1, chord2;
                chord1 = mTransposer.newChord(accord1);
                chord2 = mTransposer.newChord(accord2);

                accordSet = accordTable.getAccordSetByName(instr, chord1.getTransposedName(true, true), chord2.getTransposedName(true, true));

            } else {
                k = accordName.indexOf(' ');
                // A name with words after a space is looked up by its first word only.
                String name = (k > 0) ? accordName.substring(0, k) : accordName;

                Chord chord = mTransposer.newChord(name);

                accordSet = accordTable.getAccordSetByName(instr, chord.getTransposedName(true, true));
            }


            // Each result name is parsed as notation 1 and rewritten in place in the user's
            // notation; when the user notation is 1, nothing is renamed.
            int userNotation = mTransposer.getUserNotation();
            if (userNotation != 1) {
                CAccordTransposer transposer =
                        new CAccordTransposer(1, userNotation);
                for (CAccordData accord : accordSet) {
                    Chord chord = transposer.newChord(accord.getName());
                    accord.setName(chord.getTransposedName(true, false));
                }
            }

            return accordSet;
        } catch (Exception e) {
            accordSet = null;
        }

        return accordSet;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateTitle();
        // onCreateView always creates a new adapter, so the list reloads whenever the view is
        // recreated, but not on each restart of the same view.
        if (mAdapter.getList() == null)
            updateListView();
    }

    protected void updateTitle() {
        // The title always comes from the arguments, not from the saved name.
        mObserver.setTitle(getArguments().getString("ARG_ACCORD"));
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreScrollPosition(mDataListView);
    }

    @Override
    public void onPause() {
        saveScrollPosition(mDataListView);
        super.onPause();
    }

    @Override
    public void onClick(int position) {
        CAccordData item = mAdapter.getItem(position);
        // The item name is already in the user's notation, which is why mTransposer, built with
        // that notation, parses it.
        Chord chord = mTransposer.newChord(item.getName());
        mObserver.onAccordNameClicked(chord);
    }

}
