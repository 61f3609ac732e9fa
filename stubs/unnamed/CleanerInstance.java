// Stand-in for the native-library loader that FileCleaner drives (a copy of a library loader kept in the
// program): the one library it is asked for, "sqliteX", is the native part of the sqlite.org bindings, whose
// stand-in (stubs/org/sqlite/database) runs on the platform's android.database.sqlite, so there is nothing
// to load and the load succeeds at once.
package unnamed;

import android.content.Context;

public final class CleanerInstance {
    public void clean(Context context, String library, String version, FileCleaner.CleanCallback callback) {
        if (callback != null)
            callback.onSuccess();
    }
}
