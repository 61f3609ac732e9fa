/*
 * Stateless singleton callback: given a record and the library, it builds a new SongRecord from
 * that record and gives it the library's editable song for the same song GUID.
 */
package unnamed;

final class DaoCopier extends xb implements eb<SongRecord, SongLibrary, Object> {
    public static final DaoCopier INSTANCE;

    static {
        INSTANCE = new DaoCopier();
    }

    DaoCopier() {
        super(2);
    }

    @Override
    public final Object i(final SongRecord songRecord, final SongLibrary songLibrary) {
        wb.e(songRecord, "arg");
        wb.e(songLibrary, "dao");
        // The argument record is not changed; only the new record receives the editable song.
        final SongRecord songRecord2 = new SongRecord(songRecord);
        songRecord2.setSong(songLibrary.getEditableSong(songRecord.getSongGuid()));
        return songRecord2;
    }
}
