/*
 * Pages a fixed list of authors, one song-list page per author, each titled with the author's
 * name. The page count is taken from the list size at construction, so later changes to the list
 * are not counted.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorsPagerAdapter extends FragmentPagerAdapter<Fragment> {
    private final List<Author> authors;
    private final SongListTab pageType;

    public AuthorsPagerAdapter(FragmentManager fragmentManager, List<Author> authors, SongListTab type) {
        super(fragmentManager, authors.size());

        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(authors, "authors");
        Intrinsics.checkNotNullParameter(type, "type");

        this.authors = authors;
        this.pageType = type;
    }

    public final List<Author> getAuthors() {
        return authors;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return authors.get(position).getName();
    }

    @Override
    public Fragment createItem(int position) {
        Author a;
        SongListFragment songListFragment;
        // Each call builds a new SongListFragment whose arguments carry only the page type and the
        // author's name. Two authors with the same name therefore get the same arguments.
        a = authors.get(position);
        Fragment item = songListFragment = new SongListFragment();
        songListFragment.setArguments(SongListFragment.factory.authorArgs(pageType, a.getName()));
        return item;
    }
}
