/*
 * Backs one string setting of AppPreferences2 with a PreferenceKey and a non-null default. It
 * reads through getStringPref and writes through setStringPref only when the new text differs from
 * the current read. Reads reject a null thisRef or property, and writes also reject a null value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class StringPrefDelegate implements ReadWriteProperty<AppPreferences2, String> {
    private final PreferenceKey preference;
    private final String defaultValue;

    StringPrefDelegate(PreferenceKey preference, String defaultValue) {
        this.preference = preference;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getValue(AppPreferences2 thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return thisRef.getStringPref(this.preference, this.defaultValue);
    }

    @Override
    public void setValue(AppPreferences2 thisRef, KProperty<?> property, String value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        // Compares by text, so an equal string that is already stored, or that matches the default
        // over an absent key, causes no write.
        if (!Intrinsics.areEqual(thisRef.getStringPref(this.preference, this.defaultValue), value)) {
            thisRef.setStringPref(this.preference, value);
        }
    }
}
