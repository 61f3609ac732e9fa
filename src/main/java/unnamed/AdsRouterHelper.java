package unnamed;

import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts ActivityNavigator's screens from the resumed screen, first giving the ads interactor the
 * chance to show an interstitial, and tells the ads interactor about each screen's life cycle.
 */
public final class AdsRouterHelper {
   private final BannerAdController adsInteractor;
   /**
    * In strict ad show mode no interstitial is put before a new screen.
    */
   private final boolean strictAdShowMode;
   private Screen2 screen;

   public AdsRouterHelper(BannerAdController adsInteractor, boolean strictAdShowMode) {
      wb.e(adsInteractor, "adsInteractor");
      this.adsInteractor = adsInteractor;
      this.strictAdShowMode = strictAdShowMode;
   }

   /**
    * Starts the intent (for a result when requestCode is not 0) once a shown interstitial is
    * closed, or at once when none is shown. Nothing is started while no screen is resumed.
    */
   public final void launch(final Intent intent, final int requestCode) {
      wb.e(intent, "intent");
      final Screen2 current = this.screen;
      if(current == null) {
         return;
      }

      final class StartBlock implements ValueSource<Unit> {
         @Override
         public Unit getValue() {
            Activity activity = ActivityUtil.getActivity(current);
            if(requestCode == 0) {
               activity.startActivity(intent);
            } else {
               activity.startActivityForResult(intent, requestCode);
            }
            return Unit.INSTANCE;
         }
      }
      StartBlock start = new StartBlock();
      if(this.strictAdShowMode || !this.adsInteractor.showInterstitial(current, start)) {
         start.getValue();
      }
   }

   /**
    * Mask bit 2 replaces requestCode with its default 0.
    */
   public static void launch$default(AdsRouterHelper helper, Intent intent, int requestCode, int mask, Object marker) {
      helper.launch(intent, (mask & 2) != 0 ? 0 : requestCode);
   }

   public final void startForResult(Intent intent, int requestCode) {
      launch(intent, requestCode);
   }

   public final void start(Screen2 screen) {
      this.adsInteractor.onScreenStarted(screen);
   }

   public final void resume(Screen2 screen) {
      this.screen = screen;
      this.adsInteractor.onScreenResumed(screen);
   }

   public final void pause(Screen2 screen) {
      if(this.screen == screen) {
         this.screen = null;
      }
      this.adsInteractor.onScreenPaused(screen);
   }

   public final void hide(Screen2 screen) {
      this.adsInteractor.onScreenStopped(screen);
   }

   /**
    * Closes the resumed screen (a quit, a sent or dropped form) once a shown interstitial is closed,
    * or at once when none is shown.
    */
   public final void reset() {
      final Screen2 current = this.screen;
      if(current == null) {
         return;
      }

      final class FinishBlock implements ValueSource<Unit> {
         @Override
         public Unit getValue() {
            ActivityUtil.getActivity(current).finish();
            return Unit.INSTANCE;
         }
      }
      FinishBlock finish = new FinishBlock();
      if(this.strictAdShowMode || !this.adsInteractor.showInterstitial(current, finish)) {
         finish.getValue();
      }
   }
}
