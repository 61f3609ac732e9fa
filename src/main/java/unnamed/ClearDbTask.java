/*
 * Background task that empties the song library. It publishes a removing-in-progress message,
 * resets the database, clears the stored song-language list and sets the last sync date to 0. It
 * then returns a bundle holding a result code. An exception in any of those steps is logged to
 * analytics instead of being thrown.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ClearDbTask extends BaseRequestTask {

   public ClearDbTask(@NotNull TaskCallback manager, @NotNull GsContext context, @NotNull AppPreferences2 appPreferences, @NotNull SongLibrary dao, @NotNull Analytics analytics) {
      super(manager, context, appPreferences, dao, analytics, false);
      wb.e(manager, "manager");
      wb.e(context, "context");
      wb.e(appPreferences, "appPreferences");
      wb.e(dao, "dao");
      wb.e(analytics, "analytics");
   }

   @Override
   @NotNull
   public TypedBundle execute() {
      BaseRequestTask.publishProgressDefaults(this, this.getGsSession().getRemovingInProgress(), 0, false, 6, null);

      int resultCode;
      try {
         this.getDao().resetDatabase();
         this.getAppPreferences().setSongsLanguagesList(e9.d());
         this.getAppPreferences().setLastSyncDate(0);
         // 65535 is returned only when all three reset steps finish; any exception yields 131
         // instead.
         resultCode = 65535;
      } catch (Exception e) {
         AnalyticsLoggingKt.logException(this.getAnalytics(), "ClearDbTask", e);
         resultCode = 131;
      }

      return this.createBundle(resultCode);
   }
}
