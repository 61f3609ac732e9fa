/*
 * Holds a list row's name and count TextViews, both looked up once in the constructor. It keeps
 * the listener it passes to ClickableViewHolder and returns it from getListener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class NameCountViewHolder extends ClickableViewHolder {
    private final TextView countView;
    private final ItemClickListener observer;
    private final TextView nameView;

    public NameCountViewHolder(View view, ItemClickListener observer) {
        super(view, observer);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Also stored here so that getListener can return it.
        this.observer = observer;
        View findViewById = view.findViewById(2131296755);
        // Each lookup is null-checked before the cast, so a layout without the view fails here
        // with a named message.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvName)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131296747);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvCount)");
        this.countView = (TextView) findViewById2;
    }

    @Override
    public ItemClickListener getListener() {
        return this.observer;
    }

    public final TextView getCountView() {
        return this.countView;
    }

    public final TextView getNameView() {
        return this.nameView;
    }
}
