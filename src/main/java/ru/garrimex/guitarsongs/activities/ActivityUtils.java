/*
 * Helpers that make views and activities react to system window insets and set up edge-to-edge
 * display. The apply methods capture a view's starting padding or margin and install an insets
 * listener that adds the chosen system insets to that fixed start value. They then request an
 * insets pass, which waits until the view is attached if needed. The bottom inset is shared
 * through InsetsState chains: a listener adds it only when isInsetsChainApplied finds no other
 * state in the chain holding it, and then marks its own state. The Defaults variants take a bit
 * mask that sets chosen arguments to their default values before calling the real method.
 */
package ru.garrimex.guitarsongs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.garrimex.guitarsongs.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Lambda;

public final class ActivityUtils {
   /**
    * Snapshot of the padding before any inset is added; listeners add insets to this fixed base,
    * so repeated insets dispatches replace the padding rather than accumulate it.
    */
   private static final Rect captureInitialPadding(View view) {
      return new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
   }

   /**
    * Pads a container on the left and right, and on the bottom if asked, but never on top, since
    * mask bit 2 forces top off. Clipping to padding is turned off so scrolling children can draw
    * into the padded area under the system bars.
    */
   public static final void applyInsetsPadding(ViewGroup group, boolean isBottomNavigation, InsetsState ia) {
      Intrinsics.checkNotNullParameter(group, "<this>");
      Intrinsics.checkNotNullParameter(ia, "ia");
      group.setClipToPadding(false);
      applyWindowInsetsDefaults(group, true, false, true, isBottomNavigation, ia, 2, (Object)null);
   }

