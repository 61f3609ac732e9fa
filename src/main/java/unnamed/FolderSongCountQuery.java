/*
 * Wraps one query against a SongLibrary: it returns the song count stored for folder id 1 in the
 * given dao.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless query shared through INSTANCE. The unit argument is ignored.
 */
final class FolderSongCountQuery extends Lambda implements eb<Unit, SongLibrary, Object> {
   public static final FolderSongCountQuery INSTANCE = new FolderSongCountQuery();

   @Override
   public final Object i(Unit unit, SongLibrary dao) {
      Intrinsics.checkNotNullParameter(unit, "$noName_0");
      Intrinsics.checkNotNullParameter(dao, "dao");
      return dao.getSongCountInFolder(1);
   }

   FolderSongCountQuery() {
      // Arity 2 matches the two arguments of i.
      super(2);
   }
}
