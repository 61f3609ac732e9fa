/*
 * Provider singleton whose b returns the application instance's billing interactor, used by
 * ActivityNavigator for its purchase, restore and trial routes.
 */
package unnamed;

import ru.garrimex.guitarsongs.GsApplication;

final class BillingInteractorProvider extends xb implements pa<BillingInteractor> {
   public static final BillingInteractorProvider INSTANCE = new BillingInteractorProvider();

   @Override
   public final BillingInteractor b() {
      return GsApplication.Companion.getInstance().getBillingInteractor();
   }

   BillingInteractorProvider() {
      super(0);
   }
}
