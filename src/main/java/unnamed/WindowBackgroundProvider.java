/*
 * Singleton that supplies a window background matching the current display rotation, decoding one
 * of two drawable resources on demand. Each decoded drawable is held only through a static
 * WeakReference. It is therefore shared while something else keeps it alive, and decoded again
 * once the garbage collector clears it. A decode that runs out of memory yields null, so callers
 * must accept a null background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class WindowBackgroundProvider {

    /**
     * Both references start out empty, so the first lookup for each orientation always decodes.
     */
    private static WeakReference<BitmapDrawable> landscapeDrawableRef;
    private static WeakReference<BitmapDrawable> portraitDrawableRef;
	public static final WindowBackgroundProvider INSTANCE = new WindowBackgroundProvider();
	
	private WindowBackgroundProvider() {
	}

    private final Drawable getLandscapeDrawable(final Context context) {
        BitmapDrawable windowDrawable;
        // Copying get() into a local keeps a strong reference, so the drawable cannot be cleared
        // between the check and the return.
        if ((windowDrawable = WindowBackgroundProvider.landscapeDrawableRef.get()) == null) {
            try {
                final Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), 2131230821);
                windowDrawable = new BitmapDrawable(context.getResources(), decodeResource);
                WindowBackgroundProvider.landscapeDrawableRef = new WeakReference<>(windowDrawable);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                // The old reference is left as it was, so the next call tries decoding again.
                return null;
            }
        }
        return (Drawable)windowDrawable;
    }
	
	private final Drawable getPortraitDrawable(final Context context) {
		BitmapDrawable windowDrawable;
		if ((windowDrawable = WindowBackgroundProvider.portraitDrawableRef.get()) == null) {
			try {
				final Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), 2131230822);
				windowDrawable = new BitmapDrawable(context.getResources(), decodeResource);
				WindowBackgroundProvider.portraitDrawableRef = new WeakReference<>(windowDrawable);
			}
			catch (OutOfMemoryError outOfMemoryError) {
				return null;
			}
		}
		return (Drawable)windowDrawable;
	}
	
	public final Drawable getDrawable(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		Drawable drawable;
		// Rotations 1 and 3 are landscape, everything else portrait.
		switch (((WindowManager)context.getSystemService("window")).getDefaultDisplay().getRotation()) {
			case 3:
				drawable = this.getLandscapeDrawable(context);
				break;
			case 2:
			case 0:
				drawable = this.getPortraitDrawable(context);
				break;
			case 1:
				drawable = this.getLandscapeDrawable(context);
				break;
			default:
				drawable = this.getPortraitDrawable(context);
				break;
		}
		return drawable;
	}

    static {
        // Empty references rather than null fields let the getters call get() without a null
        // check.
        WindowBackgroundProvider.portraitDrawableRef = new WeakReference((BitmapDrawable)null);
        WindowBackgroundProvider.landscapeDrawableRef = new WeakReference((BitmapDrawable)null);
    }
	
	
}
