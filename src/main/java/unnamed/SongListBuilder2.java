/*
 * Rebuilds a list of SongRecord items around one target song. Every record passes through in
 * order, except records whose song Guid equals songGuid. Such a record is replaced by a copy with
 * its edit record from the library attached. If the library also has the version of that song
 * flagged false, and no input record already holds it, a new record for that version, with its
 * first author, is inserted just before the copy. Each call queries the library afresh and returns
 * a new list that is never shorter than the input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SongListBuilder2 {
    private final SongLibrary dao;
    private final Guid songGuid;
    private final List<SongRecord> items;


    public SongListBuilder2(final SongLibrary dao, final Guid songGuid, final List<SongRecord> list) {
        super();
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(songGuid, "songGuid");
        Intrinsics.checkNotNullParameter(list, "list");
        this.dao = dao;
        this.songGuid = songGuid;
        this.items = list;
    }


    /**
     * A linear search for a record whose song has the given Guid. A null Guid, or a record without
     * song data, never matches.
     */
    private final boolean containsGuid(final List<SongRecord> list, final Guid songGuid) {
        if (songGuid == null) {
            return false;
        }

        Object foundValue = null;
        final Iterator<SongRecord> iterator = list.iterator();
        while (iterator.hasNext()) {
            final SongRecord record = iterator.next();
            final Song songData = record.getSongData();
            final Guid guid = songData != null ? songData.getGuid() : null;
            if (Intrinsics.areEqual(guid, songGuid) == false) {
                continue;
            }

            foundValue = record;
            break;
        }

        return foundValue != null;
    }


    public final List<SongRecord> buildList() {
        final List<SongRecord> resultList = new ArrayList<>();
        final Iterator<SongRecord> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            final SongRecord it = iterator.next();
            final Song was = it.getSongData();
            // The copy is only used to read the Guid. A record without song data gives a null
            // Guid, which never equals the non-null songGuid.
            final Song songCopy = was == null ? null : new Song(was);
            final Guid guid0 = songCopy != null ? songCopy.getGuid() : null;

            // the matching song is added together with its other version, if that is not in the list yet
            if (Intrinsics.areEqual(guid0, this.songGuid) != false) {
                final SongRecord newItem = new SongRecord(it);
                // The library lookups use the record's own song Guid rather than the copy's.
                final Guid guid = it.getSongGuid();
                final SedRecord sed = this.dao.getSongEdit(guid);
                if (sed != null) {
                    final Song songData = newItem.getSongData();
                    if (songData != null) {
                        songData.setSed(sed);
                    }
                }
                // Asks the library for the version of this song flagged false, which is null when
                // there is none.
                final Song otherSong = this.dao.getSongWithFlag(guid, false);
                // The containsGuid check runs against the original input, so a version the list
                // already shows is not inserted a second time.
                if (otherSong != null && this.containsGuid(this.items, otherSong.getGuid()) == false) {
                    final Guid otherGuid = otherSong.getGuid();
                    Intrinsics.checkNotNull(otherGuid);
                    final SedRecord otherSed = this.dao.getSongEdit(otherGuid);
                    // A default edit record is not attached to the other version.
                    if (otherSed != null && otherSed.isDefault() == false) {
                        otherSong.setSed(otherSed);
                    }
                    final SongRecord otherItem = new SongRecord(null, null, null, null, 0, false, 0L, 127, null);
                    otherItem.setSong(otherSong);
                    // Takes the first author of the other version. getAuthorsForSong must return
                    // at least one author, or get(0) throws.
                    final Author author = (Author) this.dao.getAuthorsForSong(otherGuid).get(0);
                    otherItem.setAuthor(author);
                    // Added before the matched record, so the other version appears directly above
                    // it. For example, input [A, S, B] with other version O gives [A, O, S', B].
                    resultList.add(otherItem);
                }
                resultList.add(newItem);
                continue;
            }
            resultList.add(it);
        }
        return resultList;
    }

}
