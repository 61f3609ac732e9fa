/*
 * Stores nicknames in GS_NICKNAMES, each row holding a UUID split across two long columns and a
 * name. fetchRow rebuilds the UUID from the hi column as the most significant bits and the lo
 * column as the least significant bits; getContentValues splits it the same way. Lookup by name
 * uses LIKE, while delete needs an exact match on all three columns.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;

public class CADbTableNickname extends CADbDataSet{


    /**
     * Relies on the SELECT * in getByName to supply both guid halves and the name. Any read error
     * becomes CException 3003.
     */
    private CNicknameData fetchRow(CASdkDbStatement cursor) throws CException {
        final CNicknameData nickname = new CNicknameData();
        try {
            int colHi = cursor.getColumnIndex("nickname_guid_hi_id");
            int colLo = cursor.getColumnIndex("nickname_guid_lo_id");
            final UUID guid = new UUID(cursor.getLong(colHi), cursor.getLong(colLo));
            nickname.setGuid(guid);
            nickname.setName(cursor.getString(cursor.getColumnIndex("nickname_name")));
            return nickname;
        }
        catch (Exception e) {
            throw new CException(3003);
        }
    }

    private ContentValues getContentValues(final CNicknameData nickname){
        ContentValues values = new ContentValues();
        values.put("nickname_guid_lo_id", nickname.getGuid().getLeastSignificantBits());
        values.put("nickname_guid_hi_id", nickname.getGuid().getMostSignificantBits());
        values.put("nickname_name", nickname.getName());
        return values;
    }

    /**
     * The name is bound as a LIKE pattern, so % and _ inside it act as wildcards. The first
     * matching row is returned, or null when none matches.
     */
    public CNicknameData getByName(String name) throws CException {
        checkConnection();
        final String query = "SELECT * FROM GS_NICKNAMES WHERE nickname_name LIKE ?";
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[] { name });
        try {
            if (cursor.step()) {
                return fetchRow(cursor);
            }
        }
        finally {
            cursor.close();
        }
        return null;
    }

    public long insert(final CNicknameData nickname) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(nickname != null);
        // 3. Do Insert
        long result = mConnection.insert("GS_NICKNAMES", getContentValues(nickname));
        return result;
    }
    /**
     * Deletes only rows whose two guid halves and name all equal the given ones. The longs are
     * passed as decimal strings, and the method returns the number of rows removed.
     */
    public int delete(final CNicknameData nickname) throws CException {
        // 1. Check main object
        checkConnection();
        // 2. Check parameters
        checkInData(nickname != null);
        // 3. Create where clause
        final UUID guid = nickname.getGuid();
        final String where = "nickname_guid_lo_id=? AND nickname_guid_hi_id=? AND nickname_name=?";
        // 4. Do delete
        int count = mConnection.delete("GS_NICKNAMES", where, new String[]{String.valueOf(guid.getLeastSignificantBits()), String.valueOf(guid.getMostSignificantBits()), nickname.getName()});
        return count;
    }
}
