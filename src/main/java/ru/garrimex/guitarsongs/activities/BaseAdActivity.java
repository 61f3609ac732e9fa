/*
 * Activity base that hosts a banner ad in a container view and implements the ad controller
 * callbacks. The container is looked up lazily and padded for insets with the activity's
 * InsetsState. Showing or hiding the container resets that chain's bottom flags and requests new
 * insets, so the bottom inset moves between the ad and other views. The adShown flag comes from
 * saved state or intent extras, is saved with the instance state and is cleared after a long
 * pause.
 */
package ru.garrimex.guitarsongs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.reflect.KProperty;
import unnamed.AdController;
import unnamed.AdViewHolder;
import unnamed.AnalyticsLoggingKt;
import unnamed.BannerType;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Lambda;
import kotlin.LazyKt;
import unnamed.LogExtensionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.Clock;
import kotlin.Lazy;
import unnamed.ValueSource;

public abstract class BaseAdActivity extends ModularActivity implements AdController {
   /**
    * Evaluated during construction, so preferences are fetched through the lazy holder before
    * onCreate runs. When true, an ad also needs the KFAAS extra to count as shown.
    */
   private final boolean isPremium = getAppPreferences().shouldUseStrictAdShowMode();
   private final Lazy adViewGroupHolder;
   private final BannerType adSize;
   private boolean adShown;
   private long lastPauseTime;

   static final KProperty<Object>[] delegates;

   static {
      KProperty[] refs = new KProperty[1];
      PropertyReference1Impl adViewGroupRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseAdActivity.class), "adViewGroup",
         "getAdViewGroup()Landroid/view/ViewGroup;");
      Reflection.property1(adViewGroupRef);
      refs[0] = adViewGroupRef;
      delegates = refs;
   }

   public BaseAdActivity() {
      super();
      // Resolves the container on first access and installs inset padding once. The lazy holder
      // caches the result, null included, so the first access must come after the content view is
      // set.
      final class AdViewGroupProvider extends Lambda implements ValueSource<ViewGroup> {
         AdViewGroupProvider() {
            super(0);
         }

         public final ViewGroup getValue() {
            ViewGroup group = (ViewGroup) BaseAdActivity.this.findViewById(2131296369);
            if (group == null) {
               group = null;
            } else {
               ActivityUtils.applyInsetsPadding(group, true, BaseAdActivity.this.getInsetsState());
            }
            return group;
         }
      }

      this.adViewGroupHolder = LazyKt.lazy(new AdViewGroupProvider());
      this.adSize = BannerType.SmallBanner;
      this.adShown = true;
   }

   private ViewGroup getAdViewGroup() {
      return (ViewGroup) adViewGroupHolder.getValue();
   }

   @Override
   public BannerType getAdSize() {
      return adSize;
   }

   @Override
   public void showAdView(AdViewHolder adView) {
      Intrinsics.checkNotNullParameter(adView, "adView");
      LogExtensionsKt.debug(this.getAnalytics().getTracker(),
         "aa:: sab, " + adView + ", avg = " + getAdViewGroup());
      ViewGroup avg = this.getAdViewGroup();

      if (avg == null) return;

      View view = (View) adView.getView();
      ViewParent parent = view.getParent();
      // An ad view already inside the container is left in place. One attached elsewhere is first
      // removed from its parent and logged as an error, because a view can have only one parent.
      if (!Intrinsics.areEqual(parent, avg)) {
         if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
            AnalyticsLoggingKt.logError(getAnalytics(), "initAdView", "parent!=null");
         }
         avg.requestLayout();
         view.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 1));
         avg.addView(view);
         view.setVisibility(0);
      }
      // The container becoming visible changes which view should take the bottom inset, so every
      // flag in the chain is cleared and a fresh insets pass lets the container's listener claim
      // it.
      if (avg.getVisibility() != 0) {
         avg.setVisibility(0);
         getInsetsState().resetBottomApplied();
         ActivityUtils.requestInsets(avg);
      }
   }

   public boolean isAdShown() {
      return adShown;
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Unit it = null;
      // it stays null only when there is no saved state, which selects the intent fallback. The
      // saved or extra KFAA decides, and in strict mode KFAAS must also be true. Example: KFAA
      // true, strict mode on and KFAAS missing give false.
      if (savedInstanceState != null) {
         it = Unit.INSTANCE;
         this.setAdShown(savedInstanceState.getBoolean("KFAA") && (
            !this.isPremium || savedInstanceState.getBoolean("KFAAS")));
      }
      if (it == null) {
         this.setAdShown(getIntent().getBooleanExtra("KFAA", false) && (
            !this.isPremium || getIntent().getBooleanExtra("KFAAS", false)));
      }
   }

   @Override protected void onPause() {
      super.onPause();

      // Recorded so onResume can measure how long the activity was paused.
      lastPauseTime = Clock.nowMillis();
   }

   @Override protected void onResume() {
      super.onResume();

      // A pause longer than 500 ms clears the flag, so a short pause keeps the ad
      // state.
      if (lastPauseTime != 0 && Clock.nowMillis() - lastPauseTime > 500) {
         setAdShown(false);
      }
   }

   @Override protected void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkNotNullParameter(outState, "outState");

      super.onSaveInstanceState(outState);
      // During a configuration change false is saved, so the recreated activity starts with
      // adShown false.
      outState.putBoolean("KFAA", isAdShown() && !isChangingConfigurations());
   }

   public void setAdShown(boolean value) {
      this.adShown = value;
   }

   @Override
   public boolean clearAdView() {
      LogExtensionsKt.debug(getAnalytics().getTracker(), "aa:: iav, avg = " + getAdViewGroup());
      ViewGroup avg = getAdViewGroup();
      if (avg == null) {
         return false;
      }
      // Only the first child is removed, and finding one is logged as an error. Returns false only
      // when there is no container.
      View childAt = avg.getChildAt(0);
      if (childAt != null) {
         AnalyticsLoggingKt.logError(getAnalytics(), "initAdView", "view!=null");
         avg.removeView(childAt);
      }
      return true;
   }

   @Override
   public void removeAdView(AdViewHolder adView) {
      LogExtensionsKt.debug(getAnalytics().getTracker(),
         "aa:: hab, " + adView + ", avg = " + getAdViewGroup());
      ViewGroup avg = getAdViewGroup();
      if (avg == null) {
         return;
      } else {
         // A specific view is just removed and the container stays visible. Null clears
         // everything, hides the container with GONE (8) and reruns insets. This releases the
         // bottom inset to other views, since a view that is not visible never claims it.
         if (adView != null) {
            avg.removeView((View)adView.getView());
         } else {
            avg.removeAllViews();
            avg.setVisibility(8);
            getInsetsState().resetBottomApplied();
            ActivityUtils.requestInsets(avg);
         }
         return;
      }
   }
}
