/*
 * Supplies the four tabs of a song-lists pager. The static TABS list fixes their order, and both
 * getPageTitle and createItem map a position to its TabType, then to a title string or a new
 * fragment. Three tabs reuse SongListFragment with different SongListTab values, while the
 * top-users tab uses SongListFragment2. The superclass receives TABS.size() as the page count.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;

public final class SongTabsAdapter extends FragmentPagerAdapter<Fragment> {
	/**
	 * The list order is the pager order: position 0 is last updated, 1 is history, 2 is top songs
	 * and 3 is top users.
	 */
	private static final List<SongTabsAdapter.TabType> TABS;
	private final Context context;

	@Override
	public CharSequence getPageTitle(int position) {
		String title;
		// A position outside 0 to 3 throws from List.get. For example, position 3 maps to
		// ETopUsers and the top50users string.
		switch (TABS.get(position)) {
			case ELastUpdatedSongs:
				title = this.context.getString(R.string.lastUpdated);
				break;
			case EHistory:
				title = this.context.getString(R.string.history);
				break;
			case ETopUsers:
				title = this.context.getString(R.string.top50users);
				break;
			case ETopSongs:
				title = this.context.getString(R.string.top50songs);
				break;
			default:
				// Not reachable for the four constants; it only keeps the switch exhaustive.
				throw new NoWhenBranchMatchedException();
		}

		return title;
	}

	@Override
	public Fragment createItem(int position) {
		Fragment fragment;
		switch (TABS.get(position)) {
			case ELastUpdatedSongs:
				fragment = SongListFragment.factory.create(SongListTab.LastUpdated);
				break;
			case EHistory:
				fragment = SongListFragment.factory.create(SongListTab.History);
				break;
			case ETopUsers:
				// Unlike the other tabs, this one is built directly rather than through the
				// factory, with no SongListTab argument.
				fragment = new SongListFragment2();
				break;
			case ETopSongs:
				fragment = SongListFragment.factory.create(SongListTab.TopSongs);
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}

		return fragment;
	}

	static {
		TABS = e9.e(new SongTabsAdapter.TabType[]{SongTabsAdapter.TabType.ELastUpdatedSongs, SongTabsAdapter.TabType.EHistory, SongTabsAdapter.TabType.ETopSongs, SongTabsAdapter.TabType.ETopUsers});
	}

	public SongTabsAdapter(@NotNull FragmentManager fragmentManager, final @NotNull Context context) {
		// The count comes from TABS, so a new tab must be added to TABS and to both switches to
		// stay consistent.
		super(fragmentManager, TABS.size());
		this.context = context;
	}

	public static enum TabType {
		ELastUpdatedSongs,
		EHistory,
		ETopSongs,
		ETopUsers;
	}
}
