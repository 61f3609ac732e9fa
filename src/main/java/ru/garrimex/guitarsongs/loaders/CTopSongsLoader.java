/*
 * Loads the top songs in the background, limited to the user's song languages and to a count read
 * from the last-sync preference, and caches them in mResult for later starts.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;

import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;

public class CTopSongsLoader extends AsyncTaskLoader<ArrayList<CSAConnection>>
{
    private ArrayList<CSAConnection> mResult;

    public CTopSongsLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void onStartLoading()
    {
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



        try
        {

            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            CADbTableSAConnection lDbTableSAConnection = lDbEngine.getTableSAConnection();

            // The language selection goes to the query as one string rather than as a list.
            String lLangs=CSettings.getPrefSongLangsStr(this.getContext(), true);

            // The count comes from TSettings.ELastSyncCount and is passed unchanged to getTopSongs
            // together with the languages.
            int lCount =CSettings.getIntPreference(getContext(), TSettings.ELastSyncCount);

            mResult = lDbTableSAConnection.getTopSongs(lCount, lLangs);

        }
        catch (CException ex)
        {
            // Only CException is mapped to an empty list; other exceptions leave the method after
            // the finally block releases the engine.
            CAApplication.getInstance().getAnalytics().createErrorEvent("TopSLoader", ex.toString());
            mResult = new ArrayList<CSAConnection>(0);
        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;

    }
}
