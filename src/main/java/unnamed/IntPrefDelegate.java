/*
 * Backs one int setting of AppPreferences2 with a PreferenceKey and a default, reading through
 * getIntPref and writing through setIntPref. A write happens only when the new value differs from
 * the current read, so storing the default over an absent key leaves it absent. The Object
 * overloads cast for the ReadWriteProperty interface.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class IntPrefDelegate implements ReadWriteProperty {
    private final PreferenceKey preference;
    private final int defaultValue;

    IntPrefDelegate(PreferenceKey preference, int defaultValue) {
        this.preference = preference;
        this.defaultValue = defaultValue;
    }

    public Integer getValue(AppPreferences2 thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return thisRef.getIntPref(this.preference, this.defaultValue);
    }

    public void setValue(AppPreferences2 thisRef, KProperty<?> property, int value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        if (thisRef.getIntPref(this.preference, this.defaultValue) != value) {
            thisRef.setIntPref(this.preference, value);
        }
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return getValue((AppPreferences2) thisRef, property);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // Accepts any Number and narrows it with intValue, so a Long outside the int range wraps.
        setValue((AppPreferences2) thisRef, property, ((Number) value).intValue());
    }
}
