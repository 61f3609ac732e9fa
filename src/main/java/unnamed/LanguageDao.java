/*
 * Reads and writes the song languages in the GS_LANG2 table through the shared database
 * connection. Each method first checks that the connection is open, and the id-taking methods
 * reject ids below 1. The list queries sort by sign and drop languages 42 and 44 after reading.
 * count and findById do not filter those two ids, so count can exceed the size of queryAll(true).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Database access for the song languages in GS_LANG2. A removed language is one the user does not
 * keep songs of.
 */
public final class LanguageDao extends BaseDao {

    public LanguageDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
    }

    private GsLanguage readLanguage(CursorReader reader) {
        return new GsLanguage(reader.getIntOrZero(reader.getColumnIndex("lang_id")),
                reader.getStringOrEmpty(reader.getColumnIndex("lang_sign")),
                reader.getStringOrEmpty(reader.getColumnIndex("lang_name_eng")),
                reader.getStringOrEmpty(reader.getColumnIndex("lang_name_loc")),
                reader.getIntOrZero(reader.getColumnIndex("lang_removed")) > 0);
    }

    private ValuesBuilder toContentValues(GsLanguage language) {
        ValuesBuilder values = new ValuesBuilder();
        values.putString("lang_sign", language.getSign());
        values.putString("lang_name_eng", language.getNameEng());
        values.putString("lang_name_loc", language.getNameLoc());
        values.putInteger("lang_removed", language.isRemoved() ? 1 : 0);
        return values;
    }

    /**
     * Sorted by sign. Languages 42 and 44 are never listed.
     */
    private List<GsLanguage> query(String whereClause) {
        ensureOpen();
        // The where clause is appended as given, and null reads the whole table.
        String sql = "SELECT * FROM GS_LANG2" + (whereClause != null ? " WHERE " + whereClause : "") + " ORDER BY lang_sign";
        List<GsLanguage> result = new ArrayList<>();
        CursorReader reader = getDatabase().rawQuery(sql, null);
        try {
            while (reader.moveNext()) {
                GsLanguage language = readLanguage(reader);
                // These two ids are filtered in Java after the rows are read, so they still count
                // in count() and can still be returned by findById.
                if (language.getId() != 42 && language.getId() != 44)
                    result.add(language);
            }
        } finally {
            reader.close();
        }
        return result;
    }

    /**
     * With allLanguages false, the removed ones are left out.
     */
    public final List<GsLanguage> queryAll(boolean allLanguages) {
        // For example, queryAll(false) runs the query with WHERE lang_removed=0, which returns
        // only the kept languages.
        return query(allLanguages ? null : "lang_removed=0");
    }

    /**
     * The ids of the removed languages.
     */
    public final Set<Integer> getIdSet() {
        Set<Integer> ids = new HashSet<>();
        // Built on query, so ids 42 and 44 never appear in the set even when they are marked
        // removed.
        for (GsLanguage language : query("lang_removed=1"))
            ids.add(language.getId());
        return ids;
    }

    public final GsLanguage findById(int id) {
        ensureOpen();
        checkArgument(id > 0);
        CursorReader reader = getDatabase().rawQuery("SELECT * FROM GS_LANG2 WHERE lang_id=?", Arrays.<Object>asList(id));
        try {
            // Returns null when no row has that id.
            return reader.moveNext() ? readLanguage(reader) : null;
        } finally {
            reader.close();
        }
    }

    /**
     * Every row, removed ones included.
     */
    public final int count() {
        ensureOpen();
        CursorReader reader = getDatabase().rawQuery("SELECT count(*) FROM GS_LANG2", null);
        try {
            return reader.moveNext() ? reader.getIntOrZero(0) : 0;
        } finally {
            reader.close();
        }
    }

    public final long insert(GsLanguage language) {
        ensureOpen();
        checkArgument(language.getId() > 0);
        ValuesBuilder values = toContentValues(language);
        // lang_id is written only on insert. update matches on the id and never changes it.
        values.putInteger("lang_id", language.getId());
        return getDatabase().insert("GS_LANG2", values);
    }

    public final int update(GsLanguage language) {
        ensureOpen();
        checkArgument(language.getId() > 0);
        return getDatabase().update("GS_LANG2", toContentValues(language), "lang_id=" + language.getId(), null);
    }

    public final int clearAll() {
        ensureOpen();
        // A null where clause deletes every row, removed languages included.
        return getDatabase().delete("GS_LANG2", null, null);
    }
}
