/*
 * Base activity that gives subclasses lazily fetched app-wide objects (context, preferences,
 * analytics) from the application singleton. It owns the root InsetsState that ad containers and
 * fragments chain to. It wraps the incoming base context with the app language before the
 * framework sees it, and keeps the unwrapped one for getContext. After creation it paints the root
 * view's background from the chosen design. When a child activity returns a NeedFinish result, it
 * finishes and ends the process.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import kotlin.reflect.KProperty;
import unnamed.Analytics;
import unnamed.AndroidContext;
import unnamed.AndroidExtensionsKt;
import unnamed.ContextProvider;
import unnamed.ExtraKey;
import unnamed.TypedBundle;
import unnamed.GuitarFinish;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import unnamed.NamedItem;
import unnamed.AppPreferences2;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import unnamed.WindowBackgroundProvider;

public abstract class BaseActivity extends AppCompatActivity implements NamedItem, ContextProvider {
   private final Lazy gsContextHolder;
   private final Lazy appPreferencesHolder;
   private final Lazy analyticsHolder;
   private final InsetsState insetsState;
   /**
    * Property references for the three lazy properties, in holder order: gsContext,
    * appPreferences, analytics.
    */
   static final KProperty<Object>[] delegates;

   static {
      KProperty[] refs = new KProperty[3];
      PropertyReference1Impl gsContextRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "gsContext",
         "getGsContext()Lru/garrimex/guitarsongs/platform/AndroidContext;");
      Reflection.property1(gsContextRef);
      refs[0] = gsContextRef;
      PropertyReference1Impl appPreferencesRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "appPreferences",
         "getAppPreferences()Lru/garrimex/guitarsongs/core/model/AppPreferences;");
      Reflection.property1(appPreferencesRef);
      refs[1] = appPreferencesRef;
      PropertyReference1Impl analyticsRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "analytics",
         "getAnalytics()Lru/garrimex/guitarsongs/core/analytics/IGsAnalytics;");
      Reflection.property1(analyticsRef);
      refs[2] = analyticsRef;
      delegates = refs;
   }

   private Context baseContext;
   private boolean woodTheme;

   public BaseActivity() {
      super();
      this.gsContextHolder = LazyKt.lazy(GsContextProvider.INSTANCE);
      this.appPreferencesHolder = LazyKt.lazy(AppPreferencesProvider.INSTANCE);
      this.analyticsHolder = LazyKt.lazy(AnalyticsProvider.INSTANCE);
      // Mask 3 gives (false, null), so the activity state starts clear and is the top of every
      // chain built on it.
      this.insetsState = new InsetsState(false, null, 3, null);
   }

   protected void applyBackground(View v) {
      Intrinsics.checkNotNullParameter(v, "v");

      // A Wood design under the wood theme is shown as White. Black and White use fixed background
      // resources, and any other design, including Wood outside the wood theme, uses the window
      // background drawable.
      GuitarFinish design = this.getAppPreferences().getDesign();
      if (design == GuitarFinish.Wood && this.isWoodTheme()) {
         design = GuitarFinish.White;
      }

      switch (design) {
         case Black:
            v.setBackgroundResource(2131099691);
            break;
         case White:
            v.setBackgroundResource(2131099922);
            break;
         default:
            ViewCompat.setBackground(v, WindowBackgroundProvider.INSTANCE.getDrawable((Context)this));
      }
   }

   public void setBaseContext(Context value) {
      this.baseContext = value;
   }

   @Override
   public Context getContext() {
      return this.baseContext;
   }

   @Override
   protected void attachBaseContext(Context newBase) {
      // The raw base context is kept for getContext, while the framework receives the copy wrapped
      // with the app language; a null base is passed on as null.
      setBaseContext(newBase);

      Context wrapped;
      if (newBase == null) {
         wrapped = null;
      } else {
         wrapped = AndroidExtensionsKt.wrapWithAppLanguage(newBase);
      }

      super.attachBaseContext(wrapped);
   }

   protected final Analytics getAnalytics() {
      return (Analytics) analyticsHolder.getValue();
   }

   protected final AppPreferences2 getAppPreferences() {
      return (AppPreferences2) appPreferencesHolder.getValue();
   }

   @Override
   public String getName() {
      return toString();
   }

   @Override
   public Resources getResources() {
      // getBaseContext returns the language-wrapped context given to super, so the resources
      // follow the app language.
      Resources resources = this.getBaseContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "baseContext.resources");
      return resources;
   }

   protected final AndroidContext getGsContext() {
      return (AndroidContext) gsContextHolder.getValue();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is RESULT_OK; a child that returns it with NeedFinish true closes this activity and
      // then the whole process through System.exit(0).
      if (resultCode == -1 && data != null && new TypedBundle(data)
         .getBoolean(ExtraKey.NeedFinish)) {
         this.finish();
         System.exit(0);
      }

   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // Runs after onCreate, so the content view set by subclasses exists; the background goes on
      // the window's root view, not just the content.
      View rootView = this.findViewById(android.R.id.content).getRootView();
      Intrinsics.checkNotNullExpressionValue(rootView, "view");
      this.applyBackground(rootView);
   }

   /**
    * The root state: BaseAdActivity's ad container marks it, and fragments set up with
    * attachInsetsState use it as their parent.
    */
   public final InsetsState getInsetsState() {
      return this.insetsState;
   }

   protected boolean isWoodTheme() {
      return this.woodTheme;
   }
}