   /**
    * Undoes inset handling: each chosen side's padding is set to zero, not back to the captured
    * start value, and the insets listener is removed so later dispatches leave the view alone.
    * Below API 21 nothing happens.
    */
   public static final void resetInsets(View view, boolean left, boolean top, boolean right, boolean bottom) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      if (Build.VERSION.SDK_INT >= 21) {
         view.setPadding(left ? 0 : view.getPaddingLeft(), top ? 0 : view.getPaddingTop(), right ? 0 : view.getPaddingRight(), bottom ? 0 : view.getPaddingBottom());
         ViewCompat.setOnApplyWindowInsetsListener(view, (OnApplyWindowInsetsListener)null);
      }
   }

   // Replaces the arguments whose bit is set in mask with their defaults.
   public static void resetInsetsDefaults(View view, boolean left, boolean top, boolean right, boolean bottom, int mask, Object marker) {
      // Bits 1, 2, 4 and 8 map to left, top, right and bottom; for example, mask 10 forces top and
      // bottom to false. The marker argument is not read.
      if ((mask & 1) != 0) {
         left = false;
      }

      if ((mask & 2) != 0) {
         top = false;
      }

      if ((mask & 4) != 0) {
         right = false;
      }

      if ((mask & 8) != 0) {
         bottom = false;
      }

      resetInsets(view, left, top, right, bottom);
   }

   @RequiresApi(21)
   private static final void requestInsetsWhenAttached(View view) {
      // An insets request on a view that is not yet in a window would have no effect, so a
      // one-shot listener repeats it on attach.
      if (view.isAttachedToWindow()) {
         view.requestApplyInsets();
      } else {
         view.addOnAttachStateChangeListener(new ViewInsetsAttachListener());
      }

   }

   public static final void requestInsets(View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      ViewCompat.requestApplyInsets(view);
   }

   /**
    * Installs a padding listener in which each chosen side gets its captured starting padding plus
    * the matching system window inset. The bottom inset is added only when requested, the view is
    * visible, the window lacks the 1024 flag the code reads as fullscreen, and no other state in
    * ia's chain has already applied it. A successful bottom application marks ia. The insets are
    * returned unchanged.
    */
   public static final void applyWindowInsets(View target, boolean consumeLeft, boolean consumeTop, boolean consumeRight, boolean consumeBottom, InsetsState ia) {
      Intrinsics.checkNotNullParameter(target, "<this>");
      if (Build.VERSION.SDK_INT >= 21) {
         final class InsetsApplier extends Lambda implements Function3 {
            InsetsApplier() {
               super(3);
            }

            public final WindowInsetsCompat apply(View vh, WindowInsetsCompat insets, Rect initialPadding) {
               Intrinsics.checkNotNullParameter(vh, "view");
               Intrinsics.checkNotNullParameter(insets, "insets");
               Intrinsics.checkNotNullParameter(initialPadding, "initialPadding");
               Context context = target.getContext();
               Intrinsics.checkNotNullExpressionValue(context, "context");
               // Finds the hosting activity through the context wrapper chain; checkNotNull throws
               // if the view's context has no activity behind it.
               Activity activity = findActivity(context);
               Intrinsics.checkNotNull(activity);
               boolean fullscreen = (activity.getWindow().getAttributes().flags & 1024) != 0;
               // The bottom inset is applied only once along the chain of nested states.
               boolean applyTmpBottom = consumeBottom && isInsetsChainApplied(ia, ia)
                  && vh.getVisibility() == View.VISIBLE && !fullscreen;
               // Example: a start padding of 16 on the left and a system left inset of 24 give a
               // left padding of 40; a later dispatch with an inset of 0 gives 16 again, because
               // the base is the captured value.
               vh.setPadding(
                  initialPadding.left + (consumeLeft ? insets.getSystemWindowInsetLeft() : 0),
                  initialPadding.top + (consumeTop ? insets.getSystemWindowInsetTop() : 0),
                  initialPadding.right + (consumeRight ? insets.getSystemWindowInsetRight() : 0),
                  initialPadding.bottom + (applyTmpBottom
                     ? insets.getSystemWindowInsetBottom() : 0));
               // Marking ia makes other listeners that have ia as a parent in their chain skip the
               // bottom inset, so it is added only once.
               if (applyTmpBottom) {
                  if (ia != null) {
                     ia.setBottomApplied(true);
                  }
               }

               return insets;
            }

            @Override
            public Object invoke(Object view, Object insets, Object initialPadding) {
               return this.apply((View)view, (WindowInsetsCompat)insets, (Rect)initialPadding);
            }
         }

         setInsetsListener(target, new InsetsApplier());
      }

   }

   /**
    * The margin twin of applyWindowInsets: each chosen side's margin becomes the margin the view
    * had when this was called plus the system inset, the bottom one under the same rules.
    */
   public static final void applyEdgeMargin(final View target, final boolean left, final boolean top, final boolean right, final boolean bottom, final InsetsState ia) {
      Intrinsics.checkNotNullParameter(target, "<this>");
      if (Build.VERSION.SDK_INT >= 21 && target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
         // Margins are captured once at install time, so each dispatch rebuilds them from this
         // base instead of stacking insets.
         final Rect initialMargin = new Rect(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
         ViewCompat.setOnApplyWindowInsetsListener(target, new OnApplyWindowInsetsListener() {
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
               Activity activity = findActivity(v.getContext());
               // Unlike the padding variant, a context with no activity behind it is treated as
               // not fullscreen instead of throwing.
               boolean fullscreen = activity != null && (activity.getWindow().getAttributes().flags & 1024) != 0;
               boolean applyBottom = bottom && isInsetsChainApplied(ia, ia) && v.getVisibility() == View.VISIBLE && !fullscreen;
               ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
               lp.setMargins(initialMargin.left + (left ? insets.getSystemWindowInsetLeft() : 0),
                  initialMargin.top + (top ? insets.getSystemWindowInsetTop() : 0),
                  initialMargin.right + (right ? insets.getSystemWindowInsetRight() : 0),
                  initialMargin.bottom + (applyBottom ? insets.getSystemWindowInsetBottom() : 0));
               // Setting the layout params again makes the parent lay the view out with the new
               // margins.
               v.setLayoutParams(lp);
               if (applyBottom && ia != null) {
                  ia.setBottomApplied(true);
               }
               return insets;
            }
         });
         requestInsetsWhenAttached(target);
      }
   }

   // Replaces the arguments whose bit is set in mask with their defaults.
   public static void applyWindowInsetsDefaults(View view, boolean consumeLeft, boolean consumeTop, boolean consumeRight,
      boolean consumeBottom, InsetsState ia, int mask, Object marker) {
      // Bit 16 sets ia to null, which makes isInsetsChainApplied return true. The bottom inset
      // then depends only on consumeBottom, visibility and fullscreen; applyInsetsToContent relies
      // on this.
      if ((mask & 1) != 0) {
         consumeLeft = false;
      }

      if ((mask & 2) != 0) {
         consumeTop = false;
      }

      if ((mask & 4) != 0) {
         consumeRight = false;
      }

      if ((mask & 8) != 0) {
         consumeBottom = false;
      }

      if ((mask & 16) != 0) {
         ia = null;
      }

      applyWindowInsets(view, consumeLeft, consumeTop, consumeRight, consumeBottom, ia);
   }

   @RequiresApi(21)
   private static final void setInsetsListener(View view, Function3<? super View, ? super WindowInsetsCompat, ? super Rect, ? extends WindowInsetsCompat> listener) {
      // Captured before the listener is set, so the base is the padding from layout, not a value
      // already adjusted for insets.
      final Rect initialPadding = captureInitialPadding(view);
      ViewCompat.setOnApplyWindowInsetsListener(view,
         (OnApplyWindowInsetsListener)(new OnApplyWindowInsetsListener() {
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
               Function3 callback = listener;
               Intrinsics.checkNotNullExpressionValue(v, "v");
               Intrinsics.checkNotNullExpressionValue(insets, "insets");

               return (WindowInsetsCompat) callback.invoke(v, insets, initialPadding);
            }
         })
      );
      // Setting the listener alone only waits for the next dispatch; this asks for one now, or on
      // attach.
      requestInsetsWhenAttached(view);
   }

   /**
    * Unwraps ContextWrapper base contexts recursively until an Activity is found; returns null
    * when the chain ends at a context that is not a wrapper.
    */
   public static final Activity findActivity(Context context) {
      Intrinsics.checkNotNullParameter(context, "<this>");
      Activity activity = null;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
            activity = findActivity(baseContext);
         }
      }

      return activity;
   }

   /**
    * Creates a fragment-level state whose parent is the hosting BaseActivity's state, or no parent
    * for other hosts, and pads the view's left, right and bottom with it. Because the activity's
    * state is the parent, this view gets no bottom inset while the activity state is marked, for
    * example by the ad container.
    */
   public static final InsetsState attachInsetsState(Fragment fragment, ViewGroup view) {
      Intrinsics.checkNotNullParameter(fragment, "<this>");
      Intrinsics.checkNotNullParameter(view, "view");
      FragmentActivity activity = fragment.getActivity();
      BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
      InsetsState ia = new InsetsState(false, baseActivity == null ? null : baseActivity.getInsetsState());
      applyInsetsPadding(view, true, ia);
      return ia;
   }

   /**
    * Returns false when any state in the chain that is not equal to oia has its bottom flag set; a
    * null state counts as clear. Comparison uses the structural InsetsState.equals, so the
    * starting state is skipped when passed as both arguments. Example: a fragment state F that is
    * clear has a marked parent A; F is skipped as equal to oia, but A is marked and differs from
    * F, so the result is false.
    */
   public static final boolean isInsetsChainApplied(InsetsState state, InsetsState oia) {
      if (state == null) {
         return true;
      }
      if (state.getPrevIa() == null) {
         return !(state.isBottomApplied() && !Intrinsics.areEqual(state, oia));
      }
      return !(state.isBottomApplied() && !Intrinsics.areEqual(state, oia)) && isInsetsChainApplied(state.getPrevIa(), oia);
   }

   /**
    * Pads the view with id R.id.content on the left, top and right, and on the bottom if asked,
    * with no InsetsState, so claims by other views never block its bottom inset.
    */
   public static final void applyInsetsToContent(Activity activity, boolean isBottomNavigation) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      View content = activity.findViewById(R.id.content);
      if (content != null) {
         applyWindowInsetsDefaults(content, true, true, true, isBottomNavigation, (InsetsState) null, 16, (Object) null);
      }

   }

   /**
    * When no value is given, reads the theme's isEdgeToEdge attribute, which defaults to false if
    * missing. It then applies the flags with that value for the bottom bar, with top transparency
    * and fullscreen off and light bars on.
    */
   public static final void setEdgeToEdge(final Activity activity, Boolean isEdgeToEdge, boolean respectFullscreen) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      if (Build.VERSION.SDK_INT >= 21) {
         boolean isE2e = false;
         if (isEdgeToEdge == null) {
            TypedArray attributes = activity.obtainStyledAttributes((AttributeSet) null, new int[]{R.attr.isEdgeToEdge});
            boolean result = attributes.getBoolean(0, false);
            // The value is read before the TypedArray is recycled, since a recycled array must not
            // be used.
            attributes.recycle();
            isE2e = result;
         } else {
            isE2e = isEdgeToEdge;
         }

         applyEdgeToEdgeFlagsDefaults(activity, isE2e, false, false, false, 14, (Object) null);
      }

   }

   /**
    * Builds the decor view's system UI visibility from bits, falling back to window flags on older
    * APIs. Below API 23 the top bar choice toggles FLAG_TRANSLUCENT_STATUS instead of a bit, and
    * below API 26 the bottom choice toggles FLAG_TRANSLUCENT_NAVIGATION. The 512 bit is always
    * set. Example on API 26 or later with both bars chosen, light bars and no fullscreen: 256 |
    * 512 | 8192 | 16 = 8976.
    */
   @RequiresApi(21)
   private static final void applyEdgeToEdgeFlags(Activity activity, boolean bottomSystemBarTransparent, boolean topSystemBarTransparent, boolean lightSystemBars, boolean fullscreen) {
      int navigationFlag = 0;
      int flags;
      if (Build.VERSION.SDK_INT >= 23) {
         int flags2;
         flags2 = topSystemBarTransparent ? 8192 : 0;
         flags = flags2;
      } else {
         Window window = activity.getWindow();
         Intrinsics.checkNotNullExpressionValue(window, "window");
         setWindowFlag(window, topSystemBarTransparent, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         flags = 0;
      }

      if (Build.VERSION.SDK_INT >= 26) {
         if (bottomSystemBarTransparent) {
            navigationFlag = 16;
         }
      } else {
         Window window = activity.getWindow();
         Intrinsics.checkNotNullExpressionValue(window, "window");
         setWindowFlag(window, bottomSystemBarTransparent, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }

      int layoutStableFlag = lightSystemBars ? 256 : 0;
      Window window = activity.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "window");
      // FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN are always set opposite each other, so the
      // window never carries both.
      setWindowFlag(window, fullscreen, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      window = activity.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "window");
      setWindowFlag(window, !fullscreen, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      int flags3 = fullscreen && Build.VERSION.SDK_INT >= 19 ? 2050 : 0;
      activity.getWindow().getDecorView().setSystemUiVisibility(layoutStableFlag | 512 | flags | navigationFlag | flags3);
   }

   // Replaces the arguments whose bit is set in mask with their defaults.
   static void applyEdgeToEdgeFlagsDefaults(Activity activity, boolean bottomSystemBarTransparent, boolean topSystemBarTransparent,
      boolean lightSystemBars, boolean fullscreen, int mask, Object marker) {
      // Bits 2, 4 and 8 replace top with false, light bars with true and fullscreen with false;
      // the bottom argument is always passed through, so setEdgeToEdge's mask 14 keeps only its
      // own bottom value.
      applyEdgeToEdgeFlags(activity, bottomSystemBarTransparent, (mask & 2) != 0 ? false : topSystemBarTransparent,
         (mask & 4) != 0 ? true : lightSystemBars, (mask & 8) != 0 ? false : fullscreen);
   }

   // Replaces the arguments whose bit is set in mask with their defaults.
   public static void setEdgeToEdgeDefaults(Activity activity, Boolean isEdgeToEdge, boolean respectFullscreen, int mask, Object marker) {
      // Bit 1 sets isEdgeToEdge to null, which makes setEdgeToEdge read the theme attribute; bit 2
      // sets respectFullscreen to false.
      if ((mask & 1) != 0) {
         isEdgeToEdge = (Boolean)null;
      }

      if ((mask & 2) != 0) {
         respectFullscreen = false;
      }

      setEdgeToEdge(activity, isEdgeToEdge, respectFullscreen);
   }

   /**
    * Adds the flag when set is true and clears it otherwise, so each call fully decides that one
    * flag.
    */
   private static final void setWindowFlag(Window window, boolean set, int flag) {
      if (set) {
         window.addFlags(flag);
      } else {
         window.clearFlags(flag);
      }
   }

   /**
    * One-shot attach listener that unregisters itself before requesting insets, so it fires once
    * for each requestInsetsWhenAttached call made on an unattached view. Detach needs no action.
    */
   @RequiresApi(21)
   private static final class ViewInsetsAttachListener implements View.OnAttachStateChangeListener {
      @Override
      public void onViewAttachedToWindow(View v) {
         Intrinsics.checkNotNullParameter(v, "v");
         v.removeOnAttachStateChangeListener(this);
         ViewCompat.requestApplyInsets(v);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
         Intrinsics.checkNotNullParameter(v, "v");
      }
   }
}
