/*
 * Provider singleton whose b returns the application instance's ads interactor; ActivityNavigator
 * builds its ads interactor holder from it.
 */
package unnamed;

import ru.garrimex.guitarsongs.GsApplication;

final class AdsInteractorProvider extends xb implements pa<BannerAdController> {
   public static final AdsInteractorProvider INSTANCE = new AdsInteractorProvider();

   @Override
   public final BannerAdController b() {
      return GsApplication.Companion.getInstance().getAdsInteractor();
   }

   AdsInteractorProvider() {
      super(0);
   }
}
