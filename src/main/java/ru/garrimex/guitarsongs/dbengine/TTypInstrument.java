/*
 * Maps instrument kinds to the integer codes 1 to 10 and back. getEnum scans values() for a
 * matching code and throws 3008 for any other code, such as 0 or 11.
 */
package ru.garrimex.guitarsongs.dbengine;

import ru.garrimex.common.error.CException;

public enum TTypInstrument {
    EAcousticGuitar(1),                     // ru: Акустическая гитара
    EUkulele(2),                            // ru: Укулеле
    EBalalaikaEEA(3),                       // ru: Балалайка ми ми ля
    EBalalaikaCEG(4),                       // ru: Балалайка до ми соль
    /**
     * Codes 5 to 10 have constants with no named instrument, so getEnum accepts them instead of
     * throwing.
     */
    EUnknownInstrument5(5),
    EUnknownInstrument6(6),
    EUnknownInstrument7(7),
    EUnknownInstrument8(8),
    EUnknownInstrument9(9),
    EUnknownInstrument10(10);

    private final int mValue;

    TTypInstrument(int value) {
        mValue = value;
    }

    /**
     * The stored code is getValue, not ordinal(): EAcousticGuitar has ordinal 0 but code 1.
     */
    public int getValue() {
        return mValue;
    }

    public static TTypInstrument getEnum(int val) throws CException {
        TTypInstrument[] list = values();
        if (list == null || list.length == 0) {
            throw new CException(3008);
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i].getValue() == val) {
                return list[i];
            }
        }
        throw new CException(3008);
    }
};
