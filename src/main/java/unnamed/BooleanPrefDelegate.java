/*
 * Backs one boolean setting of AppPreferences2 with a PreferenceKey and a default, reading through
 * getBooleanPref and writing through setBooleanPref. A write happens only when the new value
 * differs from the current read, so storing the default over an absent key leaves the key absent.
 * The Object overloads cast and unbox for the ReadWriteProperty interface.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class BooleanPrefDelegate implements ReadWriteProperty {
    private final PreferenceKey preference;
    private final boolean defaultValue;

    BooleanPrefDelegate(PreferenceKey preference, boolean defaultValue) {
        this.preference = preference;
        this.defaultValue = defaultValue;
    }

    public Boolean getValue(AppPreferences2 thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return thisRef.getBooleanPref(this.preference, this.defaultValue);
    }

    public void setValue(AppPreferences2 thisRef, KProperty<?> property, boolean value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        if (thisRef.getBooleanPref(this.preference, this.defaultValue) != value) {
            thisRef.setBooleanPref(this.preference, value);
        }
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return getValue((AppPreferences2) thisRef, property);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // A null value fails in the unboxing with a NullPointerException.
        setValue((AppPreferences2) thisRef, property, ((Boolean) value).booleanValue());
    }
}
