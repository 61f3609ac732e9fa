/*
 * Maps the GS_SONGS2 table to CSongData objects and back, and also reports per-sender song counts
 * as CSenderData. Each row is keyed by a UUID split into two long columns: song_guid_hi_id holds
 * the most significant bits and song_guid_lo_id the least, and every lookup, update and delete
 * rebuilds that pair. Reads step a CASdkDbStatement and close it in a finally block, while writes
 * go through ContentValues built from the entity. A user row (song_system=0) whose song_modified
 * is 0 is picked up by getAllForSync, and markRemoved and markNeedSync put rows into that state.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbConnection;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CSenderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public class CADbTableSong  extends CADbDataSet {
	
	
	/**
	 * Copies one cursor row into a new CSongData. The GUID columns and song_name are read without
	 * a presence check. Every other column is copied only when getColumnIndex finds it (index >=
	 * 0), so a query that selects fewer columns leaves those fields at the entity's defaults. Any
	 * exception while reading is replaced by CException 3003, and its cause is dropped.
	 */
	private CSongData fetchRow(
			CASdkDbStatement cursor
			) throws CException {
		CSongData song = new CSongData();

		try {
			int cid = cursor.getColumnIndex("song_guid_hi_id");
			int cid2 = cursor.getColumnIndex("song_guid_lo_id");
			
			// The UUID constructor takes the most significant bits first, so hi comes first: hi =
			// 1 and lo = 2 give 00000000-0000-0001-0000-000000000002.
			UUID guid= new UUID (cursor.getLong(cid), cursor.getLong(cid2));
			song.setGuid(guid);

			int id = cursor.getColumnIndex("song_name");
			String name = cursor.getString(id);
			song.setName(name);
		
			id = cursor.getColumnIndex("text");
			if (id>=0) {
				name = cursor.getString(id);
				song.setText(name);
			}
		
			id = cursor.getColumnIndex("comments");
			if (id>=0) {
				name = cursor.getString(id);
				song.setComments(name);
			}
			id = cursor.getColumnIndex("sender");
			if (id>=0) {
				name = cursor.getString(id);
				song.setSender(name);
			}
			
			id = cursor.getColumnIndex("delay");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setDelay(num);
			}

			id = cursor.getColumnIndex("duration");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setDuration(num);
			}
			
			// Flags are stored as integers, and any value above 0 reads as true.
			id = cursor.getColumnIndex("song_abusive");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setAbusive(num>0);
			}

			
			id = cursor.getColumnIndex("song_notation");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setNotation(num);
			}

			id = cursor.getColumnIndex("song_system");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setSystem(num > 0);
			}

			id = cursor.getColumnIndex("song_hidden");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setHidden(num > 0);
			}

			id = cursor.getColumnIndex("song_modified");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setModified(num);
			}
			
		} catch (Exception e) {
			throw new CException(
					3003
					);
		}
		return song;
	}
	
	/**
	 * Reads one row of the getTopSenders grouping. sender is required, cnt is copied only when the
	 * column is present, and any read failure becomes CException 3003.
	 */
	private CSenderData fetchSenderRow(
			CASdkDbStatement cursor
			) throws CException {
		CSenderData sender = new CSenderData();

		try {
			int id = cursor.getColumnIndex("sender");
			String name = cursor.getString(id);
			sender.setName(name);
			
			id = cursor.getColumnIndex("cnt");
			if (id>=0) {
				int num = cursor.getInt(id);
				sender.setSongsCount(num);
			}
			
		} catch (Exception e) {
			throw new CException(
					3003
					);
		}
		return sender;
	}
	
	/**
	 * Returns the song whose two GUID halves match, or null when no row matches. The cursor is
	 * closed on every path, including when fetchRow throws.
	 */
	public CSongData getByGuid(UUID guid) throws CException {
		
		checkConnection();
		checkInData(guid != null);
	
		
		
		String query = "SELECT song_guid_lo_id, song_guid_hi_id,"+
			                   "song_system,song_modified,song_hidden,"+
				               "song_name, "+
				               "text,comments,sender,delay,duration,"+
				               "song_abusive,song_notation" +
				              " FROM GS_SONGS2"
				              +" WHERE song_guid_lo_id = ? AND song_guid_hi_id = ? ";

		// The bind order follows the WHERE clause: the least significant bits for lo first, then
		// the most significant bits for hi.
		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{
				String.valueOf(guid.getLeastSignificantBits()),
				String.valueOf(guid.getMostSignificantBits()),
		});
		
		try {
			if (!cursor.step()) return null;
			
			return  fetchRow( cursor);
					
			
		} finally {
			
			cursor.close();
			
		}
	}

	/**
	 * Returns user songs (song_system=0) whose song_modified is 0, the state that markRemoved and
	 * markNeedSync set. The list is empty when none match.
	 */
	public ArrayList<CSongData> getAllForSync() throws CException {
		
		checkConnection();
		
		String query = "SELECT song_guid_lo_id, song_guid_hi_id,"+
			                   "song_system,song_modified,song_hidden,"+
				               "song_name, "+
				               "text,comments,sender,delay,duration,"+
				               "song_abusive,song_notation" +
				              " FROM GS_SONGS2"
				              +" WHERE song_system=0 AND song_modified=0";
	
		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{});
		
		ArrayList<CSongData> result = new ArrayList<CSongData>();
		try {
			while (cursor.step()) {
			
				result.add(fetchRow(cursor));
				
				
			}
			
		} finally {
			cursor.close();
		}
			
		return result;
	}
	
	
	/**
	 * Returns the largest song_modified among user songs, or 0 when the cursor yields no row.
	 */
	public int getSyncTime() throws CException {
		checkConnection();
		
		String query = "SELECT MAX(song_modified) FROM GS_SONGS2" +
		                 " WHERE song_system=0";
		
		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{});
		
		try {
			if (!cursor.step()) return 0;
			
			return cursor.getInt(0);
				
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Counts songs per sender across all rows, system songs included, and returns at most the 100
	 * largest groups, biggest first.
	 */
	public ArrayList<CSenderData> getTopSenders() throws CException {

		checkConnection();
		
		String query = "SELECT sender, COUNT(*) cnt FROM GS_SONGS2 "+
				          " GROUP BY sender "+ 
		                 " ORDER BY CNT DESC"+
				         " LIMIT 100";

		
		
		CASdkDbStatement cursor = mConnection.rawQuery(query, null);
		
		ArrayList<CSenderData> result = new ArrayList<CSenderData>();
		try {
			while (cursor.step()) {
				CSenderData sender = fetchSenderRow( cursor);
				result.add(sender);
			}
		} finally {	
			cursor.close();
		}
			
		return result;
	}
	
	
	/**
	 * Counts rows whose song_system matches the flag, bound as "1" or "0". A missing result row is
	 * reported as CException 3077.
	 */
	public int getRowCount(boolean isSystem
			) throws CException {
		
		checkConnection();
		
		String query = "SELECT count(*) FROM GS_SONGS2"+
	              " WHERE song_system=?";
		
		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{
				isSystem ? "1":"0"});
		
		try {
			if (!cursor.step()) {
				throw new CException(
						3077
						);
			}
			
			return cursor.getInt(0);
			

		} finally {
			cursor.close();
		}
		
	}
	
	/**
	 * Insert values are the update values plus the two GUID columns. The key columns stay out of
	 * updates, so an update never rewrites a row's identity.
	 */
	private ContentValues getInsertValues(CSongData song){
		ContentValues values = getUpdateValues(song);
		
		values.put("song_guid_lo_id", song.getGuid().getLeastSignificantBits());
		values.put("song_guid_hi_id", song.getGuid().getMostSignificantBits());
		
		return values;
	}
	
	private ContentValues getUpdateValues(CSongData song){
		ContentValues values = new ContentValues();
		
		// song_lang_id is written as 0 on every insert and every full update.
		values.put("song_lang_id", 0);
		values.put("song_name", song.getName());
		values.put("text", song.getText());
		values.put("comments", song.getComments());
		values.put("sender", song.getSender());
		values.put("delay", song.getDelay());
		values.put("song_system", song.isSystem() ? 1 : 0);
		values.put("duration", song.getDuration());
		values.put("song_abusive", song.isAbusive() ? 1 : 0);
		values.put("song_notation", song.getNotation());
		values.put("song_hidden", song.isHidden() ? 1 : 0);
		values.put("song_modified", song.getModified());
		
		return values;
	}

	
	
	
	private int updateFields(UUID guid, ContentValues values) throws CException {
		return updateFields(mConnection, guid,  values);
	}
	
	/**
	 * Builds the WHERE clause from the two long halves as numeric literals, e.g. "song_guid_lo_id
	 * = 2 AND song_guid_hi_id = 1"; a negative half appears with its minus sign. Returns the count
	 * the connection reports as updated.
	 */
	private static int updateFields(CASdkDbConnection connection, UUID guid, ContentValues values) throws CException {
		String where = "song_guid_lo_id = "+guid.getLeastSignificantBits()+
                " AND song_guid_hi_id = "+guid.getMostSignificantBits();
		
		return connection.update("GS_SONGS2", values, 
				 where, null);


	}

	

	/**
	 * Tries a full update first and inserts only when the update reports that no row changed.
	 */
	public void insertOrUpdate(CSongData song) throws CException {
		int res = update( song);
		if (res<=0) {
			insert( song);
		}
	}
	
	
	/**
	 * Rewrites every non-key column of the row matching the song's GUID. Returns the number of
	 * rows changed, which is 0 when the song is not stored.
	 */
	public int update(CSongData song) throws CException {

		
		checkConnection();
		checkInData(song != null);

		return updateFields(song.getGuid(),getUpdateValues(song));
	}
	
	public long insert(CSongData song) throws CException {
		
		checkConnection();
		checkInData(song != null);
		checkInData(song.getGuid() != null);
		
		
		return mConnection.insert("GS_SONGS2", getInsertValues(song));
	}
	
	/**
	 * Writes only song_hidden and leaves song_modified and all other columns unchanged.
	 */
	public int updateHidden(CSongData song) throws CException {

		
		checkConnection();
		checkInData(song != null);
		
		ContentValues values = new ContentValues();
		
		values.put("song_hidden", song.isHidden()?1:0);

		return updateFields(song.getGuid(),values);
		
	}


	/**
	 * Hides the song and resets song_modified to 0, so a user song shows up in getAllForSync.
	 * Returns the number of rows changed.
	 */
	public int markRemoved(UUID songGuid) throws CException {
		checkConnection();
		checkInData(songGuid != null);

		ContentValues values = new ContentValues();

		values.put("song_hidden", 1);
		values.put("song_modified", 0);

		return updateFields(songGuid,values);
	}

	/**
	 * Only resets song_modified to 0, which queues a user song for getAllForSync.
	 */
	public int markNeedSync(UUID songGuid) throws CException {

		checkConnection();
		checkInData(songGuid != null);

		ContentValues values = new ContentValues();
		
		values.put("song_modified", 0);

		return updateFields(songGuid,values);
	}
	
	public int delete(UUID guid) throws CException {
		
		checkConnection();
		checkInData(guid != null);
	
		
		
		String where = "song_guid_lo_id = "+guid.getLeastSignificantBits()+
                       " AND song_guid_hi_id = "+guid.getMostSignificantBits();

		
		return mConnection.delete
			("GS_SONGS2",
				 where, null);
		
		
	}
	/**
	 * A null WHERE deletes every row, system songs included. Returns the number of rows deleted.
	 */
	public int deleteAll()  throws CException {
		checkConnection();

		return mConnection.delete("GS_SONGS2", null, null);
	}

	/**
	 * Deletes only user songs (song_system=0) and keeps the system ones.
	 */
	public int deleteAllMySongs()  throws CException {
		checkConnection();

		String where = "song_system=0";
		return mConnection.delete("GS_SONGS2", where, null);
	}

}
