/*
 * Presenter that offers a news item in a dialog. attachView subscribes to news items only once
 * library loading is complete and more than a day has passed since the stored dialog date. A
 * received item is stored, which raises getPosition to 95 and makes hasPendingChanges ask the
 * NameInputView to show it under tag "CNA.NDT". showDialog binds the DetailView for that tag, and
 * its callbacks log the user's choice and then store the current time, save the item and open its
 * URLs, or clear the item and dismiss. detachView cancels the subscription and drops both views,
 * so a later attach can subscribe again.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NewsDialogPresenter extends BasePresenter2 implements ProgressCallback {
   private final MainRouter router;
   private final NewsViewModel interactor;
   private DetailView dialog;
   private NameInputView newsView;
   /**
    * Non-null while a news subscription is live; attachView skips subscribing when it is set, so
    * each attach/detach cycle subscribes at most once.
    */
   private Flaggable subscription;
   /**
    * The item waiting to be shown; it drives getPosition and hasPendingChanges, and only
    * onProgress clears it.
    */
   private News newsItem;
   /**
    * The last sync time captured at construction; attach measures elapsed seconds from it.
    */
   private final long startTime;

   public NewsDialogPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, NewsViewModel interactor, MainRouter router) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(interactor, "interactor");
      Intrinsics.checkNotNullParameter(router, "router");
      this.interactor = interactor;
      this.router = router;
      this.startTime = gsContext.getLastSyncTime();
   }

   /**
    * Undoes the showItem(this) done in showDialog before forgetting the dialog.
    */
   private final void clearDialog() {
      DetailView dialog = this.dialog;
      if (dialog != null) {
         dialog.showItem(null);
      }

      this.dialog = (DetailView)null;
   }

   private final void logEvent(String event) {
      AnalyticsLoggingKt.logUsage(this.getAnalytics(), "NewsDialog", Intrinsics.stringPlus("ND: ", event));
   }

   private final long secondsSinceStart() {
      // Converts milliseconds to whole seconds, truncating; for example, 10 999 ms after start
      // gives 10, which attach does not count as more than 10.
      return (Clock.nowMillis() - this.startTime) / 1000L;
   }

   /**
    * Logs "Cancel" and stores the current time as the dialog date, which keeps attachView from
    * subscribing again for more than a day.
    */
   @Override
   public void onBegin(DetailView dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      this.logEvent("Cancel");
      this.getAppPreferences().setNewsDialogDate(Clock.nowSeconds());
   }

   @Override
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      // All three conditions must hold: no live subscription, a view that can show the news
      // prompt, and the library state at InitComplete. Otherwise nothing is subscribed and
      // newsView keeps its previous value.
      if (this.subscription == null && view instanceof NameInputView && this.getDbInteractor().getLoadState().getValue() == LibraryRepository.LoadState.InitComplete) {
         this.newsView = (NameInputView)view;
         int lastShown = this.getAppPreferences().getNewsDialogDate();
         int now = Clock.nowSeconds();
         // Look for news at most once a day
         if (now - lastShown > 86400) {
            this.subscription = this.interactor.getNewsItems().subscribe((Function1)(new Function1() {
               public final void invoke(News newsItem) {
                  Intrinsics.checkNotNullParameter(newsItem, "newsItem");
                  // The item is stored before the deferred block runs, which raises the dialog
                  // priority and lets hasPendingChanges find it.
                  NewsDialogPresenter.this.newsItem = newsItem;
                  NewsDialogPresenter.this.runWhenAttached((ValueSource)(new ValueSource() {
                     public void showView() {
                        ConfirmView newsView = NewsDialogPresenter.this.newsView;
                        if (newsView != null) {
                           newsView.onDismiss();
                        }

                     }

                     @Override
                     public Object getValue() {
                        this.showView();
                        return Unit.INSTANCE;
                     }
                  }));
               }

               @Override
               public Object invoke(Object newsItem) {
                  this.invoke((News)newsItem);
                  return Unit.INSTANCE;
               }
            }), (Function1)(new Function1() {
               public final void invoke(Exception e) {
                  Intrinsics.checkNotNullParameter(e, "e");
                  // An ErrorCodeException with code 65535 is passed over silently; any other
                  // failure is logged as unexpected.
                  if (!(e instanceof ErrorCodeException) || ((ErrorCodeException)e).getErrorCode() != 65535) {
                     LogExtensionsKt.logError(NewsDialogPresenter.this.getLogger(), Intrinsics.stringPlus("Unexpected error in CheckNewsAction: ", e), e);
                  }

               }

               @Override
               public Object invoke(Object e) {
                  this.invoke((Exception)e);
                  return Unit.INSTANCE;
               }
            }));
         }
      }

   }

   @Override
   public void showDialog(String tag, DialogView2 dialogView) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(dialogView, "dialogView");
      // Only tag "CNA.NDT" with a DetailView is taken; the presenter becomes the dialog's item
      // handler, and keeping the dialog makes hasActions report true.
      if (Intrinsics.areEqual(tag, "CNA.NDT") && dialogView instanceof DetailView) {
         this.dialog = (DetailView)dialogView;
         ((DetailView)dialogView).showItem(this);
      }

   }

   @Override
   public void onComplete(DetailView dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      // With no stored item the dialog has nothing to act on, so the call is ignored and nothing
      // is logged.
      final News item = this.newsItem;
      if (item == null) {
         return;
      }

      this.logEvent("Download now");
      // The download route runs once saveNewsItem has marked the item read, rather than directly.
      this.interactor.saveNewsItem(item).subscribe((ValueSource)(new ValueSource() {
         public void openNews() {
            NewsDialogPresenter.this.router.navigateToWeb(item.getUrl1(), item.getUrl2());
         }

         @Override
         public Object getValue() {
            this.openNews();
            return Unit.INSTANCE;
         }
      }));
   }

   @Override
   public int getPosition() {
      // Returns 95 while an item is held, otherwise the superclass value.
      return this.newsItem != null ? 95 : super.getPosition();
   }

   @Override
   public boolean hasActions() {
      return this.dialog != null || super.hasActions();
   }

   @Override
   public void onError(DetailView dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      this.logEvent("Remind later");
      this.getAppPreferences().setNewsDialogDate(Clock.nowSeconds());
   }

   @Override
   public void attach() {
      super.attach();
      // Runs only for a user who is neither logged in nor premium, and only after more than 10
      // whole seconds since the last sync time. It then turns on debug logging and starts
      // observing news items.
      if (!this.getGsContext().isLoggedIn() && this.secondsSinceStart() > 10L && !this.getGsContext().isPremiumUser()) {
         this.getGsContext().setDebugLogging(true);
         this.interactor.observeNewsItems();
      }

   }

   @Override
   public void onProgress(DetailView dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      // Clearing the item first drops getPosition back and makes hasPendingChanges defer to the
      // superclass; the dialog and the prompt view are dismissed after that.
      this.newsItem = (News)null;
      this.clearDialog();
      ConfirmView newsView = this.newsView;
      if (newsView != null) {
         newsView.onDismiss();
      }

   }

   @Override
   public List<String> getSummaries() {
      // The news tag is listed first, ahead of the superclass tags.
      List result = CollectionsKt.mutableListOf(new String[]{"CNA.NDT"});
      result.addAll(super.getSummaries());
      return result;
   }

   @Override
   public boolean hasPendingChanges() {
      News item = this.newsItem;
      if (item == null) {
         return super.hasPendingChanges();
      } else {
         NameInputView view = this.newsView;
         // With an item but no view it returns false and keeps the item for a later call. With
         // both it logs "Shown", hands the item to the view and returns true, and it does this
         // again on every call until the item is cleared.
         if (view == null) {
            return false;
         } else {
            this.logEvent("Shown");
            view.onPlaylistNamed(item, "CNA.NDT");
            return true;
         }
      }
   }

   @Override
   public void detachView() {
      super.detachView();
      // Cancelling and nulling the subscription lets the next attachView subscribe afresh.
      Flaggable subscription = this.subscription;
      if (subscription != null) {
         subscription.reset();
      }

      this.subscription = (Flaggable)null;
      this.newsView = (NameInputView)null;
      this.clearDialog();
   }

   @Override
   public void onCancel(DetailView dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      News item = this.newsItem;
      if (item == null) {
         return;
      }

      this.logEvent("Close");
      // Close saves the item without handling the result and leaves it in newsItem.
      Subscribable.DefaultImpls.subscribe(this.interactor.saveNewsItem(item), null, 1, null);
   }
}
