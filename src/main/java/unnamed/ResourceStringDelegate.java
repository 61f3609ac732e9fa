package unnamed;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

// Reads the string resource with the given id from the owner's context
final class ResourceStringDelegate implements ReadOnlyProperty<AppStrings, String> {
	
	/**
	 * Ignores the property argument; the text depends only on resId and thisRef's context.
	 */
	@Override
	public final String getValue(AppStrings thisRef, KProperty<?> property) {
		return thisRef.getAppContext().getString(resId);
	}

	private final int resId;

	ResourceStringDelegate(int i) {
		resId = i;
	}
}
