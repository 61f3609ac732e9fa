/*
 * Produces a copy of a song list in which records without song data whose author's guid equals
 * authorGuid get their author reloaded from the library. Every other record is kept as the same
 * object, and list order is preserved.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorSongsMapper {
    private final SongLibrary dao;
    private final Guid authorGuid;
    private final List<SongRecord> songs;

    public AuthorSongsMapper(SongLibrary dao, Guid authorGuid, List<SongRecord> list) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(authorGuid, "authorGuid");
        Intrinsics.checkNotNullParameter(list, "list");
        this.dao = dao;
        this.authorGuid = authorGuid;
        this.songs = list;
    }

    /**
     * Records with song data, and records whose author is null or has another guid, are added
     * unchanged. A matching record is copied before setAuthor, so the input record is left as it
     * was. The author is looked up by the record's own getAuthorGuid(); when the library finds
     * none, the copy keeps its previous author.
     */
    public final List<SongRecord> getSongsWithAuthor() {
        List res = new ArrayList();
        for (SongRecord songRecord : this.songs) {
            if (songRecord.getSongData() != null) {
                res.add(songRecord);
            } else {
                Author authorOrNull = songRecord.getAuthorOrNull();
                Guid copy = authorOrNull == null ? null : new Author(authorOrNull).getGuid();
                if (!Intrinsics.areEqual(copy, this.authorGuid)) {
                    res.add(songRecord);
                } else {
                    SongRecord rec = new SongRecord(songRecord);
                    Guid songAuthor = songRecord.getAuthorGuid();
                    SongLibrary songLibrary = this.dao;
                    Author author = songLibrary.getAuthorByGuid(songAuthor);
                    if (author != null) {
                        rec.setAuthor(author);
                    }
                    res.add(rec);
                }
            }
        }
        return res;
    }
}
