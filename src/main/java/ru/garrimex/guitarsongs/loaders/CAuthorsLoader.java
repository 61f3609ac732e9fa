/*
 * mResult caches the list, so onStartLoading delivers it again or forces a load only when none
 * exists yet. loadInBackground takes the database engine, gathers the authors of every chosen song
 * language into one list, sorts it once with the inherited comparator and releases the engine in
 * finally.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

/**
 * loads the visible system authors of the chosen song languages, with their nicknames when those are allowed, sorted by name.
 */
public class CAuthorsLoader extends CBaseSortingLoader<CAuthorData>
{
    /**
     * null until the first load ends, then reused as it is by onStartLoading.
     */
    private ArrayList<CAuthorData> mResult;

    public CAuthorsLoader(Context context)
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
    public ArrayList<CAuthorData> loadInBackground()
    {
        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            boolean lWithNicknames = CSettings.getPreference(getContext(), TSettings.ENickanamesAllowed, true);
            // unset preferences mean nicknames are on and abusive entries are off.
            boolean lIsAbusiveAllowed = CSettings.getPreference(getContext(), TSettings.EIsAbusiveAllowed, false);
            mResult = new ArrayList<CAuthorData>();
            // each language id is trimmed and parsed, so " 2" reads as 2; an id that is not a
            // number throws, and the catch below then replaces everything gathered so far with an
            // empty list.
            for (String lLang : CSettings.getPrefSongLangs(getContext(), true))
            {
                mResult.addAll(lDbEngine.getTableSAConnection().getAuthorsByLangId(
                        Integer.parseInt(lLang.trim()), lWithNicknames, lIsAbusiveAllowed, false));
            }
            // the lists of all languages are joined first and sorted as one, so authors of
            // different languages are mixed in name order.
            Collections.sort(mResult, mComparator);
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("AuthLoader", ex.toString());
            // a failure gives an empty list, never null.
            mResult = new ArrayList<CAuthorData>(0);
        }
        finally
        {
            // runs after a success and after a caught failure alike, so the engine is always given
            // back.
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;
    }
}
