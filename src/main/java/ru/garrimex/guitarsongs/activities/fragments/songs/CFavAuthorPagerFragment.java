/*
 * Author pager for favourite songs: it takes the same arguments as the base pager but uses the
 * favourite adapter and its own menu. That menu's go-to-author item opens the current page's
 * author in CActionActivity, and other items fall back to the base, which handles none.
 */
package ru.garrimex.guitarsongs.activities.fragments.songs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.CActionActivity;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CAuthorPagerAdapter;
import ru.garrimex.guitarsongs.activities.fragments.songs.adapter.CFavAuthorPagerAdapter;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.donate.R;

public class CFavAuthorPagerFragment extends CAuthorPagerFragment {

    public static CFavAuthorPagerFragment newInstance(ArrayList<CAuthorData> authors, int pos) {
        CFavAuthorPagerFragment fragment = new CFavAuthorPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_AUTHORS_LIST", authors);
        args.putInt("EXTRA_DEFAULT_POS", pos);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected CAuthorPagerAdapter createPagerAdapter(ArrayList<CAuthorData> authors) {
        // Unlike the base, the mix-mode preference is not read here.
        return new CFavAuthorPagerAdapter(this, authors);
    }

    @Override
    protected void inflateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fav_song_icon_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menuItemGoToAuthor: {
                ArrayList<CAuthorData> list = mPagerAdapter.getAuthors();
                // The current page index selects the author, since pages follow the list order.
                final int pos = mPagerAdapter.getCurrentFragmentPos();
                final CAuthorData author = list.get(pos);
                if (author != null) {
                    startActivity(CActionActivity.newInstance(getActivity(), author, -1));
                } else {
                    mAnalytics.createErrorEvent("FAPF::onOptionsItemSelected", "author==null");
                }
                // The usage event is logged whether or not the author was found.
                mAnalytics.createUsageEvent(getActivity(), "FavAuthPF::go_to_auth");

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
