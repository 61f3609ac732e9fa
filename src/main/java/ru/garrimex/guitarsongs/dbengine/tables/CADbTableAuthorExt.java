package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorExtData;

public class CADbTableAuthorExt extends CADbDataSet {
	/**
	 * fetch row values from cursor
	 * @param pCursor - cursor
	 * @return - installed instance of <code>CAuthorExtData</code>
	 * @throws CException
	 */
	private CAuthorExtData fetchRow(CASdkDbStatement pCursor) throws CException {
		CAuthorExtData pExt = new CAuthorExtData();
    	
		try {
			// The GUID is stored as two signed 64-bit columns: hi holds the most significant bits
			// and lo the least. Both must be read back in that order to rebuild the same UUID.
			int idx1 = pCursor.getColumnIndex("ae_guid_hi_id");
			int idx2 = pCursor.getColumnIndex("ae_guid_lo_id");
			UUID guid = new UUID(pCursor.getLong(idx1), pCursor.getLong(idx2));
			pExt.setGuid(guid);
	    	
			int idx = pCursor.getColumnIndex("ae_removed");
			// ae_removed and ae_sync are optional in the result set. When a column is absent, the
			// field keeps its CAuthorExtData default.
			if(idx >= 0) {
				pExt.setRemoved(pCursor.getInt(idx) > 0);
			}

			idx = pCursor.getColumnIndex("ae_sync");
			if(idx >= 0) {
				pExt.setSyncTime(pCursor.getInt(idx));
			}
	    	
		} catch(Exception e) {
			// Any read failure, such as a missing guid column, becomes CException 3003. The
			// original exception is not kept.
			throw new CException(3003);
		}
    	
		return pExt; 
	}
	
	/**
	 * get max time of extended data items sync to server<br/>
	 * used to get changes from server
	 * @return - max of sync time
	 * @throws CException
	 */
	public int getSyncTime() throws CException {
		checkConnection();
		// The same value is returned whether the table is empty or no row comes back: 0.
		CASdkDbStatement pCursor = mConnection.rawQuery("SELECT MAX(ae_sync) FROM GS_AUTHOR_EXT", new String[]{});
    	
		int iSyncTime = 0;
		
		try {
			if(pCursor.step()) {
				iSyncTime = pCursor.getInt(0);
			}
		} finally {
			pCursor.close();
		}
    	
		return iSyncTime;
	}
	
	/**
	 * get all records not synced to server
	 * @return
	 * @throws CException
	 */
	public ArrayList<CAuthorExtData> getAllForSync() throws CException {
		checkConnection();
    	
		// ae_sync=0 marks rows not yet sent to the server. The result is an empty list when
		// everything is synced.
		String sDefaultOrder = "SELECT ae_guid_lo_id, ae_guid_hi_id,ae_removed,ae_sync FROM GS_AUTHOR_EXT WHERE ae_sync=0";
    	
		CASdkDbStatement pCursor = mConnection.rawQuery(sDefaultOrder, new String[]{});
    	
		ArrayList<CAuthorExtData> pResult = new ArrayList<CAuthorExtData>();
		
		try {
			while(pCursor.step()) {
				pResult.add(fetchRow(pCursor));
			}
		} finally {
			pCursor.close();
		}
    	
		return pResult;
	}

	/**
	 * get all authors that marked as removed
	 * @return
	 */
	public ArrayList<UUID> getAllRemovedGuids() throws CException {
		checkConnection();
    	
		// Only the guid columns are read from each row. ae_removed=1 matches the 1 stored for a
		// true flag.
		String sDefaultOrder = "SELECT ae_guid_lo_id, ae_guid_hi_id,ae_removed,ae_sync FROM GS_AUTHOR_EXT WHERE ae_removed=1";
    	
		CASdkDbStatement pCursor = mConnection.rawQuery(sDefaultOrder, new String[]{});
    	
		ArrayList<UUID> pResult = new ArrayList<UUID>();
		
		try {
			while(pCursor.step()) {
				int idx1 = pCursor.getColumnIndex("ae_guid_hi_id");
				int idx2 = pCursor.getColumnIndex("ae_guid_lo_id");
				UUID guid = new UUID(pCursor.getLong(idx1), pCursor.getLong(idx2));
				pResult.add(guid);
			}
		} finally {
			pCursor.close();
		}
    	
		return pResult;
	}
	
	private ContentValues getInsertValues(UUID authorGuid, boolean fRemoved, int iSync) {
		// Insert values start from the update values, so both paths always write the removed flag
		// and sync time.
		ContentValues values = getUpdateValues(fRemoved, iSync);
		values.put("ae_guid_lo_id", authorGuid.getLeastSignificantBits());
		values.put("ae_guid_hi_id", authorGuid.getMostSignificantBits());
		return values;
	}
	
	private ContentValues getUpdateValues(boolean fRemoved, int iSync) {
		ContentValues values = new ContentValues();
		
		// Android's database layer binds a Boolean as 1 or 0. getAllRemovedGuids relies on this
		// when it filters on ae_removed=1.
		values.put("ae_removed", fRemoved);
    		values.put("ae_sync", iSync);
    		
    		return values;
	}
	
	/**
	 * add new or update existing extended info
	 * @param authorGuid
	 * @param fRemoved
	 * @param iSyncTime
	 * @return
	 * @throws CException
	 */
	public long insertOrUpdate(UUID authorGuid, boolean fRemoved, int iSyncTime) throws CException {
		checkConnection();
		checkInData(authorGuid != null);
    	
		return mConnection.insert("GS_AUTHOR_EXT", getInsertValues(authorGuid, fRemoved, iSyncTime));
	}
	
	/**
	 * delete data associated with one author
	 * @param guid - not null
	 * @throws CException
	 */
	public int delete(UUID guid) throws CException {
		checkConnection();
		checkInData(guid != null);
    	
		// The GUID halves are plain longs, so they go into the WHERE text without quoting.
		// Negative halves appear with a leading minus, e.g. "-5".
		String sWhereSQL = "ae_guid_lo_id = " + guid.getLeastSignificantBits() + " AND ae_guid_hi_id = " + guid.getMostSignificantBits();
    	
		return mConnection.delete("GS_AUTHOR_EXT", sWhereSQL, null);
	}
    
}
