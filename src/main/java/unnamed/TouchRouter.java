/*
 * Routes touch events to rectangular hit zones and hands out one-shot pause points. A DOWN inside
 * a zone makes it active, and MOVE keeps it active only while the point stays within its bounds.
 * UP returns the zone only when the point still lies in that same active zone, so a press that
 * wanders off or is cancelled yields null. Pause positions are checked in insertion order, and
 * each fires at most once until clear empties both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TouchRouter {
    /**
     * Searched in insertion order, so where zones overlap the earliest added wins.
     */
    private final List<HitZone> zones = new ArrayList<>();
    /**
     * Zone hit by the last DOWN; null when nothing was hit, after the point left it on MOVE, or
     * after a CANCEL.
     */
    private HitZone activeZone;
    private final List<PausePos> pausePositions = new ArrayList<>();

    /**
     * Returns the first zone whose left..right and top..bottom ranges, as IntRange builds them,
     * both contain the point, or null.
     */
    private HitZone findZone(int tx, int ty) {
        for (HitZone zone : zones) {
            IntRange xRange = new IntRange(zone.getLeft(), zone.getRight());
            IntRange yRange = new IntRange(zone.getTop(), zone.getBottom());

            if (xRange.contains(tx) && yRange.contains(ty)) {
                return zone;
            }
        }

        return null;
    }

    public void addZone(HitZone zone) {
        Intrinsics.checkNotNullParameter(zone, "action");
        zones.add(zone);
    }

    public void addPausePos(int y, int delay) {
        // Mask 4 makes each new position start unused.
        pausePositions.add(new PausePos(y, delay, false, 4, null));
    }

    public HitZone dispatch(MotionEventWrapper event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // The int cast truncates the coordinates toward zero before any range check.
        int tx = (int) event.getX2();
        int ty = (int) event.getAdjustedY();

        switch (event.getActionType()) {
            case DOWN:
                activeZone = findZone(tx, ty);
                // The Consumed sentinel signals that the event was taken but no action is named
                // yet.
                return activeZone != null ? HitZone.Consumed.INSTANCE : null;

            case MOVE:
                if (activeZone == null) {
                    return null;
                }

                // Leaving the active zone on either axis drops it for the rest of the gesture, so
                // a later UP returns null.
                if (!new IntRange(activeZone.getLeft(), activeZone.getRight()).contains(tx) ||
                        !new IntRange(activeZone.getTop(), activeZone.getBottom()).contains(ty)) {
                    activeZone = null;
                    return null;
                }

                return HitZone.Consumed.INSTANCE;

            case UP:
                HitZone zone = findZone(tx, ty);

                // Intrinsics.areEqual falls back to equals, which these zone classes do not
                // override, so only the same zone object that took the DOWN counts.
                if (zone == null || activeZone == null || !Intrinsics.areEqual(activeZone, zone)) {
                    return null;
                }

                return zone;

            case CANCEL:
                activeZone = null;
                return null;

            // Reached only for an action type other than the four handled.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the delay of the first unused pause whose y is less than the given y, and marks that
     * pause used; returns -1 if none qualifies. With (100, 300) and (200, 500), consumePause(150)
     * returns 300, a second consumePause(150) returns -1, and consumePause(250) then returns 500.
     */
    public int consumePause(int y) {
        PausePos pausePos = null;
        Iterator<PausePos> iterator = pausePositions.iterator();

        while (iterator.hasNext()) {
            PausePos candidate = iterator.next();
            if (!candidate.getRight() && y > candidate.getLeft()) {
                pausePos = candidate;
                break;
            }
        }

        if (pausePos != null) {
            pausePos.setUsed(true);
        }

        return pausePos == null ? -1 : pausePos.getBottom();
    }

    public void clear() {
        zones.clear();
        pausePositions.clear();
    }

    /**
     * One pause point: a y threshold, the delay returned when it fires, and a flag set once it has
     * fired; getLeft, getBottom and getRight return y, delay and used.
     */
    private static final class PausePos {
        private final int y;
        private int delay;
        private boolean used;

        public PausePos(int y, int delay, boolean used) {
            this.y = y;
            this.delay = delay;
            this.used = used;
        }

        // Default-argument constructor: bit 4 of the mask selects the default for used.
        public PausePos(int y, int delay, boolean used, int mask, DefaultConstructorMarker marker) {
            // With mask 4 the used argument is ignored, since (4 & 4) != 0 selects false.
            this(y, delay, (mask & 4) != 0 ? false : used);
        }

        public final int getBottom() {
            return this.delay;
        }

        public final int getLeft() {
            return this.y;
        }

        public final boolean getRight() {
            return this.used;
        }

        public final void setUsed(boolean used) {
            this.used = used;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PausePos) {
                    PausePos that = (PausePos) other;
                    if (this.y != that.y) {
                        return false;
                    } else if (this.delay != that.delay) {
                        return false;
                    } else {
                        return this.used == that.used;
                    }
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // For y=10, delay=5 and used=true this gives (10*31+5)*31+1 = 9766; the hash changes
            // when setUsed flips the flag.
            int result = (this.y * 31 + this.delay) * 31;
            return result + (this.used ? 1 : 0);
        }

        @Override
        public String toString() {
            return "PausePos(y=" + this.y + ", delay=" + this.delay + ", isUsed=" + this.used + ")";
        }
    }

    /**
     * Bounds are fixed at construction; subclasses reach the private constructor through the
     * marker overload, passing null.
     */
    public abstract static class HitZone {
        private final int left;
        private final int top;
        private final int right;
        private final int bottom;

        private HitZone(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public HitZone(int left, int top, int right, int bottom, DefaultConstructorMarker marker) {
            this(left, top, right, bottom);
        }

        public final int getBottom() {
            return bottom;
        }

        public final int getLeft() {
            return left;
        }

        public final int getRight() {
            return right;
        }

        public final int getTop() {
            return top;
        }

        public static final class Consumed extends HitZone {
            /**
             * The single zero-size instance that dispatch returns for DOWN and MOVE.
             */
            public static final Consumed INSTANCE = new Consumed();

            private Consumed() {
                super(0, 0, 0, 0, null);
            }
        }

        public static final class ChordZone extends HitZone {
            private final Chord chord;

            public ChordZone(int left, int top, int right, int bottom, Chord chord) {
                super(left, top, right, bottom, null);
                Intrinsics.checkNotNullParameter(chord, "chord");
                this.chord = chord;
            }

            public final Chord getChord() {
                return this.chord;
            }
        }

        public static final class ActionZone extends HitZone {
            private final MenuAction action;

            public ActionZone(int left, int top, int right, int bottom, MenuAction action) {
                super(left, top, right, bottom, null);
                Intrinsics.checkNotNullParameter(action, "action");
                this.action = action;
            }

            public final MenuAction getAction() {
                return action;
            }
        }
    }
}
