/*
 * Presenter for a privacy-policy screen that shows info text, tracks policy acceptance through
 * PolicyManager and hosts a policy picker tagged "APDT". attachView fills the ImportView and
 * subscribes to the label stream and the pending-policy stream, and each emission redraws through
 * updateView. showDialog captures the APDT picker and registers this presenter with it, and
 * dismissDialog later unregisters and forgets it. Menu actions show, open or reject policies.
 * detachView drops the view and empties the subscription bag, so a later attach subscribes again.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyPresenter extends CompositePresenter implements DialogListener3 {
   private final DetailPresenter infoInteractor;
   private final BillingController billingInteractor;
   private final PolicyManager policyInteractor;
   private final MainRouter router;
   private ImportView view;
   private ItemPickerView dialog;
   /**
    * Holds the attachView subscriptions; while it is non-empty, attachView does not subscribe
    * again.
    */
   private DisposableBag disposables;
   /**
    * Latest label text, which updateView shows as the error text; it is empty until the first
    * emission.
    */
   private String dbInfo;

   public PrivacyPolicyPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, DetailPresenter infoInteractor, BillingController billingInteractor, PolicyManager policyInteractor, MainRouter router) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(infoInteractor, "infoInteractor");
      Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
      Intrinsics.checkNotNullParameter(policyInteractor, "policyInteractor");
      Intrinsics.checkNotNullParameter(router, "router");
      this.infoInteractor = infoInteractor;
      this.billingInteractor = billingInteractor;
      this.policyInteractor = policyInteractor;
      this.router = router;
      new ArrayDataSource();
      this.disposables = new DisposableBag();
      this.dbInfo = "";
   }

   /**
    * Passes null to the picker to unregister this presenter before the reference is dropped; with
    * no picker held, it only clears the field.
    */
   private void dismissDialog() {
      ItemPickerView it = this.dialog;
      if (it != null) {
         it.onItemPicked(null);
      }

      this.dialog = null;
   }

   /**
    * Does nothing without an attached ImportView.
    */
   private void updateView() {
      ImportView view = this.view;
      boolean subscribed = view != null;
      if (subscribed) {
         view.showError(this.dbInfo);
         view.setLoading(this.policyInteractor.findAcceptedAdsPolicy() != null);
         // areEqual treats a null or false allowed state as not allowed, so empty shows only when
         // the state is exactly true and ads are ready.
         view.setEmpty(Intrinsics.areEqual(this.policyInteractor.getAdsAllowedState().getValue(), true) && this.policyInteractor.isAdsReady());
         // Both flags are always turned off here, so the first emission of either stream hides the
         // progress that attachView turned on.
         view.setEnabled(false);
         view.setProgressVisible(false);
      }

   }

   /**
    * The ImportView is stored and subscribed only while the bag is empty (new, or cleared by
    * detachView). Otherwise this.view keeps its previous value. An AuthorsView gets the title
    * in either case.
    */
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      if (this.disposables.isEmpty() && view instanceof ImportView) {
         ImportView importView = (ImportView)view;
         this.view = importView;
         String description = this.infoInteractor.getDescription();
         importView.showMessage(description);
         String countText = this.infoInteractor.getCountText();
         importView.setSubtitle(countText);
         importView.setProgressVisible(true);

         final class DbInfoCallback extends Lambda implements Function1<String, Unit> {
            @Override
            public Unit invoke(String dbInfo) {
               this.handleDbInfo(dbInfo);
               return Unit.INSTANCE;
            }

            DbInfoCallback() {
               super(1);
            }

            public final void handleDbInfo(String dbInfo) {
               Intrinsics.checkNotNullParameter(dbInfo, "dbInfo");
               PrivacyPolicyPresenter.this.dbInfo = dbInfo;
               PrivacyPolicyPresenter.this.updateView();
            }
         }
         // Each label emission stores the text first, so updateView shows the new value.
         this.disposables.add(this.infoInteractor.observeLabels().subscribeSuccess(new DbInfoCallback()));

         final class PoliciesCallback extends Lambda implements Function1<List<? extends PolicyPage>, Unit> {
            @Override
            public Unit invoke(List<? extends PolicyPage> policies) {
               this.handlePolicies(policies);
               return Unit.INSTANCE;
            }

            PoliciesCallback() {
               super(1);
            }

            public final void handlePolicies(List<? extends PolicyPage> it) {
               Intrinsics.checkNotNullParameter(it, "it");
               PrivacyPolicyPresenter.this.updateView();
            }
         }
         // The policy list itself is ignored; any emission just redraws from PolicyManager.
         this.disposables.add(this.policyInteractor.getPendingPolicies().subscribeSuccess(new PoliciesCallback()));
      }

      if (view instanceof AuthorsView) {
         String title = this.infoInteractor.getTitle();
         ((AuthorsView)view).showAuthor(title);
      }

   }

   public void showDialog(String tag, DialogView2 dialogView) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(dialogView, "dialogView");
      super.showDialog(tag, dialogView);
      // Only an ItemPickerView with the APDT tag is captured; other tags reach only the base
      // class.
      if (Intrinsics.areEqual(tag, "APDT") && dialogView instanceof ItemPickerView) {
         this.dialog = (ItemPickerView)dialogView;
         this.dialog.onItemPicked(this);
      }

   }

   /**
    * Once the picker reports it is shown, it is unregistered and forgotten through dismissDialog.
    */
   public void onDialogShown(ItemPickerView dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      this.dismissDialog();
   }

   public void onPolicyRejected(ItemPickerView dialog, PolicyPage policy) {
      DialogListener3.DefaultImpls.onPolicyRejected(this, dialog, policy);
   }

   public void destroy() {
      super.destroy();
      this.infoInteractor.destroy();
   }

   public void showRejected(PolicyPage policy) {
      Intrinsics.checkNotNullParameter(policy, "policy");
      this.router.onScreenEvent(policy);
   }

   public boolean hasActions() {
      // A held picker counts as an outstanding action.
      return this.dialog != null || super.hasActions();
   }

   public void onDialogResult(ItemPickerView dialog, PolicyPage acceptedPolicy, String acceptButton) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      Intrinsics.checkNotNullParameter(acceptedPolicy, "acceptedPolicy");
      Intrinsics.checkNotNullParameter(acceptButton, "acceptButton");
      // Acceptance is recorded together with the label of the button that was used.
      this.policyInteractor.acceptPolicy(acceptedPolicy, acceptButton);
   }

   public List<String> getSummaries() {
      List result = e9.f(new String[]{"APDT"});
      // Base-class entries are appended after the list built with the APDT tag.
      result.addAll(super.getSummaries());
      return result;
   }

   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      switch(action) {
      case ShowAnalyticsPrivacyPolicy: {
         // If a policy is accepted, this opens the accepted ads policy, or the default policy when
         // none is found; otherwise it offers the default policy in the APDT dialog, which needs
         // an attached view.
         if (this.policyInteractor.isPolicyAccepted()) {
            PolicyPage.HtmlPolicyPage accepted = this.policyInteractor.findAcceptedAdsPolicy();
            this.router.onScreenEvent(accepted == null ? this.policyInteractor.getDefaultPolicy() : accepted);
         } else {
            ImportView importView = this.view;
            if (importView != null) {
               importView.showCustomDialog("APDT", this.policyInteractor.getDefaultPolicy());
            }
         }

         return true;
      }
      case OptOutAnalyticsPrivacyPolicy: {
         PolicyManager policyManager = this.policyInteractor;
         PolicyPage.HtmlPolicyPage accepted = policyManager.findAcceptedAdsPolicy();
         // Throws when no accepted ads policy exists, so opting out requires one.
         Intrinsics.checkNotNull(accepted);
         policyManager.rejectPolicy(accepted);
         ImportView importView = this.view;
         if (importView != null) {
            String message = this.getLocalizer().getAnalyticsOptOutMessage();
            ActivityUtil.showToast(importView, message);
         }

         return true;
      }
      case ShowAdsPrivacyPolicy: {
         PolicyManager policyManager = this.policyInteractor;
         ImportView importView = this.view;
         // Throws when no ImportView is attached.
         Intrinsics.checkNotNull(importView);
         policyManager.releaseScreenAd(importView);
         return true;
      }
      default:
         return super.onAction(action);
      }
   }

   public void detachView() {
      super.detachView();
      this.view = null;
      // Emptying the bag is what lets the next attachView subscribe again.
      this.disposables.clear();
      this.disposables.dispose();
      this.dismissDialog();
   }
}
