/*
 * Builds the main song list on a loader thread. While holding the database engine it gathers the
 * songs of each chosen language, appends the user's own songs when mix mode is on, sorts the
 * combined list by collated name and keeps it. The engine is released only if this call acquired
 * it, and any failure on the way replaces the whole list with an empty one.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;

/**
 * loads the songs of the chosen song languages for the main list, with the user's own songs in
 * mix mode, sorted by name.
 */
public class CMainSongsLoader extends CBaseSortingLoader<CSAConnection>
{
    private ArrayList<CSAConnection> mResult;

    public CMainSongsLoader(Context context)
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
        boolean lIsAcquired = false;
        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            lIsAcquired = true;
            // Read once before the loop, so every language query uses the same abusive-content
            // flag. It reads as false when unset.
            boolean lIsAbusiveAllowed = CSettings.getPreference(getContext(), TSettings.EIsAbusiveAllowed, false);
            mResult = new ArrayList<CSAConnection>();
            // Each language entry is trimmed and parsed as an integer id; for example " 3" becomes
            // 3. An entry that is not a number throws, and the catch then drops the songs already
            // gathered from earlier languages.
            for (String lLang : CSettings.getPrefSongLangs(getContext(), true))
            {
                mResult.addAll(lDbEngine.getTableSAConnection().getCsasByLangId(
                        Integer.parseInt(lLang.trim()), lIsAbusiveAllowed, false));
            }
            if (CSettings.getPreference(getContext(), TSettings.EMixModeEnabled, false))
            {
                mResult.addAll(lDbEngine.getTableSAConnection().getAllMySongs(false));
            }
            // Sorting runs after both steps, so own songs are placed among the language songs by
            // name instead of sitting at the end.
            Collections.sort(mResult, mComparator);
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("MainSLoader", ex.toString());
            // a failure gives an empty list, never null.
            mResult = new ArrayList<CSAConnection>(0);
        }
        finally
        {
            if (lIsAcquired)
            {
                CAApplication.getInstance().getDbHolder().releaseDbEngine();
            }
        }

        return mResult;
    }
}
