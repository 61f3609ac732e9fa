package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;

/**
 * List of Playlist's folders
 */
public class CADbTableFolder extends CADbDataSet {
	/**
	 * fetch row values from cursor
	 * @param pCursor - cursor
	 * @return - installed instance of <code>CFolderData</code>
	 * @throws CException
	 */
	private CFolderData fetchRow(CASdkDbStatement pCursor) throws CException {
		CFolderData aDD = new CFolderData();
	    try {
	    	aDD.setId(pCursor.getInt(pCursor.getColumnIndex("folder_id")));
	    	aDD.setName(pCursor.getString(pCursor.getColumnIndex("folder_name")));
	    	aDD.setSyncTime(pCursor.getInt(pCursor.getColumnIndex("folder_sync")));
	    	aDD.setVirtual(pCursor.getInt(pCursor.getColumnIndex("folder_virtual")) > 0);
	    	aDD.setRemoved(pCursor.getInt(pCursor.getColumnIndex("folder_removed")) > 0);
	    	aDD.setCount(pCursor.getInt(pCursor.getColumnIndex("folder_count")));
	    } catch(Exception e) {
	    	throw new CException(3003);
	    }
    	
		return aDD;
	}
	
	/**
	 * get the specified folder
	 * @param id
	 * @return
	 * @throws CException
	 */
	public CFolderData getById(int id) throws CException {
		checkConnection();
		// Ids start at 1, so 0 and negative ids are rejected before querying.
		checkInData(id > 0);

		CASdkDbStatement pCursor = mConnection.rawQuery("SELECT folder_id,folder_name,folder_sync,folder_virtual,folder_removed FROM GS_FOLDERS WHERE folder_id = ?", new String[]{ String.valueOf(id) });    	
		try {
			if(pCursor.step()) {
				return fetchRow(pCursor);
			} else {
				// Returns null, not an exception, when no folder has this id. insertDefaultFolder
				// depends on this.
				return null;
			}
		} finally {			
			pCursor.close();
		}
	}	

