/*
 * Maps each instrument to a fixed integer code and back; unknown codes fall back to the acoustic
 * guitar.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum Instrument {
    /**
     * Codes 1 to 10 must stay unique, since fromCode returns the first constant whose code
     * matches.
     */
    EAcousticGuitar(1),
    EUkulele(2),
    EBalalaikaEEA(3),
    EBalalaikaCEG(4),
    EBalalaikaDFdA(5),
    EUnknownInstrument6(6),
    EUnknownInstrument7(7),
    EUnknownInstrument8(8),
    EUnknownInstrument9(9),
    EUnknownInstrument10(10);

    @NotNull
    public static final Companion Companion = new Companion(null);

    public final int getCode() {
        return this.code;
    }

    Instrument(int code) {
        this.code = code;
    }

    private final int code;

    public static final class Companion {
        @NotNull
        public final Instrument fromCode(int code) {
            // values() returns the constants in declaration order, so the scan checks at most ten
            // entries.
            for (final Instrument instrument : Instrument.values()) {
                if (instrument.getCode() == code) {
                    return instrument;
                }
            }

            // Any code without a match, such as 0 or 11, yields EAcousticGuitar instead of null or
            // an exception.
            return Instrument.EAcousticGuitar;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
