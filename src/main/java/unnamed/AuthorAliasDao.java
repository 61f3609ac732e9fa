/*
 * Reads and writes author aliases in the GS_NICKNAMES table, where each row holds an author guid
 * split into hi and lo long columns plus the alias name. Both finders run through query, which
 * maps each row into a SongEntry via readAlias. Every call first runs ensureOpen, so a closed
 * helper gives error 3001. insert and delete refuse an alias without a folder with error 3004
 * before touching the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Database access for the other names of authors in GS_NICKNAMES. An alias is a SongEntry whose
 * folder is the guid of the author it names and whose name is the alias.
 */
public final class AuthorAliasDao extends BaseDao {

    public AuthorAliasDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
    }

    private SongEntry readAlias(CursorReader reader) {
        // The Guid is rebuilt from the hi column first and the lo column second. The two trailing
        // SongEntry arguments are fixed values, because the table stores nothing for them.
        Guid authorGuid = new Guid(reader.getLong(reader.getColumnIndex("nickname_guid_hi_id")),
                reader.getLong(reader.getColumnIndex("nickname_guid_lo_id")));
        return new SongEntry(authorGuid, reader.getNonNullString(reader.getColumnIndex("nickname_name")), 0L, false);
    }

    /**
     * The cursor is closed in finally, so it is released even when reading a row throws. No
     * matching rows gives an empty list, not null.
     */
    private List<SongEntry> query(String sql, List<Object> args) {
        ensureOpen();
        List<SongEntry> result = new ArrayList<>();
        CursorReader reader = getDatabase().rawQuery(sql, args);
        try {
            while (reader.moveNext())
                result.add(readAlias(reader));
        } finally {
            reader.close();
        }
        return result;
    }

    /**
     * The first alias LIKE the name (ASCII case ignored), or null.
     */
    public final SongEntry findByName(String name) {
        // The name is passed as the LIKE pattern itself, so any % or _ in it act as wildcards.
        // With no ORDER BY, SQLite decides which of several matches comes back.
        List<SongEntry> found = query("SELECT * FROM GS_NICKNAMES WHERE nickname_name LIKE ? LIMIT 1", Arrays.<Object>asList(name));
        return found.isEmpty() ? null : found.get(0);
    }

    public final List<SongEntry> findByAuthor(Guid authorGuid) {
        // The arguments go lo then hi, the same order as the placeholders in the WHERE clause.
        return query("SELECT * FROM GS_NICKNAMES WHERE nickname_guid_lo_id=? AND nickname_guid_hi_id=? ORDER BY nickname_name",
                Arrays.<Object>asList(authorGuid.getLow(), authorGuid.getHigh()));
    }

    public final long insert(SongEntry alias) {
        ensureOpen();
        // The folder must be non-null, since its low and high parts become the guid columns below.
        checkArgument(alias.getFolder() != null);
        ValuesBuilder values = new ValuesBuilder();
        values.putLong("nickname_guid_lo_id", alias.getFolder().getLow());
        values.putLong("nickname_guid_hi_id", alias.getFolder().getHigh());
        values.putString("nickname_name", alias.getName());
        return getDatabase().insert("GS_NICKNAMES", values);
    }

    public final int delete(SongEntry alias) {
        ensureOpen();
        checkArgument(alias.getFolder() != null);
        // Only the row matching all three of guid lo, guid hi and name is targeted, so the
        // author's other aliases stay.
        return getDatabase().delete("GS_NICKNAMES", "nickname_guid_lo_id=? AND nickname_guid_hi_id=? AND nickname_name=?",
                Arrays.<Object>asList(alias.getFolder().getLow(), alias.getFolder().getHigh(), alias.getName()));
    }

    public final int clearAll() {
        ensureOpen();
        return getDatabase().delete("GS_NICKNAMES", null, null);
    }
}
