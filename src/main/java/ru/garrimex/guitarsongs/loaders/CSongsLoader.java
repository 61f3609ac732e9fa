/*
 * Loads, in the background, the songs of the authors who match a name, directly or through a
 * nickname, and caches the list in mResult. The constructor flags pick the path: favourites only,
 * or all songs filtered by system status, the user's song languages and the abusive-content
 * preference. Hidden authors are skipped on both paths. Any exception is reported and becomes an
 * empty list, and the database engine is released in every case.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableNickname;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;

public class CSongsLoader extends AsyncTaskLoader<ArrayList<CSAConnection>>
{

    /**
     * Accepts the six ids from 50 to 55 inclusive; 49 and 56 are rejected.
     */
    public static boolean isCorrectId(int id)
    {
        return ((id>=50) && (id<=55));
    }

    private final String mAuthorName;
    /**
     * Tri-state filter: a positive value keeps only system authors, a negative value only
     * non-system authors, and zero keeps both.
     */
    private final int mNeedSystem;
    private final boolean mNeedFavOnly;
    private final boolean mNeedAllLangs;

    private ArrayList<CSAConnection> mResult;

    public CSongsLoader(Context context, String authorName, int needSystemOnly, boolean needFavOnly, boolean needAllLangs)
    {
        super(context);
        mAuthorName = authorName;
        mNeedSystem = needSystemOnly;
        mNeedFavOnly = needFavOnly;
        mNeedAllLangs = needAllLangs;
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
            CADbTableAuthor lDbTableAuthor = lDbEngine.getTableAuthor();
            CADbTableNickname lDbTableNickname = lDbEngine.getTableNickname();

            // Authors found by name are joined by the author whose guid the matching nickname
            // carries, so a name given as a nickname still yields songs.
            List<CAuthorData> lA = lDbTableAuthor.getByName(mAuthorName);
            CNicknameData lNn = lDbTableNickname.getByName(mAuthorName);
            if (lNn!=null)
            {
                CAuthorData lA2 = lDbTableAuthor.getByGuid(lNn.getGuid());
                if (lA2!=null)
                {
                    lA.add(lA2);
                }
            }

            // The favourites path ignores the system and language filters and does not read the
            // abusive-content preference.
            if (mNeedFavOnly)
            {
                mResult = findFavSAByAuthorName(lDbTableSAConnection, lA);
            }
            else
            {
                boolean isAbusiveAllowed = CSettings.getPreference(getContext(), TSettings.EIsAbusiveAllowed, false);
                mResult = findSAByAuthors(lDbTableSAConnection, lA, mNeedSystem, isAbusiveAllowed);
            }

        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("SongLoader",
                                                                        ex.toString());
            mResult = new ArrayList<CSAConnection>(0);
        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;
    }

    protected ArrayList<CSAConnection> findFavSAByAuthorName(CADbTableSAConnection connTable, List<CAuthorData> authors) throws CException
    {
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();

        // collect favourite songs of visible authors
        for (CAuthorData author : authors)
        {

            if (!author.isHidden())
            {
                List<CSAConnection> lFrg = connTable.getFavSongsByAuthor(author);
                result.addAll(lFrg);
            }
        }

        return result;
    }

    private ArrayList<CSAConnection> findSAByAuthors(CADbTableSAConnection connTable, List<CAuthorData> authors, int isSystem, boolean isAbusiveAllowed) throws CException
    {
        List<String> lUserSelSongLangs=null;
        if (!mNeedAllLangs)
        {
            // Read only when languages are restricted; otherwise the list stays null, and the
            // filter below never touches it because mNeedAllLangs short-circuits that test.
            String[] lMas =CSettings.getPrefSongLangs(this.getContext(), true);
            lUserSelSongLangs=Arrays.asList(lMas);
        }

        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        // collect songs of visible authors matching the system and language filters
        for (CAuthorData author : authors)
        {
            // An author passes when it is visible, meets the isSystem rule and, if it is a system
            // author, has its language id, as a string, in the selected list. Example: isSystem 1
            // with selected languages "1" and "2" keeps a system author of language 2, drops one
            // of language 3, and drops every non-system author.
            if ((author.isHidden() != true) &&
                ((isSystem <= 0) ||
                 (author.isSystem())
                ) &&
                ((isSystem >= 0) ||
                 (author.isSystem() != true)
                ) &&
                ((mNeedAllLangs) ||
                 (!author.isSystem()) ||
                 (lUserSelSongLangs.contains(String.valueOf(author.getLangId())))
                ))
            {
                List<CSAConnection> lFrg = connTable.getCsasByAuthor(author, isAbusiveAllowed);
                result.addAll(lFrg);
            }
        }

        return result;
    }


}
