/*
 * Presents the songs of one author. The constructor asks the library repository once for that
 * author's song chain, keeps it, and subscribes to it with no-op success and error handlers.
 * getSongsFlow gives views that same chain, and getTitle returns the author name. destroy runs the
 * base teardown and then resets the subscription. Scroll position reading and saving are left to
 * the ListInteractor defaults.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorSongsPresenter2 extends BasePresenter3 implements ListInteractor {
   private final ObservableChain<Pair<List<SongRecord>, String>> songsResult;
   /**
    * Holds the author name passed to the constructor; no code here changes it afterwards.
    */
   private String title;
   /**
    * Handle returned by the constructor's subscribe call; reset in destroy.
    */
   private final Flaggable subscription;

   public AuthorSongsPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String authorName, AuthorSongsType type) {
      super(gsContext, appPreferences, analytics);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(authorName, "authorName");
      Intrinsics.checkNotNullParameter(type, "type");
      this.title = authorName;
      // A single chain is created per presenter and returned unchanged by getSongsFlow.
      this.songsResult = dbInteractor.loadAuthorSongs2(authorName, type);
      // No-op handlers keep the chain subscribed even before a view reads results. The handle is
      // kept so destroy can release it.
      this.subscription = this.songsResult.subscribe(SuccessNoOp.INSTANCE, ErrorNoOp.INSTANCE);
   }

   @Override
   public void destroy() {
      super.destroy();
      this.subscription.reset();
   }

   @Override
   public String getTitle() {
      return this.title;
   }

   @Override
   public ObservableChain<Pair<List<SongRecord>, String>> getSongsFlow() {
      return this.songsResult;
   }

   /**
    * Both scroll methods call the ListInteractor default methods explicitly.
    */
   @Override
   public VersionTag getScrollPos() {
      return ListInteractor.super.getScrollPos();
   }

   @Override
   public void saveScrollPos(VersionTag ss) {
      ListInteractor.super.saveScrollPos(ss);
   }
}