	/**
	 * get max time of folders table sync to server
	 * used to get changes from server
	 * @return - max of sync time
	 * @throws CException
	 */
	public int getSyncTime() throws CException {
		checkConnection();
		CASdkDbStatement pCursor = mConnection.rawQuery("SELECT MAX(folder_sync) FROM GS_FOLDERS", new String[]{});
    	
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
     * get virtual playlist folders
     * @return
     * @throws CException
     */
	public ArrayList<CFolderData> getAllFoldersForView() throws CException {
		checkConnection();
		String query = "SELECT folder_id,folder_name,folder_sync,folder_virtual,folder_removed FROM GS_FOLDERS WHERE folder_virtual=1 ORDER BY folder_name";
		// Only virtual folders are returned, sorted by name.
		return selectByQuery(query);
	}

	/**
	 * perform select data query
	 * @param query
	 * @return
	 * @throws CException
	 */
	public ArrayList<CFolderData> selectByQuery(String query) throws CException {
		// There is no connection check here, so callers must run checkConnection first.
		CASdkDbStatement pCursor = mConnection.rawQuery(query, null);
    	
		ArrayList<CFolderData> pResult = new ArrayList<CFolderData>();
		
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
	 * get playlist folders
	 * @return - arra of folders
	 * @throws CException
	 */
	public ArrayList<CFolderData> getAllPlaylistFoldersForView(boolean fResultCantBeEmpty) throws CException {
        checkConnection();
        // The LEFT OUTER JOIN keeps folders that have no playlists. COUNT(pl_folder_id) skips the
        // NULLs, so such folders get a count of 0. pl_removed=0 sits in the ON clause, so removed
        // playlists go uncounted without dropping their folder from the result.
        String query = "SELECT folder_id,folder_name,folder_sync,folder_virtual,folder_removed, COUNT(pl_folder_id) AS folder_count"
        	+ " FROM GS_FOLDERS"
        	+ " LEFT OUTER JOIN GS_PLAYLISTS ON folder_id=pl_folder_id AND pl_removed=0"
        	+ " WHERE folder_removed=0 AND folder_virtual=0"
        	+ " GROUP BY folder_id ORDER BY folder_name";

        ArrayList<CFolderData> pResultDD = selectByQuery(query);

        // With the flag set, the caller always gets at least one folder. A default folder is
        // created or revived on demand.
        if(fResultCantBeEmpty && pResultDD.size() == 0) {
        	CFolderData pDD = insertDefaultFolder();
        	pResultDD.add(pDD);
        }

    	return pResultDD;
    }

	/**
	 * create default folder if playlist folders list is empty
	 * @return
	 * @throws CException
	 */
	private CFolderData insertDefaultFolder() throws CException {
		// Ids are probed upward from 1 until the first id that is free or holds a non-virtual
		// folder. Example: ids 1 and 2 are virtual and 3 does not exist, so folder 3 is created.
		int iFolderId=0;
		CFolderData pDD;
		
		// skip ids taken by virtual folders
		do {
			iFolderId++;
			pDD = getById(iFolderId);
		} while(pDD != null && pDD.isVirtual());
		
		// The list was empty, so a non-virtual folder found here must be marked removed. It is
		// revived instead of inserted under a clashing id.
		if(pDD != null && pDD.isRemoved()) {
			pDD.setRemoved(false);
			// A sync time of 0 puts the folder back into getAllForSync, so the revival is sent to
			// the server.
			pDD.setSyncTime(0);
			update(pDD);
		} else if(pDD == null) {
			pDD = new CFolderData();
			pDD.setId(iFolderId);
			pDD.setName("Playlist 1");
			insert(pDD);
		}
		
		return pDD;
	}

	/**
	 * get all records not synced to server
	 */
	public ArrayList<CFolderData> getAllForSync() throws CException {
		checkConnection();
    	
		String sDefaultOrder = "SELECT folder_id,folder_name,folder_sync,folder_virtual,folder_removed FROM GS_FOLDERS WHERE folder_sync=0 AND folder_virtual=0";
    	
		CASdkDbStatement pCursor = mConnection.rawQuery(sDefaultOrder, null);
    	
		ArrayList<CFolderData> pResult = new ArrayList<CFolderData>();
		
		try {
			while(pCursor.step()) {
				pResult.add(fetchRow(pCursor));
			}
		} finally {
			pCursor.close();
		}
    	
		return pResult;
	}	
	
	private static ContentValues getInsertValues(CFolderData pDD) {
		ContentValues values = new ContentValues();
		
		// An id of 0 or less is left out, and the database assigns one.
		if (pDD.getId() > 0) {
			values.put("folder_id", pDD.getId());
		}
		
		values.put("folder_name", pDD.getName());
		values.put("folder_sync", pDD.getSyncTime());
		// The flags are stored as 1 or 0 to match filters such as folder_virtual=1 and
		// folder_removed=0.
		values.put("folder_virtual", pDD.isVirtual() ? 1 : 0);
		values.put("folder_removed", pDD.isRemoved() ? 1 : 0);

		return values;
	}
	
	/**
	 * folder_id is left out because update uses it only in the WHERE clause, never as a new value.
	 */
	private ContentValues getUpdateValues(CFolderData pDD) {
      ContentValues values = new ContentValues();
      values.put("folder_name", pDD.getName());
      values.put("folder_sync", pDD.getSyncTime());
  	values.put("folder_virtual", pDD.isVirtual() ? 1 : 0);
      values.put("folder_removed", pDD.isRemoved()
              ? 1
              : 0);

      return values;
	}
	
	/**
	 * create new folder
	 * @param pDD
	 * @return
	 * @throws CException
	 */
	public long insert(CFolderData pDD) throws CException {
		checkConnection();
		checkInData(pDD != null);
    	
		return mConnection.insert("GS_FOLDERS", getInsertValues(pDD));
	}

	/**
	 * update folder
	 * @param pDD
	 * @return
	 * @throws CException
	 */
	public int update(CFolderData pDD) throws CException {
		checkConnection();
		checkInData(pDD != null);
    	
		String sWhereSQL = "folder_id = " + pDD.getId();
    	
		return mConnection.update("GS_FOLDERS", getUpdateValues(pDD), sWhereSQL, null);
	}
	
	/**
	 * delete folder
	 * @param pDD
	 * @return
	 * @throws CException
	 */
	public int delete(CFolderData pDD) throws CException {
		checkConnection();
		checkInData(pDD != null);
    	
		String sWhereSQL = "folder_id = " + pDD.getId();
    	
		return mConnection.delete("GS_FOLDERS", sWhereSQL, null);
	}
	
	/**
	 * delete all folders
	 * @return
	 * @throws CException
	 */
	public int deleteAll() throws CException {
		checkConnection();
		// A null WHERE clause removes every row in GS_FOLDERS.
		return mConnection.delete("GS_FOLDERS", null, null);
	}
}
