/*
 * Completion callback for adding a song to favourites. When the store call finishes, it sets the
 * favourite flag on the song's in-memory data and logs the "append_to_favourites" usage event
 * through the presenter's analytics.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class AppendToFavAction extends Lambda implements Function0<Unit> {
   private final Song song;
   private final FavouritePresenter presenter;

   AppendToFavAction(Song song, FavouritePresenter presenter) {
      super(0);
      this.song = song;
      this.presenter = presenter;
   }

   public final void execute() {
      this.song.getSed().setFavorite(true);
      AnalyticsLoggingKt.logUsage(FavouritePresenter.analyticsOf(this.presenter), "S", "append_to_favourites");
   }

   @Override
   public Unit invoke() {
      this.execute();
      return Unit.INSTANCE;
   }
}
