/*
 * Shows author search results as a list and keeps the current search text so the search survives
 * recreation and can be rerun. The text starts from the fragment arguments, is taken from the
 * saved state instead when the fragment is recreated, and is replaced by each search of two or
 * more characters before the base class runs that search. The same text serves as the title,
 * refills the expanded search view and is rerun by reload in artist mode without full-text search.
 */
package ru.garrimex.guitarsongs.activities.fragments.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ru.garrimex.guitarsongs.activities.fragments.authors.CAuthorListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;

public class CAuthorSearchListFragment extends CAuthorListFragmentBase implements ICanReload  {

    /**
     * One key is used for both the arguments bundle and the saved-state bundle, so onCreate reads
     * the text the same way from either source.
     */
    private static final String ARG_SEARCH_TEXT = "ARG_SEARCH_TEXT";

    private String mText;

    public static Fragment newInstance(final String text) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, text);

        Fragment fragment = new CAuthorSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        
        // Saved state wins over the arguments, so a text changed by a later search is not lost
        // when the fragment is recreated.
        if (savedInstanceState != null) {
            mText = savedInstanceState.getString(ARG_SEARCH_TEXT);
        }
        else {
            mText = getArguments().getString(ARG_SEARCH_TEXT);
        }
    }

    @Override
    protected int getDefaultSearchModeId() {
        return R.id.search_mode_artists;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_SEARCH_TEXT, mText);
    }

    @Override
    protected void onSearchButtonClick(final String text, boolean isArtistsSearchMode, boolean searchInText) {
        // A one-character text such as "a" neither clears the list nor replaces mText, yet it is
        // still passed on to the base class.
        if (text.length() > 1) {
            updateListView(null);

            mText = text;
        }
        super.onSearchButtonClick(text, isArtistsSearchMode, searchInText);
    }

    @Override
    protected String getTitle() {
        return mText;
    }

    @Override
    public void onClickItemInMultiSelectMode() {
    }

    @Override
    protected boolean isAuthorsChanged() {
        return getModel().isAuthorsChanged();
    }

    @Override
    public void reload() {
        // Reload always reruns the stored text in artist mode with text search off, whatever mode
        // the last search used.
        onSearchButtonClick(mText, true, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_icon_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void removeAuthor(CAuthorData author) {
        getModel().deleteAuthor(mDbEngine, author);
    }

    @Override
    protected int getActionModeMenuId() {
        return R.menu.authors_context_menu;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.menuItemRemove:
                // The remove item is handed to the observer with a delete-confirmation message
                // instead of removing here; every other item falls through to the base handling.
                mObserver.onRemoveSelectedItemsAction(ru.garrimex.common.R.string.areYouSureToDelete);
                return true;

            default:
                return super.onActionItemClicked(mode, item);
        }
    }

    @Override
    public int getLoaderId() {
        // Fixed loader id for this list; the song search uses 4, the history list 14 and the
        // author pager 0.
        return 5;
    }

    @Override
    protected void onSearchViewExpanded() {
        super.onSearchViewExpanded();
        // Runs after the base expansion so the field is refilled with the last search and the user
        // can edit it.
        setSearchText(mText);
    }
}
