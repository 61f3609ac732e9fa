/*
 * Uses the song library to turn an author name and an author-type filter into a song list. The
 * steps run in order: look up authors by name, drop hidden ones and those of the wrong kind,
 * collect their songs, narrow them further for MyOwn, sort them by the preferred languages, and
 * build a letter index from the sorted list. build() returns the list and the index as a pair, and
 * each call queries the library again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the list of songs of the authors found by name, filtered by author type
 * and ordered by the preferred languages, together with its letter index.
 */
public final class FilteredListBuilder {
    private final SongLibrary dao;
    private final List<String> langs;
    private final String authorName;
    private final AuthorFilter type;
    private final boolean includeRemoved;

    public final Pair<List<SongRecord>, String> build() {
        // Get authors by name
        List<Author> authors = this.dao.getAuthorsByName(this.authorName);
        // Filter by user type
        boolean includeOwn = this.includeRemoved || (this.type == AuthorFilter.MyOwn);
        List<SongRecord> items = this.filterItems(this.dao, authors, this.type, includeOwn);
        // Order by preferred languages
        List<SongRecord> sorted = (new ItemSorter(this.langs)).sortedCopy(items);
        // Build alphabet
        String alphabet = LetterIndexBuilder.instance.buildLetterIndex(sorted);
        return new Pair<>(sorted, alphabet);
    }

    /**
     * The last parameter is forwarded to getSongsOfAuthor as its include-removed switch; build()
     * passes the combined includeOwn value.
     */
    private List<SongRecord> filterItems(SongLibrary dao, List<Author> authors, AuthorFilter filter, boolean includeRemoved)
     {

        List<Author> allowedAuthors = new ArrayList<>();

        for (Author author : authors)
        {
            // Hidden authors are excluded under every filter. System keeps only system authors, My
            // keeps only non-system ones, and any other filter keeps all visible authors.
            boolean allow = !author.isHidden();
            if (filter == AuthorFilter.System) {
                allow = allow && author.isSystem();
            }

            if (filter == AuthorFilter.My) {
                allow = allow && !author.isSystem();
            }

            if (allow) {
                allowedAuthors.add(author);
            }
        }

        List<SongRecord> items = new ArrayList<>();

        for (Author author : allowedAuthors)
        {
            // Songs are appended author by author in lookup order; duplicates across authors are
            // not removed here.
            CollectionsKt.addAll(items, dao.getSongsOfAuthor(author, includeRemoved));
        }

        // for MyOwn, available songs are kept only if their guid is among the custom song guids
        if (filter == AuthorFilter.MyOwn) {
            Iterable<Guid> customGuids = dao.getAllCustomSongGuids();
            List<SongRecord> filtered = new ArrayList<>();
            for (SongRecord item : items) {
                boolean keep = true;
                // Non-system songs always pass. A system song passes only if its raw guid equals
                // one of the custom guids, found by a linear scan for each song.
                if (item.isSystem()) {
                    keep = false;
                    for (Guid guid : customGuids) {
                        if (Intrinsics.areEqual(item.getRawSongGuid(), guid)) {
                            keep = true;
                            break;
                        }
                    }
                }
                if (keep) {
                    filtered.add(item);
                }
            }
            return filtered;
        }

        return items;
    }

    public FilteredListBuilder(SongLibrary dao, List<String> langs, boolean includeRemoved, String authorName, AuthorFilter type) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        Intrinsics.checkNotNullParameter(authorName, "authorName");
        Intrinsics.checkNotNullParameter(type, "type");
        this.dao = dao;
        this.langs = langs;
        this.includeRemoved = includeRemoved;
        this.authorName = authorName;
        this.type = type;
    }
}
