/*
 * Stateless lazy-value source that returns the application singleton's context wrapper;
 * BaseActivity hands INSTANCE to a lazy holder, so the lookup happens on first use.
 */
package ru.garrimex.guitarsongs.activities;

import ru.garrimex.guitarsongs.GsApplication;

import unnamed.AndroidContext;
import unnamed.Lambda;
import unnamed.ValueSource;

final class GsContextProvider extends Lambda implements ValueSource<AndroidContext> {
   public static final GsContextProvider INSTANCE = new GsContextProvider();

   GsContextProvider() {
      super(0);
   }

   public final AndroidContext getValue() {
      return GsApplication.Companion.getInstance().getGsContext();
   }
}
