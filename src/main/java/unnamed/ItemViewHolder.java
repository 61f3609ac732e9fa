/*
 * Holds the name text of a row layout and passes clicks to the listener through the
 * ClickableViewHolder base.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row holder with a name only.
 */
public final class ItemViewHolder extends ClickableViewHolder {
    private final TextView nameView;

    public ItemViewHolder(View view, ClickableViewHolder.ItemClickListener listener) {
        super(view, listener);
        Intrinsics.checkNotNullParameter(view, "view");
        TextView nameView = (TextView) view.findViewById(R.id.tvName);
        // Fails when the inflated layout has no tvName view, so a wrong layout shows up when the
        // holder is created rather than at bind time.
        Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById(R.id.tvName)");
        this.nameView = nameView;
    }

    public final TextView getNameView() {
        return this.nameView;
    }
}
