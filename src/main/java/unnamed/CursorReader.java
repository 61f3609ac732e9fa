/*
 * Reads rows from an Android Cursor. Failures are handled per column type: an int read falls back
 * to 0, a null check falls back to true, and long and string reads rethrow as an unchecked
 * ErrorCodeException with code 3024. moveNext hides the difference between the first move and
 * later moves, so callers can loop with while (moveNext()).
 */
package unnamed;

import android.database.Cursor;
import kotlin.jvm.internal.Intrinsics;

public final class CursorReader implements java.io.Closeable {
    private final Cursor cursor;
    /**
     * False until the first moveNext call. It chooses moveToFirst for that call and moveToNext for
     * every later one.
     */
    private boolean moved;

    public CursorReader(Cursor cursor2) {
        Intrinsics.checkParameterIsNotNull(cursor2, "cursor");
        this.cursor = cursor2;
    }

    public final int getColumnIndex(String columnName) {
        Intrinsics.checkParameterIsNotNull(columnName, "columnName");
        return this.cursor.getColumnIndex(columnName);
    }

    /**
     * Any exception from the cursor, such as a bad index, yields 0. A real 0 and a failed read
     * therefore look the same.
     */
    public final int getIntOrZero(int index) {
        try {
            return this.cursor.getInt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    public final long getLong(int index) {
        try {
            return this.cursor.getLong(index);
        } catch (Exception e) {
            // The cause is kept inside the ErrorCodeException. sneakyThrow lets it leave without a
            // throws clause.
            throw sneakyThrow(new ErrorCodeException(3024, e, null, 4, null));
        }
    }

    public final String getString(int index) {
        try {
            return this.cursor.getString(index);
        } catch (Exception e) {
            throw sneakyThrow(new ErrorCodeException(3024, e, null, 4, null));
        }
    }

    /**
     * Unlike getStringOrEmpty, a SQL NULL in the column ends in a NullPointerException here.
     */
    public final String getNonNullString(int index) {
        String str = getString(index);
        if (str != null) {
            return str;
        }
        throw new NullPointerException();
    }

    public final String getStringOrEmpty(int index) {
        String str = getString(index);
        if (str != null) {
            return str;
        }
        return "";
    }

    /**
     * A failed check counts as null, so callers skip the column instead of failing.
     */
    public final boolean isNull(int index) {
        try {
            return this.cursor.isNull(index);
        } catch (Exception e) {
            return true;
        }
    }

    public final boolean moveNext() {
        if (this.moved) {
            return this.cursor.moveToNext();
        }
        this.moved = true;
        return this.cursor.moveToFirst();
    }

    @Override
    public void close() {
        this.cursor.close();
    }

    // Throws the given exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and is not checked at runtime, so the given throwable leaves
        // as it is. The RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
