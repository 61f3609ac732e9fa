/*
 * Completion callback for removing a song from favourites. When the store call finishes, it clears
 * the favourite flag on the song's in-memory data and logs the "remove_from_favourites" usage
 * event through the presenter's analytics.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class RemoveFromFavAction extends Lambda implements Function0<Unit> {
   private final Song song;
   private final FavouritePresenter presenter;

   RemoveFromFavAction(Song song, FavouritePresenter presenter) {
      super(0);
      this.song = song;
      this.presenter = presenter;
   }

   public final void execute() {
      this.song.getSed().setFavorite(false);
      AnalyticsLoggingKt.logUsage(FavouritePresenter.analyticsOf(this.presenter), "S", "remove_from_favourites");
   }

   @Override
   public Unit invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
