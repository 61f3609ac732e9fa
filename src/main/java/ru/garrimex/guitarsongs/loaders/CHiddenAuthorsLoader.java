/*
 * Queries the hidden authors on a loader thread while holding the database engine. It sorts them
 * with the inherited comparator and keeps the list so the next start delivers it without a query.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

/**
 * loads the hidden authors of the chosen song languages, sorted by name.
 */
public class CHiddenAuthorsLoader extends CBaseSortingLoader<CAuthorData>
{
    private ArrayList<CAuthorData> mResult;

    public CHiddenAuthorsLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void onStartLoading()
    {
        // Any kept list is delivered directly, including the empty one from a failure, so
        // loadInBackground runs only while mResult is null.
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
    public ArrayList<CAuthorData> loadInBackground()
    {
        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            // The chosen song languages are passed as the string getPrefSongLangsStr builds with
            // true, so only authors of those languages are asked for.
            mResult = lDbEngine.getTableAuthor().getHiddenAuthors(CSettings.getPrefSongLangsStr(getContext(), true));
            Collections.sort(mResult, mComparator);
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("HidAuthLoader", ex.toString());
            // a failure gives an empty list, never null.
            mResult = new ArrayList<CAuthorData>(0);
        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;
    }
}
