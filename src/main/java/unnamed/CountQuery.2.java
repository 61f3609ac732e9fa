package unnamed;

/**
 * Stateless query shared through INSTANCE. The unit argument is ignored.
 */
final class CountQuery extends Lambda implements BinaryFunction<UnitValue, SongLibrary, Object> {
   public static final CountQuery INSTANCE = new CountQuery();

   @Override
   public final Object apply(UnitValue unit, SongLibrary dao) {
      Intrinsics.e(unit, "$noName_0");
      Intrinsics.e(dao, "dao");
      return dao.getSongCountInFolder(1);
   }

   CountQuery() {
      super(2);
   }
}
