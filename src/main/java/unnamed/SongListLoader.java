/*
 * Builds the author list for a set of language ids, together with its letter index. Languages are
 * first reduced to those the library knows and has not removed, and the authors of each are merged
 * in order without repeats. Unless skipHeaders is set, header authors from language 0 are added,
 * plus their alias copies when withChildren is set. The list is then sorted, same-name neighbours
 * are removed, and LetterIndexBuilder makes the index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongListLoader {
    private final SongLibrary dao;
    /**
     * Language ids as decimal strings; a non-numeric entry makes buildSongList throw
     * NumberFormatException.
     */
    private final List<String> langs;
    private final boolean withChildren;
    private final boolean skipHeaders;
    private final boolean includeExtras;

    public SongListLoader(SongLibrary dao, List<String> langs, boolean withChildren, boolean skipHeaders, boolean includeExtras) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(langs, "langs");
        this.dao = dao;
        this.langs = langs;
        this.withChildren = withChildren;
        this.skipHeaders = skipHeaders;
        this.includeExtras = includeExtras;
    }

    public final Pair<List<Author>, String> buildSongList() {
        Iterable langList = this.langs;
        List langs2 = new ArrayList();
        for (Object element : langList) {
            String lang = (String) element;
            GsLanguage language = this.dao.getLanguage(Integer.parseInt(lang));

            // Keeps a language only when it exists and isRemoved is false; an unknown id gives
            // null and is dropped.
            if (Intrinsics.areEqual(language == null ? null : language.isRemoved(), Boolean.FALSE)) {
                langs2.add(element);
            }
        }
        // No usable language yields an empty list and an empty index.
        if (langs2.isEmpty()) {
            return new Pair<List<Author>, String>(CollectionsKt.<Author>emptyList(), "");
        }
        ArrayList langIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(langs2, 10));

        for (Object lang : langs2) {
            langIds.add(Integer.parseInt((String) lang));
        }

        List authors = CollectionsKt.toMutableList(this.dao.getAuthors(((Number) langIds.get(0)).intValue(), this.withChildren, this.includeExtras, false));
        int max = langs2.size() - 1;
        int k = 1;
        // Merges languages 1 to max; with a single language the loop never runs.
        if (1 <= max) {
            while (true) {
                List<Author> langAuthors = this.dao.getAuthors(((Number) langIds.get(k)).intValue(), this.withChildren, this.includeExtras, false);
                // The set is a snapshot of the list before this language, so an author repeated
                // inside one language's result is added twice.
                HashSet diff = new HashSet(authors);
                for (Author author : langAuthors) {
                    if (!diff.contains(author)) {
                        authors.add(author);
                    }
                }
                diff.clear();
                if (k == max) {
                    break;
                }
                k++;
            }
        }

        if (!this.skipHeaders) {
            // Header authors come from language id 0.
            List<Author> headers = this.dao.getAuthors(0, this.withChildren, this.includeExtras, false);
            // add copies of each header author named after the aliases of matching system authors
            if (this.withChildren) {
                Collection headerList = new ArrayList();
                for (Author author : headers) {
                    Iterable allNames = this.dao.findAuthorsByName(author.getName());
                    Collection systemAuthors = new ArrayList();

                    for (Object element : allNames) {
                        // Only system authors in one of the kept languages contribute aliases.
                        if (((Author) element).isSystem() && langIds.contains(((Author) element).getLangId())) {
                            systemAuthors.add(element);
                        }
                    }

                    Collection aliasCopies = new ArrayList();
                    for (Author systemAuthor : (Collection<? extends Author>) systemAuthors) {
                        Iterable aliases = this.dao.getAliasesOfAuthor(systemAuthor);
                        Collection copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(aliases, 10));

                        for (Object alias : aliases) {
                            // Mask 125 is binary 1111101, so every parameter except the second
                            // keeps the header author's value; each copy is that author renamed to
                            // the alias.
                            copies.add(Author.copy$default(author, null, ((SongEntry) alias).getName(), false, 0, false, false, 0L, 125, null));
                        }
                        CollectionsKt.addAll(aliasCopies, copies);
                    }
                    CollectionsKt.addAll(headerList, aliasCopies);
                }
                authors.addAll(headerList);
            }

            authors.addAll(headers);
        }

        new ItemSorter(langs2).sortInPlace(authors);

        if (!this.skipHeaders) {
            // remove consecutive entries with the same name
            String currentName = null;
            Iterator iterator = authors.iterator();
            while (iterator.hasNext()) {
                String itemName = ((Author) iterator.next()).getName();
                // Only neighbours are compared, so this depends on the sort placing equal names
                // together: names A, A, B, A become A, B, A. Without headers this step is skipped.
                if (currentName != null && Intrinsics.areEqual(currentName, itemName)) {
                    iterator.remove();
                }
                currentName = itemName;
            }
        }

        String letterIndex = LetterIndexBuilder.instance.buildLetterIndex(authors);
        return new Pair<List<Author>, String>(authors, letterIndex);
    }
}
