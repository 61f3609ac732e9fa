/*
 * Supplies a Typeface for a given Android Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public interface TypefaceProvider {
	Typeface getTypeface(Context context);
}
