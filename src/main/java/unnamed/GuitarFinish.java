/*
 * Finish options stored as integer codes 1 to 9. Companion.fromCode turns a stored code back into
 * a constant.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum GuitarFinish {
    Wood(1),
    Black(2),
    White(3),
    Reserved4(4),
    Reserved5(5),
    Reserved6(6),
    Reserved7(7),
    Reserved8(8),
    Reserved9(9);

    public static final Companion Companion = new Companion(null);
    private final int code;

    GuitarFinish(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Linear scan over values(). An unknown code such as 0 or 10 falls back to Wood instead of
         * failing, so a stored invalid code reads back as Wood.
         */
        public final GuitarFinish fromCode(int code) {
            GuitarFinish[] $this$find$iv = GuitarFinish.values();
            GuitarFinish finish = null;
            for (GuitarFinish element$iv : $this$find$iv) {
                if (element$iv.getCode() == code) {
                    finish = element$iv;
                    break;
                }
            }
            if (finish == null) {
                finish = GuitarFinish.Wood;
            }
            return finish;
        }

        /**
         * The marker constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
