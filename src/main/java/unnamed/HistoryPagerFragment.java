/*
 * Hosts a CViewPager backed by a SongTabsAdapter and keeps track of the shown page across state
 * saves. The fragment registers itself as the adapter's page-select listener, so currentPage
 * follows the user. It writes that index under "HTPF.EDP" in onSaveInstanceState and reads it back
 * in onCreateView to reposition the pager.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager;

public final class HistoryPagerFragment extends BaseMvpFragment implements FragmentPagerAdapter.PageSelectListener
{
    private SongTabsAdapter pagerAdapter;
    private int currentPage;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        wb.e(inflater, "inflater");
        final Context context = getContext();
        wb.c(context);
        final View inflate = inflater.inflate(R.layout.viewpager, container, false);
        // Without saved state, or with a bundle that lacks the key, the pager starts at page 0.
        final int editedPage =
            ( savedInstanceState != null
            ? savedInstanceState.getInt("HTPF.EDP", 0)
            : 0 );
        final FragmentManager childFragmentManager = getChildFragmentManager();
        wb.d(childFragmentManager, "childFragmentManager");
        final SongTabsAdapter fragmentPagerAdapter = new SongTabsAdapter(childFragmentManager, context);
        fragmentPagerAdapter.setPageSelectListener(this);
        Unit unitValue = Unit.INSTANCE;
        this.pagerAdapter = fragmentPagerAdapter;
        final CViewPager cViewPager = (CViewPager) inflate.findViewById(R.id.pager);
        cViewPager.setAdapter(this.pagerAdapter);
        cViewPager.setCurrentItem(editedPage);
        // currentPage is set to the restored index so that a save before any page selection still
        // writes it.
        this.currentPage = editedPage;
        return inflate;
    }

    @Override
    public void onDestroyView()
    {
        // The listener is detached before the adapter is dropped. With pagerAdapter null, a later
        // save writes no key, and the next onCreateView starts at 0.
        final SongTabsAdapter fragmentPagerAdapter = this.pagerAdapter;
        if ( fragmentPagerAdapter != null )
        {
            fragmentPagerAdapter.setPageSelectListener(null);
        }
        this.pagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onPageSelected(final int n) { this.currentPage = n; }

    @Override
    public void onSaveInstanceState(final Bundle bundle)
    {
        wb.e(bundle, "outState");
        super.onSaveInstanceState(bundle);
        if ( this.pagerAdapter != null )
        {
            bundle.putInt("HTPF.EDP", this.currentPage);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the history menu title to showAuthor each time the fragment starts.
        final String string = getString(R.string.rootMenuHistory);
        wb.d(string, "getString(R.string.rootMenuHistory)");
        showAuthor(string);
    }
}
