/*
 * Extends the author pager with actions for the user's own songs: importing from files and adding
 * an empty song for the author on the visible page. Its pages come from a CMyAuthorPagerAdapter
 * and its menu from my_song_icon_menu. Each menu selection first resolves the current author by
 * looking up the visible page's author name through the model. That author is kept in
 * mCurrentAuthor and saved across recreation, so the later import callback and edit result still
 * know it. Adding a song uses request code 10001, and a successful result reloads the current
 * songs list.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanImportFromFileAction;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CAuthorPagerAdapter;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CMyAuthorPagerAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;

public class CMyAuthorPagerFragment extends CAuthorPagerFragment implements ICanImportFromFileAction {
    /**
     * Null until the first menu selection, unless it was restored in onCreate;
     * completeImportFromFileAction passes it on as it is.
     */
    private CAuthorData mCurrentAuthor;
    private IMyAuthorPagerFragmentObserver mObserver;

    public static CMyAuthorPagerFragment newInstance(
            ArrayList<CAuthorData> authors, int defaultPos) {
        CMyAuthorPagerFragment res = new CMyAuthorPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_AUTHORS_LIST", authors);
        args.putInt("EXTRA_DEFAULT_POS", defaultPos);
        res.setArguments(args);
        return res;
    }

    public CMyAuthorPagerFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the author chosen before recreation, so an import that completes afterwards
            // still targets that author.
            mCurrentAuthor = savedInstanceState.getParcelable("DATA_AUTHOR");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("DATA_AUTHOR", mCurrentAuthor);
    }

    protected CAuthorData getCurrentAuthor() {
        // Maps the visible page's author name back to an author record through the model and
        // mDbEngine.
        String name = mPagerAdapter.getCurrentFragment().getCurrentAuthorName();
        CAuthorData res = getModel().getExistedAuthorByName(mDbEngine, name, false);
        return res;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mObserver = (IMyAuthorPagerFragmentObserver) activity;
    }

    @Override
    protected CAuthorPagerAdapter createPagerAdapter(
            ArrayList<CAuthorData> authors) {
        return new CMyAuthorPagerAdapter(this, authors);
    }

    @Override
    protected void inflateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_song_icon_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Resolved before the switch, so every branch, including the items passed to super, works
        // with the current author.
        mCurrentAuthor = getCurrentAuthor();
        boolean res = true;
        switch (item.getItemId()) {
            case R.id.action_import_from_file:
                mObserver.onImportFromFileAction();
                mAnalytics.createUsageEvent(getActivity(), "MyAuthPF::import_from_file");
                break;
            case R.id.action_add_empty_song:
                // No song is passed for the add-empty action. The code 10001 pairs with the check
                // in onActivityResult.
                mObserver.onEditSongAction(null, mCurrentAuthor, 10001);
                mAnalytics.createUsageEvent(getActivity(), "MyAuthPF::add_empty");
                break;
            default:
                // Items not handled here go to the parent author pager, which decides the return
                // value.
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful edit reloads the list; a cancelled one leaves it unchanged.
                reloadCurrentSongsList();
            }
        }
    }

    @Override
    public void completeImportFromFileAction(String filePaths) {
        // Uses the author saved at the last menu selection, not the page visible when the import
        // finishes.
        CAApplication.getInstance().startImportFromFileTask(mCurrentAuthor, filePaths);
    }
}
