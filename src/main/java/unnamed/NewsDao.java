/*
 * Reads and writes rows of the GS_NEWS table, keyed by news_group, and maps each row to and from a
 * News object. Every public method calls ensureOpen before touching the database. The two lookups
 * open a cursor, read at most one row through readNewsItem, and close the cursor on both the
 * normal and the error path. Inserts write all six columns, while updates leave news_group out of
 * the values and use it only in the WHERE clause.
 */
package unnamed;

public final class NewsDao extends BaseDao {
    public NewsDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        wb.e(dbConnection, "dbConnection");
    }

    /**
     * Reads the cursor's current row into a new News; any exception while reading the columns is
     * wrapped in an ErrorCodeException with code 3003.
     */
    private final News readNewsItem(CursorReader cr) {
        try {
            // Every field set below overwrites what these constructor arguments gave.
            News news = new News(0, null, null, null, false, 0, 63, null);

            try {
                news.setGroupId(cr.getIntOrZero(cr.getColumnIndex("news_group")));
                news.setText(cr.getNonNullString(cr.getColumnIndex("news_text")));
                news.setUrl1(cr.getStringOrEmpty(cr.getColumnIndex("news_url1")));
                news.setUrl2(cr.getStringOrEmpty(cr.getColumnIndex("news_url2")));
                // news_readed is stored as an int, and any value above zero reads back as true.
                news.setReaded(cr.getIntOrZero(cr.getColumnIndex("news_readed")) > 0);
                news.setLangId(cr.getIntOrZero(cr.getColumnIndex("news_lang")));
                return news;
            } catch (Exception e) {
                throw new ErrorCodeException(3003, e, null, 4, null);
            }
        } catch (Throwable error) {
            // sneakyThrow rethrows the throwable as it is, so the ErrorCodeException or an Error
            // reaches the caller without further wrapping.
            throw sneakyThrow(error);
        }
    }

    private final ValuesBuilder toContentValues(News news) {
        ValuesBuilder cv = new ValuesBuilder();
        cv.putInteger("news_group", news.getGroupId());
        cv.putString("news_text", news.getText());
        cv.putString("news_url1", news.getUrl1());
        cv.putString("news_url2", news.getUrl2());
        // The boolean is stored as 1 or 0, which the "> 0" test in readNewsItem turns back into
        // the same value.
        int readed = news.isReaded() ? 1 : 0;
        cv.putInteger("news_readed", readed);
        cv.putInteger("news_lang", news.getLangId());
        return cv;
    }

    /**
     * Matches toContentValues without news_group, so an update can't move a row to another group;
     * the group is matched in update's WHERE clause instead.
     */
    private final ValuesBuilder toUpdateValues(News news) {
        ValuesBuilder cv = new ValuesBuilder();
        cv.putString("news_text", news.getText());
        cv.putString("news_url1", news.getUrl1());
        cv.putString("news_url2", news.getUrl2());
        int readed = news.isReaded() ? 1 : 0;
        cv.putInteger("news_readed", readed);
        cv.putInteger("news_lang", news.getLangId());
        return cv;
    }

    public final int deleteByGroup(int group) {
        this.ensureOpen();
        // Only positive group ids pass here, as in findByGroup and insert.
        this.checkArgument(group > 0);
        String whereArgs = wb.k("news_group=", group);
        // No bind arguments are passed, so the group id has to be carried inside whereArgs itself.
        return this.getDatabase().delete("GS_NEWS", whereArgs, null);
    }

    public final int deleteAll() {
        this.ensureOpen();
        return this.getDatabase().delete("GS_NEWS", null, null);
    }

    public final News findByGroup(int group) {
        this.ensureOpen();
        this.checkArgument(group > 0);
        // e9.b puts group into a one-element list that is bound to the ? placeholder.
        CursorReader cr = this.getDatabase().rawQuery("SELECT * FROM GS_NEWS WHERE news_group=?", e9.b(group));

        News news;
        try {
            // When no row matches, the result is null rather than an exception.
            news = cr.moveNext() ? this.readNewsItem(cr) : null;
        } catch (Throwable error) {
            // A failure while closing is swallowed, so the original error from reading is the one
            // rethrown.
            try {
                cr.close();
            } catch (Throwable ignored) {
            }

            throw error;
        }

        cr.close();
        return news;
    }

    public final News findLatest() {
        this.ensureOpen();
        SqliteDatabase db = this.getDatabase();
        News noNews = null;
        // Sorting news_group descending with LIMIT 1 returns the row with the highest group, or
        // null when the table is empty.
        CursorReader cr = db.rawQuery("SELECT * FROM GS_NEWS ORDER BY news_group DESC LIMIT 1", null);

        News news;
        try {
            news = cr.moveNext() ? this.readNewsItem(cr) : noNews;
        } catch (Throwable error) {
            try {
                cr.close();
            } catch (Throwable ignored) {
            }

            throw error;
        }

        cr.close();
        return news;
    }

    public final long insert(News newsItem) {
        wb.e(newsItem, "newsItem");
        this.ensureOpen();
        // Items with a group id of zero or below are rejected before the insert.
        this.checkArgument(newsItem.getGroupId() > 0);
        return this.getDatabase().insert("GS_NEWS", this.toContentValues(newsItem));
    }

    public final int update(News newsItem) {
        wb.e(newsItem, "newsItem");
        this.ensureOpen();
        // update checks no group range; a group that matches no row changes nothing in the table.
        String whereArgs = wb.k("news_group=", newsItem.getGroupId());
        return this.getDatabase().update("GS_NEWS", this.toUpdateValues(newsItem), whereArgs, null);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast only satisfies the compiler; at run time the original throwable
        // propagates, and the method never returns normally.
        throw (T) thrown;
    }
}
