/*
 * Hosts one of many list screens in a single fragment holder, chosen by an integer action code in
 * the launching intent. Each newInstance overload writes that code plus the extras its screen
 * needs, and onCreate reads them back to build and open the matching fragment. The hosted
 * fragments call back through the observer interfaces to start loaders with fixed ids on this
 * activity. Clicking an author opens another instance of this activity with a pager action, so
 * screens can nest.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;

import java.util.ArrayList;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.guitarsongs.activities.fragments.accords.CAccordListFragment;
import ru.garrimex.guitarsongs.activities.fragments.accords.IAccordListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.authors.CAuthorListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.authors.CAuthorsSubsetListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.CFavAuthorListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.CHiddenAuthorListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.CMyAuthorListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.IAuthorListFragmentBaseObserver;
import ru.garrimex.guitarsongs.activities.fragments.dbinfo.CInfoFragment;
import ru.garrimex.guitarsongs.activities.fragments.dbinfo.IInfoFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.folders.CLastUpdatedSongsFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.CPlaylistFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.ILastUpdatedSongsFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.folders.IPlaylistFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.langs.CLangsManagerFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CAuthorPagerFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CFavAuthorPagerFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CMyAuthorPagerFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CSongListFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CSongSubsetListFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.IAuthorPagerFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.topusers.CTopUsersListFragment;
import ru.garrimex.guitarsongs.activities.fragments.topusers.ITopUserListFragmentObserver;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.IHasName;
import ru.garrimex.guitarsongs.donate.R;

public class CActionActivity extends
        CCommonActivity
        implements
        IAccordListFragmentObserver,
        IAuthorListFragmentBaseObserver,
        IInfoFragmentObserver,
        ILastUpdatedSongsFragmentObserver,
        IPlaylistFragmentObserver,
        IAuthorPagerFragmentObserver,
        ITopUserListFragmentObserver {

    /**
     * These extra keys are shared between the newInstance overloads and onCreate, so a key written
     * in one must be read under the same name in the other.
     */
    private final static String EXTRA_ACTION = "EXTRA_ACTION";
    private final static String EXTRA_NAME = "EXTRA_NAME";
    private final static String EXTRA_LIST = "EXTRA_LIST";
    private final static String EXTRA_FOLDER = "EXTRA_FOLDER";
    private final static String EXTRA_AUTHOR = "EXTRA_AUTHOR";
    private final static String EXTRA_AUTHORS_LIST = "EXTRA_AUTHORS_LIST";
    private final static String EXTRA_POS = "EXTRA_POS";
    private final static String EXTRA_NEED_SYSTEM = "EXTRA_NEED_SYSTEM";

    private final static String KEY_TITLE = "KEY_TITLE";

    /**
     * Builds an action 1 intent, which opens the song list for one author. onCreate reads
     * needSystem with a default of -1 when the extra is absent.
     */
    public static Intent newInstance(Context context, CAuthorData author, int needSystem) {
        Intent i = new Intent(context, CActionActivity.class);
        i.putExtra(EXTRA_ACTION, 1);
        i.putExtra(EXTRA_AUTHOR, author);
        i.putExtra(EXTRA_NEED_SYSTEM, needSystem);
        return i;
    }

    /**
     * Builds an intent for actions that need no extra: 2, 3, 4, 10 and 13 in onCreate.
     */
    public static Intent newInstance(Context context, int action) {
        Intent i = new Intent(context, CActionActivity.class);
        i.putExtra(EXTRA_ACTION, action);
        return i;
    }

    /**
     * Builds an intent carrying a folder, which onCreate reads only for action 8, the playlist
     * screen.
     */
    public static Intent newInstance(Context context, int action, CFolderData folder) {
        Intent i = new Intent(context, CActionActivity.class);
        i.putExtra(EXTRA_ACTION, action);
        i.putExtra(EXTRA_FOLDER, folder);
        return i;
    }

    /**
     * Builds an intent carrying a name, which onCreate reads only for action 9, the chord list.
     */
    public static Intent newInstance(Context context, int action, String accordName) {
        Intent i = new Intent(context, CActionActivity.class);
        i.putExtra(EXTRA_ACTION, action);
        i.putExtra(EXTRA_NAME, accordName);
        return i;
    }

    /**
     * Builds an intent for the author pager actions 5, 6 and 7. Here pos is an index into the
     * authors list passed with it.
     */
    public static Intent newInstance(
            Context context,
            int action,
            ArrayList<CAuthorData> authors,
            int pos) {
        Intent i = new Intent(context, CActionActivity.class);
        i.putExtra(EXTRA_ACTION, action);
        i.putParcelableArrayListExtra(EXTRA_AUTHORS_LIST, authors);
        i.putExtra(EXTRA_POS, pos);
        return i;
    }

    /**
     * Builds an intent with a list under EXTRA_LIST. onCreate reads it as CAuthorData for action
     * 11 and as CSAConnection for action 12, so the elements must match the type the chosen action
     * expects.
     */
    public static Intent newInstance(
            Context context,
            int action,
            ArrayList<IHasName> data) {
        Intent i = new Intent(context, CActionActivity.class);
        i.putExtra(EXTRA_ACTION, action);
        i.putParcelableArrayListExtra(EXTRA_LIST, data);
        return i;
    }

    /**
     * Only actions 10 (language manager) and 13 (info) report the ascetic theme. Every other code,
     * including a missing one, gives false.
     */
    @Override
    protected boolean isAsceticTheme() {
        boolean ascetic = false;
        switch (getAction()) {
            case 10: {
                ascetic = true;
                break;
            }
            case 13: {
                ascetic = true;
                break;
            }
        }
        return ascetic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On re-creation only the title is set again from the saved state, and no fragment is
        // opened here.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getString(KEY_TITLE));
        } else {
            // A code that matches no branch, such as the default 0 from getAction, leaves the
            // holder empty.
            final int action = getAction();
            if (action == 1) {
                CAuthorData author = getIntent().getParcelableExtra(EXTRA_AUTHOR);
                int needSystem = getIntent().getIntExtra(EXTRA_NEED_SYSTEM, -1);
                if (author == null) {
                    mAnalytics.eventWarning("AA::author=null");
                }
                Fragment songsListFragment = CSongListFragment.newInstance(author, needSystem, true);
                openFragment(songsListFragment, false);
                setTitle(author.getName());
                mAnalytics.createUsageEvent(this, "AA::ShowAuthor");
            } else if (action == 2) {
                CTopUsersListFragment topUsersFragment = new CTopUsersListFragment();
                openFragment(topUsersFragment, false);
                mAnalytics.createUsageEvent(this, "AA::ShowTopUsers");
            } else if (action == 3) {
                CLastUpdatedSongsFragment f = new CLastUpdatedSongsFragment();
                openFragment(f, false);
                mAnalytics.createUsageEvent(this, "AA::ShowLastUpdatedSongs");
            } else if (action == 13) {
                CInfoFragment infoFragment = new CInfoFragment();
                openFragment(infoFragment, false);
                mAnalytics.createUsageEvent(this, "AA::ShowInfo");
            } else if (action == 4) {
                CHiddenAuthorListFragment f = new CHiddenAuthorListFragment();
                openFragment(f, false);
                mAnalytics.createUsageEvent(this, "AA::ShowHiddenAuthors");
            } else if (action == 5) {
                final ArrayList<CAuthorData> authors = getIntent().getParcelableArrayListExtra(EXTRA_AUTHORS_LIST);
                // If the position extra is missing, the pager starts at index 0.
                final int pos = getIntent().getIntExtra(EXTRA_POS, 0);
                CAuthorPagerFragment authorPagerFragment = CAuthorPagerFragment.newInstance(authors, pos);
                openFragment(authorPagerFragment, false);
            } else if (action == 11) {
                // EXTRA_LIST is read here as authors, unlike action 12 below, which reads the same
                // key as song connections.
                final ArrayList<CAuthorData> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
                Fragment f = CAuthorsSubsetListFragment.newInstance(list);
                openFragment(f, false);
            } else if (action == 12) {
                final ArrayList<CSAConnection> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
                Fragment f = CSongSubsetListFragment.newInstance(list);
                openFragment(f, false);
            } else if (action == 6) {
                final ArrayList<CAuthorData> authors = getIntent().getParcelableArrayListExtra(EXTRA_AUTHORS_LIST);
                final int pos = getIntent().getIntExtra(EXTRA_POS, 0);
                Fragment favAuthorPagerFragment = CFavAuthorPagerFragment.newInstance(authors, pos);
                openFragment(favAuthorPagerFragment, false);
            } else if (action == 7) {
                final ArrayList<CAuthorData> authors = getIntent().getParcelableArrayListExtra(EXTRA_AUTHORS_LIST);
                final int pos = getIntent().getIntExtra(EXTRA_POS, 0);
                Fragment myAuthorPagerFragment = CMyAuthorPagerFragment.newInstance(authors, pos);
                openFragment(myAuthorPagerFragment, false);
            } else if (action == 8) {
                CFolderData folder = getIntent().getParcelableExtra(EXTRA_FOLDER);
                Fragment cPlaylistFragment = CPlaylistFragment.newInstance(folder);
                openFragment(cPlaylistFragment, false);
            } else if (action == 9) {
                final String name = getIntent().getStringExtra(EXTRA_NAME);
                Fragment accords = CAccordListFragment.newInstance(name);
                openFragment(accords, false);
            } else if (action == 10) {
                Fragment f = CLangsManagerFragment.newInstance();
                openFragment(f, false);
            }
        }
    }

    // keeps the title so it can be restored in onCreate
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, getActualTitle().toString());
    }

    @Override
    public String getName() {
        return "Action";
    }

    /**
     * Returns 0 when the intent carries no action extra.
     */
    private int getAction() {
        return getIntent().getIntExtra(EXTRA_ACTION, 0);
    }

    /**
     * Starts loader 7, which loads the top users list.
     */
    @Override
    public void loadTopUsersList() {
        startLoader(7);
    }

    @Override
    public void loadLastUpdatedSongs() {
        startLoader(12);
    }

    /**
     * Gives the loader already registered under this id to onLoaderReset first. getLoader returns
     * null if no such loader exists. The loader is then restarted with no arguments and this
     * activity as its callbacks.
     */
    private void startLoader(int loaderId) {
        Loader<Object> runningLoader = getSupportLoaderManager().getLoader(loaderId);
        onLoaderReset(runningLoader);
        getSupportLoaderManager().restartLoader(loaderId, null, this);
    }

    @Override
    public void onAuthorClicked(
            CAuthorListFragmentBase sender,
            ArrayList<CAuthorData> authors,
            int pos) {
        // The pager is given a window of at most 20 authors on each side of the clicked one, not
        // the whole list. For example, with 100 authors and pos 50, entries 30..70 are copied (41
        // items) and the pager opens at 20. With pos 5 the window is 0..25 and the pager opens at
        // 5.
        if (authors != null) {
            // pass only the authors around the clicked one to the pager
            final int STEP = 20;
            int minPos = Math.max(0, pos - STEP);
            int maxPos = Math.min(authors.size()-1, pos + STEP);
            // Leading null entries are trimmed from the window. Nulls inside the window are kept
            // and only reported.
            while(minPos < authors.size() && authors.get(minPos) == null) {
                ++minPos;
            }
            // Trailing nulls are trimmed the same way. For an empty list maxPos starts at -1, so
            // this loop does not run.
            while(maxPos >=0 && authors.get(maxPos) == null) {
                --maxPos;
            }

            // An empty list, or a window holding only nulls, leaves minPos above maxPos, so
            // nothing is started.
            if (minPos <= maxPos) {
                final ArrayList<CAuthorData> arr = new ArrayList<>(maxPos - minPos);
                for (int i=minPos; i <= maxPos; ++i) {
                    CAuthorData author = authors.get(i);
                    if (author == null) {
                        mAnalytics.eventWarning("CMA::author==null");
                    }
                    arr.add(author);
                }
                // Clicks from the favourites list open pager action 6, clicks from "my" authors
                // open 7, and clicks from any other sender open the plain pager, action 5.
                int action = 5;
                if (sender instanceof CFavAuthorListFragment) {
                    action = 6;
                } else if (sender instanceof CMyAuthorListFragment) {
                    action = 7;
                }
                // The position is made relative to the copied window. With minPos 30 and pos 50
                // the pager receives 20.
                startActivity(newInstance(this, action, arr, pos - minPos));
            }
        }
    }

    @Override
    public void onAccordTypeNameClicked(final String restoreName) {
    }

    /**
     * The current action bar title is used as the chord screen's title. It is null when there is
     * no action bar.
     */
    @Override
    public void onAccordNameClicked(Chord chord) {
        if (chord != null) {
            String title = null;
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                title = String.valueOf(actionBar.getTitle());
            }
            startActivity(CAccordActivity.newInstance(this, title, chord));
        } else {
            // A null chord shows an error message instead of opening the chord screen.
            CDisplayError.showText(this, ru.garrimex.common.R.string.accordNotFound);
        }
    }

    @Override
    public void loadAuthorsList(ILoaderObserver sender, boolean force) {
        // Only the hidden authors list triggers a reload, through loader 13. Calls from other
        // senders, and the force flag, are ignored.
        if (sender instanceof CHiddenAuthorListFragment) {
            Loader<Object> runningLoader = getSupportLoaderManager().getLoader(13);
            onLoaderReset(runningLoader);
            getSupportLoaderManager().restartLoader(13, null, this);
        }
    }

    /**
     * Restarts loader 9 with the folder passed under KEY_FOLDER in its argument bundle.
     */
    @Override
    public void loadPlaylist(CFolderData folder) {
        Loader<Object> runningLoader = getSupportLoaderManager().getLoader(9);
        onLoaderReset(runningLoader);
        Bundle args = new Bundle();
        args.putParcelable("KEY_FOLDER", folder);
        getSupportLoaderManager().restartLoader(9, args, this);
    }

    @Override
    public void loadDbInfo() {
        // Loader 3 is restarted directly, without the onLoaderReset step that the other loaders go
        // through.
        getSupportLoaderManager().restartLoader(3, null, this);
    }

    /**
     * Only a "my authors" pager is told to reload its current song list. Any other fragment is
     * left as it is.
     */
    @Override
    protected void updateCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CMyAuthorPagerFragment) {
            ((CMyAuthorPagerFragment) fragment).reloadCurrentSongsList();
        }
    }
}
