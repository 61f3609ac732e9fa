package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless query shared through INSTANCE. The unit argument is ignored.
 */
final class CountQuery extends Lambda implements BinaryFunction<Unit, SongLibrary, Object> {
   public static final CountQuery INSTANCE = new CountQuery();

   @Override
   public final Object apply(Unit unit, SongLibrary dao) {
      Intrinsics.checkNotNullParameter(unit, "$noName_0");
      Intrinsics.checkNotNullParameter(dao, "dao");
      return dao.getSongCountInFolder(1);
   }

   CountQuery() {
      super(2);
   }
}
