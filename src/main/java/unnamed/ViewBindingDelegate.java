/*
 * Backs a String property with a TextView's text. Each read and write asks viewGetter for the view
 * again, so the property acts on whichever view is current at that moment.
 */
package unnamed;

import android.widget.TextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

public final class ViewBindingDelegate implements ReadWriteProperty<Object, String> {
    private final Function0<TextView> viewGetter;

    public ViewBindingDelegate(Function0<? extends TextView> viewGetter) {
        Intrinsics.checkNotNullParameter(viewGetter, "viewGetter");
        this.viewGetter = (Function0<TextView>) viewGetter;
    }

    public String getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        TextView view = viewGetter.invoke();
        // A null view fails here rather than being skipped, so the property must not be used
        // before the view exists.
        Intrinsics.checkNotNull(view);
        return view.getText().toString();
    }

    public void setValue(Object thisRef, KProperty<?> property, String value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        TextView view = viewGetter.invoke();
        Intrinsics.checkNotNull(view);
        view.setText(value);
    }
}
