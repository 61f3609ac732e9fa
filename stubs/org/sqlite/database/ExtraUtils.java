// Stand-in for the sqlite.org Android bindings (org.sqlite.database), which are not on Maven: the program's
// calls are handed on to the platform's android.database.sqlite.
package org.sqlite.database;

import android.content.Context;

public final class ExtraUtils {
    private ExtraUtils() {
    }

    /**
     * Set-up the bindings need once per process before the first database is opened. The platform's SQLite
     * used here needs none, so there is nothing to do.
     */
    public static void a(Context context, int flags) {
    }
}
