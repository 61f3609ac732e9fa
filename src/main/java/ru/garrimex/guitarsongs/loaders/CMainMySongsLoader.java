/*
 * Reads the user's own songs on a loader thread, sorts them by collated name and keeps the list.
 * The engine is released only when this call actually acquired it.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

/**
 * loads the user's own songs, sorted by name.
 */
public class CMainMySongsLoader extends CBaseSortingLoader<CSAConnection>
{
    private ArrayList<CSAConnection> mResult;

    public CMainMySongsLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void onStartLoading()
    {
        // A kept list is delivered as is, so loadInBackground runs only while mResult is null.
        if (this.mResult != null)
        {
            deliverResult(this.mResult);
        }
        else
        {
            forceLoad();
        }
    }

    @Override
    public ArrayList<CSAConnection> loadInBackground()
    {
        // Set only after acquireDbEngine returns. A failing acquire therefore skips the release in
        // finally, and the call ends with just the error event and the empty list.
        boolean lAcquired = false;
        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            lAcquired = true;
            mResult = lDbEngine.getTableSAConnection().getAllMySongs(false);
            Collections.sort(mResult, mComparator);
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("MainMySLoader", ex.toString());
            // a failure gives an empty list, never null.
            mResult = new ArrayList<CSAConnection>(0);
        }
        finally
        {
            if (lAcquired)
            {
                CAApplication.getInstance().getDbHolder().releaseDbEngine();
            }
        }

        return mResult;
    }
}
