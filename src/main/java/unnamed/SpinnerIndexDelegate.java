/*
 * Exposes a Spinner's selected position as an Integer property. Each read and each write fetches
 * the Spinner from the ValueSource again, so the view is looked up at access time, not when the
 * delegate is built.
 */
package unnamed;

import android.widget.Spinner;
import kotlin.jvm.internal.Intrinsics;

public final class SpinnerIndexDelegate implements ReadWriteDelegate {
    private final ValueSource<Spinner> viewGetter;

    public SpinnerIndexDelegate(ValueSource<? extends Spinner> viewGetter) {
        Intrinsics.checkNotNullParameter(viewGetter, "viewGetter");
        this.viewGetter = (ValueSource<Spinner>) viewGetter;
    }

    public Integer getValue(Object thisRef, ReflectedProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Spinner spinnerValue = this.viewGetter.getValue();
        // A null Spinner from the source fails here with a NullPointerException instead of a
        // position being returned.
        Intrinsics.checkNotNull(spinnerValue);
        return Integer.valueOf(spinnerValue.getSelectedItemPosition());
    }

    @Override
    public void setValue(Object obj, ReflectedProperty kProperty, Object num) {
        // The untyped setter casts the value to Number and forwards its int value to the typed
        // overload, so a non-Number value throws ClassCastException.
        setValue(obj, (ReflectedProperty<?>) kProperty, ((Number) num).intValue());
    }

    public void setValue(Object thisRef, ReflectedProperty<?> property, int i) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Spinner spinnerValue = this.viewGetter.getValue();
        Intrinsics.checkNotNull(spinnerValue);
        spinnerValue.setSelection(i);
    }
}
