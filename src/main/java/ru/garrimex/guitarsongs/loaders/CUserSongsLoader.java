/*
 * Finds the visible songs with non-empty text sent by a given user, sorts them with the comparator
 * inherited from CBaseSortingLoader, and caches the list in mResult for later starts. The query is
 * a WHERE clause built from pieces joined with AND and passed to the connection table together
 * with the abusive-content preference. Failures are reported and yield an empty list.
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
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;

public class CUserSongsLoader extends CBaseSortingLoader
{
    private final String mText;

    private ArrayList<CSAConnection> mResult;

    public CUserSongsLoader(Context context, String text)
    {
        super(context);
        mText = text;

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
        // find songs by sender
        try
        {
            boolean isAbusiveAllowed = CSettings.getPreference(getContext(), TSettings.EIsAbusiveAllowed, false);
            mResult = findSAByUser(mText, isAbusiveAllowed);

            // An empty list from a failed query sorts without effect.
            Collections.sort(mResult, mComparator);

        }
        catch (Exception ignored)
        {
        }

        return mResult;
    }

    private ArrayList<CSAConnection> findSAByUser(String userName, boolean isAbusiveAllowed)
    {
        ArrayList<CSAConnection> result;

        try
        {

            try
            {
                CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
                CADbTableSAConnection lDbTableSAConnection = lDbEngine.getTableSAConnection();

                // double quotes inside the quoted literal are escaped by doubling them
                String lEscapedName = String.valueOf(userName).replace("\"", "\"\"");

                StringBuilder lSb = new StringBuilder();
                // String.valueOf turns a null name into "null". The name carries no added
                // wildcards, so it is compared against the whole sender. Example: a"b becomes
                // a""b, giving sender LIKE "a""b".
                appendWhereClause(lSb, "song_hidden=0 AND sender LIKE \"" +
                                       lEscapedName + "\"");

                // Added after the sender condition, giving song_hidden=0 AND sender LIKE "..." AND
                // text!="".
                appendWhereClause(lSb, "text!=\"\"");

                result = lDbTableSAConnection.searchSongsByWhereClause(lSb.toString(),
                                                                       isAbusiveAllowed);

            }
            catch (Exception ex)
            {

                CAApplication.getInstance().getAnalytics().createErrorEvent("findSAByUser",
                                                                            ex.toString());
                result = new ArrayList<CSAConnection>(0);
            }

        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return result;


    }

    /**
     * Appends a non-empty condition, prefixing " AND " only when the builder already holds text;
     * null or empty conditions are skipped.
     */
    private static void appendWhereClause(StringBuilder stringBuilder, String appendedClause)
    {
        if ((appendedClause != null) && (appendedClause.length() > 0))
        {
            if (stringBuilder.length() > 0)
            {
                stringBuilder.append(" AND ");
            }
            stringBuilder.append(appendedClause);
        }
    }


}
