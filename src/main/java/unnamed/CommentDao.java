package unnamed;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manipulates with song's comments
 */
public final class CommentDao extends BaseDao {

    public CommentDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
    }

    /**
     * Reads comment
     *
     * @return Instance of {@link GsComment}
     */
    private GsComment readComment(final CursorReader cursor) {

        // Starts from a default comment. Created, modified and text are set only when their column
        // exists; the guid and user name columns are always read.
        GsComment gsComment = new GsComment();

        try {
            int index = cursor.getColumnIndex("comment_guid_hi_id");
            int loIndex = cursor.getColumnIndex("comment_guid_lo_id");

            Guid guid = new Guid(cursor.getLong(index), cursor.getLong(loIndex));

            gsComment.setSong(guid);

            int userNameIndex = cursor.getColumnIndex("comment_user_name");

            gsComment.setUserName(cursor.getStringOrEmpty(userNameIndex));

            index = cursor.getColumnIndex("comment_created");

            if (index >= 0) {
                gsComment.setCreated(cursor.getLong(index));
            }

            index = cursor.getColumnIndex("comment_modified");

            if (index >= 0) {
                gsComment.setModified(cursor.getLong(index));
            }

            index = cursor.getColumnIndex("comment_text");

            if (index >= 0) {
                gsComment.setText(cursor.getStringOrEmpty(index));
            }

        } catch (Exception ex) {
            // Any read failure is wrapped as ErrorCodeException 0xBBB and rethrown unchecked
            // through sneakyThrow.
            throw sneakyThrow(new ErrorCodeException(0xBBB, ex, null, 4, null));
        }

        return gsComment;
    }

    /**
     * Converts a GsComment object to ValuesBuilder object
     * @return Instance of {@link ValuesBuilder}
     */
    private ValuesBuilder toValues(GsComment comment) {

        final ValuesBuilder values = new ValuesBuilder();

        Guid guid = comment.getSong();

        // The comment must carry a song guid; insert checks this before calling here.
        Intrinsics.checkNotNull(guid);

        long numLo = guid.getLow();

        values.putLong("comment_guid_lo_id", numLo);

        numLo = guid.getHigh();

        values.putLong("comment_guid_hi_id", numLo);

        numLo = comment.getCreated();

        values.putLong("comment_created", numLo);

        numLo = comment.getModified();

        values.putLong("comment_modified", numLo);

        String str = comment.getUserName();

        values.putString("comment_user_name", str);

        str = comment.getText();

        values.putString("comment_text", str);

        return values;
    }

    /**
     * Removes comments of a particular song from the database.
     *
     * @param guid : A unique song's ID
     * @param v    : Creation time of the comment to remove; 0 or less removes all comments of the song
     * @return result of the delete call
     */
    public int deleteByGuid(Guid guid, long v) {

        Intrinsics.checkNotNullParameter(guid, "guid");

        ensureOpen();

        StringBuilder b = new StringBuilder();

        long numLo = guid.getLow();

        b.append("comment_guid_lo_id").append(" = ").append(numLo);

        numLo = guid.getHigh();

        b.append(" AND ");
        b.append("comment_guid_hi_id").append(" = ").append(numLo);

        // A positive v narrows the delete to one creation time, while 0 or less deletes all
        // comments of the song. Only long values are joined into the condition.
        if (v > 0L) {

            b.append(" AND ");
            b.append("comment_created").append(" = ").append(v);
        }

        String condition = b.toString();

        return getDatabase().delete("GS_COMMENTS", condition, null);
    }

    /**
     * Removes all comments from the database.
     *
     * @return result of the delete call
     */
    public int deleteAll() {

        ensureOpen();

        // the delete statement
        return getDatabase().delete("GS_COMMENTS", null, null);
    }

    /**
     * Gets all comments for a particular song from the database, ordered by creation time.
     *
     * @param guid : A unique song's ID
     * @return List of {@link GsComment}
     */
    public List<GsComment> getComments(Guid guid) {

        Intrinsics.checkNotNullParameter(guid, "guid");

        ensureOpen();

        List<GsComment> list = new ArrayList<GsComment>();

        long numLo = guid.getLow();

        // Both guid halves are bound as parameters, and rows come back ordered by comment_created,
        // ascending.
        CursorReader cursor = getDatabase().rawQuery("SELECT * FROM GS_COMMENTS WHERE"
                + " comment_guid_lo_id=?"
                + " AND comment_guid_hi_id=?"
                + " ORDER BY "
                + "comment_created", Arrays.asList(numLo, guid.getHigh()));

        // The flag stays true only if reading throws. The cursor is then closed in finally; on
        // success it is closed after the try, so each path closes it exactly once.
        boolean failed = false;

        try {
            failed = true;

            while (cursor.moveNext()) {
                GsComment comment = readComment(cursor);
                list.add(comment);
            }

            Unit unit = Unit.INSTANCE;
            failed = false;
        } finally {
            if (failed) {
                cursor.close();
            }
        }

        cursor.close();

        return list;
    }

    /**
     * Insert a new comment into the database.
     *
     * @param comment : A comment's instance of {@link GsComment}
     * @return result of the insert call
     */

    public long insert(GsComment comment) {

        Intrinsics.checkNotNullParameter(comment, "comment");

        ensureOpen();

        // Checked before toValues, which requires a non-null song guid.
        checkArgument(comment.getSong() != null);

        ValuesBuilder values = toValues(comment);

        return getDatabase().insert("GS_COMMENTS", values);
    }

    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
