package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

/**
 * loads the songs updated by the last syncs, limited by the last sync count and the chosen song
 * languages, in the order the table gives.
 */
public class CLastUpdatedSongsLoader extends CBaseSortingLoader<CSAConnection>
{
    private ArrayList<CSAConnection> mResult;

    public CLastUpdatedSongsLoader(Context context)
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
            int lCount = CSettings.getIntPreference(getContext(), TSettings.ELastSyncCount);
            mResult = lDbEngine.getTableSAConnection().getLastUpdatedSongs(lCount, CSettings.getPrefSongLangsStr(getContext(), true));
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("LastUpdSLoader", ex.toString());
            // a failure gives an empty list, never null.
            mResult = new ArrayList<CSAConnection>(0);
        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;
    }
}
