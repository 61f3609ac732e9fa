/*
 * Shows the songs for one author name and leaves the loading to the hosting activity. reloadList
 * clears the list and asks the observer to load, and the result comes back through onLoadFinished,
 * which accepts it only when the loader's argument equals this fragment's author name. The host
 * must implement ISongListFragmentObserver, which is cast in onAttach and dropped in onDetach. A
 * pending-check flag defers a reload to onStart, and a sync-complete event also reloads.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.fragments.base.CSAListFragmentBase;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.loaders.CSongsLoader;

public abstract class CSongListFragmentBase extends CSAListFragmentBase
{
    protected static final String ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME";
    protected static final String ARG_NEED_SYSTEM = "ARG_NEED_SYSTEM";
    protected static final String ARG_NEED_ALL_LANGS = "ARG_NEED_ALL_LANGS";

    protected String mAuthorName;

    private boolean mNeedAllLangs;

    private int mNeedSystem;
    private boolean mShouldCheckList = false;
    private ISongListFragmentObserver mObserver;

    public CSongListFragmentBase()
    {
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        // Throws ClassCastException if the host does not implement the observer interface.
        mObserver = (ISongListFragmentObserver) activity;

        // Once the flag is true it stays true across re-attaches; the observer is asked only while
        // it is false.
        if(!mShouldCheckList)
            mShouldCheckList = mObserver.shouldCheckList(this);
    }

    @Override
    public void onDetach()
    {
        mObserver = null;

        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater,container, savedInstanceState);

        // Bundle defaults apply for arguments without these keys: the name stays null, the system
        // flag is 0 and all-languages is false.
        mAuthorName = getArguments().getString(ARG_AUTHOR_NAME);
        mNeedSystem = getArguments().getInt(ARG_NEED_SYSTEM);
        mNeedAllLangs = getArguments().getBoolean(ARG_NEED_ALL_LANGS);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Reloads only when nothing has been loaded yet or the model reports changed songs.
        if(mShouldCheckList)
            if(mAdapter.getList() == null || getModel().isSongsChanged())
                reloadList();
    }

    public void checkList()
    {
        // If the adapter does not exist yet, the check is postponed by setting the flag so that
        // onStart performs it.
        if(mAdapter != null && (mAdapter.getList() == null || getModel().isSongsChanged()))
            reloadList();
        else mShouldCheckList = true;
    }

    public void reloadList()
    {
        // Clearing first shows an empty list until the observer's loader delivers data.
        updateListView(null);

        // Uses mObserver, so this must run while the fragment is attached.
        mObserver.loadSongsList(mAuthorName,mNeedSystem,needFavOnly(),mNeedAllLangs);
    }

    @Override
    public int getLoaderId()
    {
        return 0;
    }

    @Override
    public void onLoadFinished(int loaderId, Object data)
    {
        if(isCorrectLoader(loaderId))
        {
            updateListView((ArrayList<CSAConnection>) data);

            // The changed flag is cleared only by a resumed fragment, so a page in the background
            // still sees the change when it next starts.
            if(isResumed())
                getModel().clearSongsChangedFlag();
        }
    }

    @Override
    public void onLoadReset(int loaderId)
    {
        if(isCorrectLoader(loaderId))
            updateListView(null);
    }

    private boolean isCorrectLoader(int loaderId)
    {
        // Rejects results meant for another author: a page for author A ignores a loader whose
        // argument is B, and a null author name never matches.
        return mObserver != null && mAuthorName != null &&
                CSongsLoader.isCorrectId(loaderId) && mAuthorName.equals(mObserver.getSongLoaderArg(loaderId));
    }

    public String getCurrentAuthorName()
    {
        return mAuthorName;
    }

    @Override
    public void newEvent(Intent intent)
    {
        super.newEvent(intent);

        String action = intent.getAction();
        // A completed server sync fetches the list again.
        if("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action))
            reloadList();
    }

    protected abstract boolean needFavOnly();

}
