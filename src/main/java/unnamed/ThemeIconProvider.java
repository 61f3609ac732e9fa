/*
 * Supplies the drawing brushes and colors of a style set from the current theme. Most brushes
 * resolve a theme attribute to a drawable resource id, load that drawable with the theme and
 * convert it into a BitmapWrapper. Colors come from color attributes. One TypedValue is reused as
 * scratch space for every resolve. Brushes that must exist throw NullPointerException when loading
 * returns null, while createTitleBrush loads a fixed resource and may return null.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeIconProvider implements StyleSet {
   private final Resources.Theme theme;
   private final Resources resources;
   /**
    * Overwritten by every attribute resolve, so a value read from it stays valid only until the
    * next resolve call.
    */
   private final TypedValue typedValue;

   public ThemeIconProvider(Resources.Theme theme, Resources resources) {
      Intrinsics.checkNotNullParameter(theme, "theme");
      Intrinsics.checkNotNullParameter(resources, "resources");
      this.theme = theme;
      this.resources = resources;
      this.typedValue = new TypedValue();
   }

   /**
    * Returns null when the drawable is missing or when building the bitmap runs out of memory; the
    * OutOfMemoryError is swallowed.
    */
   private final BitmapWrapper loadDrawableBitmap(@DrawableRes int drawableRes) {
      BitmapWrapper bitmap = null;

      try {
         Drawable drawable = ResourcesCompat.getDrawable(this.resources, drawableRes, this.theme);
         if (drawable != null) {
            bitmap = this.toBitmap(drawable);
         }
      } catch (OutOfMemoryError e) {
      }

      return bitmap;
   }

   private final BitmapWrapper loadAttrBitmap(@AttrRes int attrId) {
      return this.loadDrawableBitmap(this.resolveAttrResId(attrId));
   }

   private final BitmapWrapper toBitmap(Drawable drawable) {
      // A BitmapDrawable already holds a bitmap, so that bitmap is wrapped directly with the flag
      // false.
      if (drawable instanceof BitmapDrawable) {
         Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
         Intrinsics.checkNotNullExpressionValue(bitmap, "drawable.bitmap");
         return new BitmapWrapper(bitmap, false);
      }

      // Any other drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size, so a 24x24
      // vector gives a 24x24 bitmap, wrapped with the flag true.
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
      return new BitmapWrapper(bitmap, true);
   }

   @ColorInt
   private final int resolveColor(@AttrRes int attrId) {
      return AndroidExtensionsKt.resolveColorAttr(this.resources, this.theme, this.typedValue, attrId);
   }

   @DrawableRes
   private final int resolveAttrResId(@AttrRes int attrId) {
      // The true argument resolves references through to the final resource. The id is read right
      // away because typedValue is shared.
      this.theme.resolveAttribute(attrId, this.typedValue, true);
      return this.typedValue.resourceId;
   }

   @Override
   public BitmapWrapper createBarBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.accord_balalaika_stub_drawable);
      // Intrinsics.checkNotNull throws NullPointerException when loading failed, so a missing
      // theme drawable fails here and not later during drawing.
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public BitmapWrapper createTabBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.style_header_icon);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public ThemeColor getAccordTextColor() {
      // The color is resolved again from the theme attribute on every call; nothing is cached.
      return new ThemeColor(this.resolveColor(R.attr.accord_text_color));
   }

   @Override
   public BitmapWrapper createTabTextBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.style_divider_icon);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public BitmapWrapper createNoteBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.style_selection_icon);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public BitmapWrapper createLyricTextBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.accord_stub_drawable);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public BitmapWrapper createAccordBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.accord_ukul_stub_drawable);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public BitmapWrapper createTitleBrush() {
      // Uses a fixed drawable id instead of a theme attribute and skips the null check, so callers
      // can receive null.
      return this.loadDrawableBitmap(2131230982);
   }

   @Override
   public BitmapWrapper createChordBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.style_border_icon);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }

   @Override
   public ThemeColor getAccordSolidColor() {
      return new ThemeColor(this.resolveColor(R.attr.accord_solid_color));
   }

   @Override
   public BitmapWrapper createLyricBrush() {
      BitmapWrapper bitmap = this.loadAttrBitmap(R.attr.style_footer_icon);
      Intrinsics.checkNotNull(bitmap);
      return bitmap;
   }
}
