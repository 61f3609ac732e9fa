/*
 * Reads and writes rows of the GS_SETTING table, keyed by _id (the setting key's value) with the
 * value in column val. getSetting throws ErrorCodeException 3033 when no row exists and wraps read
 * failures as 3003. getSettingLong falls back to the EServerSyncSongsTime setting and then to 2;
 * setSettingLong updates an existing row or inserts one.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDao extends BaseDao {

    public SettingsDao(SqliteDatabase dbConnection) throws ErrorCodeException {
        super(dbConnection);
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
    }

    private final GsSetting readSetting(CursorReader cursor) {
        try {
            // Any failure while reading the row is rethrown, unchecked via sneakyThrow, as
            // ErrorCodeException 3003 with the original cause.
            SettingKey key = SettingKey.companion.fromValue(cursor.getIntOrZero(cursor.getColumnIndex("_id")));
            String stringOrEmpty = cursor.getStringOrEmpty(cursor.getColumnIndex("val"));
            return new GsSetting(key, stringOrEmpty);
        } catch (Exception e) {
            throw sneakyThrow(new ErrorCodeException(3003, e, null, 4, null));
        }
    }

    private final ValuesBuilder toContentValues(GsSetting gsSetting) {
        ValuesBuilder values = new ValuesBuilder();
        values.putInteger("_id", gsSetting.getId().getValue());
        values.putString("val", gsSetting.getStringValue());
        return values;
    }

    public final int clearAll() {
        ensureOpen();
        // Deletes every row except the one with _id 1.
        String str = "_id<>1";
        return getDatabase().delete("GS_SETTING", str, null);
    }

    public final GsSetting getSetting(SettingKey settingKey) {
        Intrinsics.checkNotNullParameter(settingKey, "type");
        ensureOpen();
        // The key value is bound as the single query parameter.
        CursorReader rawQuery = getDatabase().rawQuery("SELECT * FROM GS_SETTING WHERE _id=?", e9.b(settingKey.getValue()));
        GsSetting setting;
        try {
            if (!rawQuery.moveNext()) {
                // No matching row gives code 3033, which the long helpers below treat as a missing
                // setting.
                throw new ErrorCodeException(3033, null, null, 6, null);
            }
            setting = readSetting(rawQuery);
        } catch (Throwable th) {
            // On failure the cursor is closed and any close error is swallowed, so the original
            // error propagates. On success it is closed after the read.
            try {
                rawQuery.close();
            } catch (Throwable ignored) {
            }
            throw sneakyThrow(th);
        }
        rawQuery.close();
        return setting;
    }

    public final long getSettingLong(SettingKey settingKey) {
        long longValue;
        Intrinsics.checkNotNullParameter(settingKey, "key");
        try {
            // getSetting throws this checked exception without declaring it
            if (false) {
                throw (ErrorCodeException) null;
            }
            longValue = getSetting(settingKey).getLongValue();
        } catch (ErrorCodeException unused) {
            // Example: a missing key returns the EServerSyncSongsTime value; if that is missing
            // too, the recursive call takes the else branch and returns 2. Recursion goes at most
            // one level deep.
            if (settingKey != SettingKey.EServerSyncSongsTime) {
                longValue = getSettingLong(SettingKey.EServerSyncSongsTime);
            } else {
                longValue = 2;
            }
        }
        return longValue;
    }

    public final int updateSetting(GsSetting gsSetting) {
        Intrinsics.checkNotNullParameter(gsSetting, "setting");
        ensureOpen();
        // The where clause is built by appending the integer id to "_id=".
        return getDatabase().update("GS_SETTING", toContentValues(gsSetting), Intrinsics.stringPlus("_id=", Integer.valueOf(gsSetting.getId().getValue())), null);
    }

    public final void setSettingLong(SettingKey settingKey, long j) {
        Intrinsics.checkNotNullParameter(settingKey, "key");
        GsSetting setting;
        try {
            // getSetting throws this checked exception without declaring it
            if (false) {
                throw (ErrorCodeException) null;
            }
            setting = getSetting(settingKey);
        } catch (ErrorCodeException unused) {
            // A missing row is inserted with the long value directly; an existing row is updated
            // through GsSetting.setLongValue and updateSetting.
            ValuesBuilder values = new ValuesBuilder();
            values.putInteger("_id", settingKey.getValue());
            values.putLong("val", j);
            getDatabase().insert("GS_SETTING", values);
            return;
        }
        setting.setLongValue(j);
        updateSetting(setting);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
