/*
 * A row holder with a name label and an action button. Clicks on the button go to the observer's
 * onButtonClick with the adapter position, and other clicks go to the base click handling. A click
 * that arrives while the holder reports no position is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder3 extends ClickableViewHolder {
    private final TextView nameView;
    private final Button actionButton;
    private final ItemObserver observer;


    /**
     * Extends the base click listener with a separate callback for the button.
     */
    public interface ItemObserver extends ClickableViewHolder.ItemClickListener {

        void onButtonClick(final int position);
    }


    public ItemViewHolder3(final View view, final ItemObserver observer) {
        super(view, observer);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.observer = observer;

        final TextView nameView = (TextView) view.findViewById(2131296755);
        Intrinsics.checkNotNullExpressionValue(nameView, "view.findViewById(R.id.tvName)");
        this.nameView = nameView;

        final Button actionButton = (Button) view.findViewById(2131296393);
        Intrinsics.checkNotNullExpressionValue(actionButton, "view.findViewById(R.id.bButton)");
        this.actionButton = actionButton;
    }


    public final Button getActionButton() {
        return this.actionButton;
    }


    public final TextView getNameView() {
        return this.nameView;
    }


    @Override
    public ItemObserver getListener() {
        return this.observer;
    }


    @Override
    public void onClick(final View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        final int pos = this.getAdapterPosition();
        // A position of -1 means the holder has no valid position, so neither callback fires.
        if (pos == -1) {
            return;
        } else {
            // Compares against the same id used to find the button in the constructor, so only the
            // button takes this branch.
            if (v.getId() == 2131296393) {
                this.getListener().onButtonClick(pos);
                return;
            }

            super.onClick(v);
        }
    }

}
