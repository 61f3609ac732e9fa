/*
 * Setting keys with fixed integer codes 1, 4 and 7. getEnum turns a stored code back into a key
 * and throws 3008 for gaps such as 2 or 3.
 */
package ru.garrimex.guitarsongs.dbengine;

import ru.garrimex.common.error.CException;

public enum TTypSetting {
    EDbVersion(1),
    /**
     * Codes are not contiguous, so ordinal() cannot stand in for getValue(): this constant has
     * ordinal 1 but code 4.
     */
    EServerSyncSongsTime(4),
    EServerSyncAccordsTime(7);

    private final int mValue;

    TTypSetting(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static TTypSetting getEnum(int val) throws CException {
        TTypSetting[] list = values();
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
