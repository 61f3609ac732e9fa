/*
 * Holds a MotionEvent set later, maps its masked action to TouchAction and exposes its
 * coordinates, plus a y shifted by a settable offset.
 */
package unnamed;

import android.view.MotionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class MotionEventWrapper {
    private int yOffset;

    /**
     * Must be set before any getter runs; getEvent throws an uninitialized-property exception
     * while it is null.
     */
    public MotionEvent event;

    public final TouchAction getActionType() {
        // Primary and extra pointer down map to DOWN, move and hover move to MOVE, primary and
        // extra pointer up to UP, and cancel to CANCEL; any other action, such as hover enter,
        // throws.
        switch(getEvent().getActionMasked()){
            case 0: return TouchAction.DOWN;
            case 5: return TouchAction.DOWN;
            case 2: return TouchAction.MOVE;
            case 7: return TouchAction.MOVE;
            case 1: return TouchAction.UP;
            case 6: return TouchAction.UP;
            case 3: return TouchAction.CANCEL;
            default: throw new IllegalStateException(Intrinsics.stringPlus
                    ("Unknown motion event action ", getEvent().getAction()));
        }
    }

    public final MotionEvent getEvent() {
        MotionEvent event = this.event;
        if (event == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
            throw null;
        }
        return event;
    }

    public final float getY2() {
        return getEvent().getY();
    }

    public final float getX2() {
        return getEvent().getX();
    }

    public final float getAdjustedY() {
        // Example: y 120.5 with an offset of 40 gives 160.5.
        return getEvent().getY() + yOffset;
    }

    public final void setEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "<set-?>");
        this.event = event;
    }

    public final void setYOffset(int i) {
        yOffset = i;
    }
}
