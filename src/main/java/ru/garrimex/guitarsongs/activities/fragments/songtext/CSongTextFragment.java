/*
 * Base fragment that shows one song in a CSongView. The argument position picks a CSAConnection
 * from the host's list, and for editable songs the full song data is reloaded from the model
 * first. The host must implement ISongTextFragmentObserver, cast in onAttach. Song-view callbacks
 * arrive here; most are empty hooks for subclasses, and transposition changes are saved to the
 * song extension table. Subclasses swap the layout through mLayoutId in their constructors.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.ISongFragmentListener;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.activities.views.CSongView;
import ru.garrimex.guitarsongs.activities.views.ISongViewObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.donate.R;

public class CSongTextFragment extends CModelFragment
        implements ISongFragmentListener, ISongViewObserver {

    protected ISongTextFragmentObserver mObserver;

    protected CSongView mSongView;
    /**
     * Subclasses replace this before onCreateView; their layout must still contain the R.id.text
     * song view.
     */
    protected int mLayoutId = R.layout.fragment_songtext;

    public static Fragment newInstance(int i_Pos) {
        Fragment f = new CSongTextFragment();

        Bundle args = new Bundle();
        args.putInt("KEY_SONG_POS", i_Pos);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // Returns null without a container or observer; subclasses check for the null view before
        // using it.
        if (container == null || mObserver == null) {
            //без контейнера или наблюдателя view не создаем
            mAnalytics.eventWarning("onCreateView:: mObserver==null");
            return null;
        }

        view = inflater.inflate(mLayoutId, container, false);
        mSongView = (CSongView) view.findViewById(R.id.text);

        mSongView.setObserver(this);

        // The position must be a valid index into the host's list, or list.get throws.
        int pos = getArguments().getInt("KEY_SONG_POS");
        ArrayList<CSAConnection> list = mObserver.getSAList();

        if (list != null && list.size() > 0) {
            CSAConnection sa = list.get(pos);

            if (!mObserver.isSongReadOnly()) {//only for non read-only songs
                // The reload may return null, in which case onSongDataChanged hides the song view.
                CSongData song = getFullSongData(sa.getSong());
                sa.setSong(song);
            }

            // Called on an overridable method, so subclass overrides run here before the subclass
            // has looked up its own views.
            onSongDataChanged(sa);
        }
        return view;
    }

    /**
     * Returns null for null input, for a song not found, or on any exception, reporting a warning
     * to analytics in the last two cases.
     */
    private CSongData getFullSongData(CSongData i_Song) {
        CSongData result = null;

        if (i_Song == null) {
            return result;
        }

        try {
            result = getModel().getSongByGuid(mDbEngine, i_Song.getGuid());
            if (result==null) {
                mAnalytics.eventWarning("getFullSongData:: result==null");
            }
        } catch (Exception e) {
            mAnalytics.eventWarning("getFullSongData:: Exception",e.toString());
            result = null;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        if (mSongView != null) {
            mSongView.onDestroy();
        }
        mSongView = null;

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context i_Activity) {
        super.onAttach(i_Activity);
        mObserver = (ISongTextFragmentObserver) i_Activity;
    }

    @Override
    public void onDetach() {
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onSongDataChanged(CSAConnection i_SA) {
        if (mSongView != null) {
            if (i_SA != null && i_SA.getSong() != null) {
                mSongView.setSong(i_SA);
                mSongView.setVisibility(View.VISIBLE);
            } else {
                mSongView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onSongAccordTransposeNumChanged(int i_Num) {
        // Assumes a view and a song are present; the new value is saved before key detection and
        // redraw.
        CSongData song = mSongView.getSong();
        song.setTransposeNum(i_Num);

        updateSongTransposeNum(song);
        mSongView.detectKey();

        mSongView.invalidate();
    }

    private boolean updateSongTransposeNum(CSongData i_Song) {
        // Database errors are reported to analytics and not rethrown.
        try {
            CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
            sedTable.updateTransposeNum(i_Song);
        } catch (Exception e) {
            mAnalytics.createErrorEvent("updateSongTransposeNum", e.toString());
        }

        return false;
    }

    @Override
    public void songViewCanvasSizeChanged(int xNew, int yNew) {
    }

    @Override
    public void songViewFirstAccordChanged() {
    }

    @Override
    public void songViewAccordClicked(Chord i_Chord) {
        mObserver.onAccordNameClicked(i_Chord);
    }

    @Override
    public void songViewFontSizeChanged(int i_FontSize) {

    }

    protected void setTextSize(int zoomValue) {
        // Applies the zoom to the view and then notifies the overridable font-size hook.
        mSongView.setTextSize(zoomValue);
        songViewFontSizeChanged(zoomValue);
    }

    protected CSongData getCurrentSong() {
        return mSongView == null ? null : mSongView.getSong();
    }

    public CSAConnection getCurrentSA() {
        return mSongView == null ? null : mSongView.getSA();
    }
}
