/*
 * Stores per-song extras in GS_SONG_EXT: a favourite flag, duration, font size, audio link, own
 * rating, transpose count, notes and a se_sync stamp. Rows use the same split UUID key, with
 * se_guid_hi_id holding the most significant bits and se_guid_lo_id the least. Most writers follow
 * an upsert step: updateFields runs an UPDATE on the GUID, and when no row changes, insertFields
 * adds the GUID columns to the same ContentValues and inserts. The single-field writers set
 * se_sync to 0, the condition getAllForSync selects on, and getSyncTime reports the largest stamp.
 * The static updateFields and insertFields take an explicit connection, and the instance overloads
 * pass mConnection.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbConnection;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;

public class CADbTableSongExt extends CADbDataSet{

	
	/**
	 * Builds a CSongExtData from one row. The GUID columns are read without a presence check, the
	 * rest are copied only when present, and any failure becomes CException 3003.
	 */
	private CSongExtData fetchRow(
			CASdkDbStatement cursor
			) throws CException {
		CSongExtData song = new CSongExtData();

		try {
			int cid = cursor.getColumnIndex("se_guid_hi_id");
			int cid2 = cursor.getColumnIndex("se_guid_lo_id");
			
			UUID guid= new UUID (cursor.getLong(cid), cursor.getLong(cid2));
			song.setGuid(guid);

			int id = cursor.getColumnIndex("se_is_fav");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setFav(num > 0);
			}
		
			id = cursor.getColumnIndex("se_duration");
			// Duration and font size are also skipped when the column is NULL, so an unset value
			// stays unset in the entity instead of being read as a number. The other columns are
			// copied even when NULL.
			if (id>=0 && !cursor.isNull(id)) {
				int num = cursor.getInt(id);
				song.setDuration(num);
			}
			
			id = cursor.getColumnIndex("se_font");
			if (id>=0 && !cursor.isNull(id)) {
				int num = cursor.getInt(id);
				song.setFontSize(num);
			}
			
			id = cursor.getColumnIndex("se_audio_link");
			if (id>=0) {
				String text = cursor.getString(id);
				song.setAudioLink(text);
			}
			
			id = cursor.getColumnIndex("se_my_rating");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setMyRating(num);
			}
			
			
			id = cursor.getColumnIndex("se_transpose_num");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setTransposeNum(num);
			}
			
			id = cursor.getColumnIndex("se_nots");
			if (id>=0) {
				String text = cursor.getString(id);
				song.setNotes(text);
			}
			
			
			id = cursor.getColumnIndex("se_sync");
			if (id>=0) {
				int num = cursor.getInt(id);
				song.setSyncTime(num);
			}
			

		} catch (Exception e) {
			throw new CException(
					3003
					);
		}
		return song;
	}
	
	/**
	 * Returns the extras for a song GUID, or null when there is no row. A failure while closing
	 * the cursor is swallowed, so it never replaces the result or an exception thrown by fetchRow.
	 */
	public CSongExtData getByGuid(UUID guid) throws CException {
		
		checkConnection();
		checkInData(guid != null);
	
		
		String query = "SELECT se_guid_lo_id, se_guid_hi_id,"+
			                   "se_is_fav,se_duration,se_font,"+
				               "se_audio_link, "+
				               "se_my_rating, "+
				               "se_nots, "+
				               "se_sync,se_transpose_num"+
				              " FROM GS_SONG_EXT"
				              +" WHERE se_guid_lo_id = ? AND se_guid_hi_id = ?";

		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{
				String.valueOf(guid.getLeastSignificantBits()),
				String.valueOf(guid.getMostSignificantBits()),
		});
		
		try {
			if (cursor.step())  
				return  fetchRow( cursor);
					
			else return null; 
			
		} finally {
			
			try {
				cursor.close();
			} catch (Exception e) {}
			
		}
	}
	
	/**
	 * Returns the largest se_sync over all rows, or 0 when the cursor yields no row.
	 */
	public int getSyncTime() throws CException {
		checkConnection();
		
		String query = "SELECT MAX(se_sync) FROM GS_SONG_EXT" ;
		

		
		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{});
		
		try {
			if (!cursor.step()) return 0;
			
			return cursor.getInt(0);
				
		} finally {
			cursor.close();
		}
	}
	/**
	 * Returns every row with se_sync = 0, the value that each single-field writer and markRemoved
	 * store. The list is empty when none match.
	 */
	public ArrayList<CSongExtData> getAllForSync()
			throws CException {

		checkConnection();

		String query = "SELECT se_guid_lo_id, se_guid_hi_id,"
				+ "se_is_fav,se_duration,se_font," + "se_audio_link, "
				+ "se_my_rating, " + "se_nots, " + "se_sync,se_transpose_num"
				+ " FROM GS_SONG_EXT" + " WHERE se_sync=0" ;

		CASdkDbStatement cursor = mConnection.rawQuery(query,
				new String[] {});
		
		
		ArrayList<CSongExtData> result = new ArrayList<CSongExtData>();
		try {
			while (cursor.step()) {
				CSongExtData extData = fetchRow(cursor);
				result.add(extData);
			}
		} finally {

			cursor.close();

		}
		return result;
	}

	/**
	 * Returns the total row count. If no result row comes back, it raises CException 3077.
	 */
	public int getRowCount(
			) throws CException {
		
		checkConnection();
		
		String query = "SELECT count(*) FROM GS_SONG_EXT";
		
		CASdkDbStatement cursor = mConnection.rawQuery(query, null);
		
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
	 * Full insert values are the update values plus the two GUID columns.
	 */
	private ContentValues getInsertValues(CSongExtData song){
		ContentValues values = getUpdateValues(song);
		
		values.put("se_guid_lo_id", song.getGuid().getLeastSignificantBits());
		values.put("se_guid_hi_id", song.getGuid().getMostSignificantBits());
		
		return values;
	}
	
	
	/**
	 * Each optional field is written as SQL NULL when the entity reports it unset, so an update
	 * through these values can clear columns as well as set them. se_is_fav and se_sync are always
	 * written.
	 */
	private ContentValues getUpdateValues(CSongExtData song){
		ContentValues values = new ContentValues();

		values.put("se_is_fav", song.isFav() ? 1 : 0);
		values.put("se_duration", song.isDurationNull() ?  null : song.getDuration());
		values.put("se_transpose_num", song.isTransposeNumNull() ?  null : song.getTransposeNum());
		values.put("se_my_rating", song.isMyRatingEmpty() ?  null : song.getMyRating());
		values.put("se_font", song.isFontSizeNull() ?  null : song.getFontSize());
		values.put("se_audio_link", song.isAudioLinkNull() ?  null : song.getAudioLink());
		values.put("se_nots", song.isNotesNull() ? null: song.getNotes());
		values.put("se_sync", song.getSyncTime());
		
		
		return values;
	}


	public long insertFields(UUID guid, ContentValues values) throws CException {
		checkConnection();
		return insertFields(mConnection, guid,  values);
	}
	
	
	/**
	 * Puts the GUID columns into the caller's values object before inserting, so the map passed in
	 * is changed. Returns what connection.insert returns.
	 */
	public static long insertFields(CASdkDbConnection connection, UUID guid, ContentValues values) throws CException {
		checkInData(guid != null);
		
		values.put("se_guid_lo_id", guid.getLeastSignificantBits());
		values.put("se_guid_hi_id", guid.getMostSignificantBits());

		return connection.insert("GS_SONG_EXT", values);


	}
	

	/**
	 * Full-row upsert: updates all columns from the entity and inserts only when no row changed.
	 */
	public void insertOrUpdate(CSongExtData song) throws CException {
		int res = update( song);
		if (res<=0) {
			insert( song);
		}
	}
	
	
	private long insert(CSongExtData song) throws CException {
		checkConnection();
		checkInData(song != null);
		checkInData(song.getGuid() != null);
		
		
		return mConnection.insert("GS_SONG_EXT", getInsertValues(song));
	}
	
	
	/**
	 * Copies the duration held by a CSongData into the song's extras row and flags the row for
	 * sync.
	 */
	public void updateDuration(CSongData song) throws CException {
		checkConnection();
		checkInData(song != null);

		
		ContentValues values = new ContentValues();
		values.put("se_duration",song.getDuration());
		// Setting se_sync to 0 queues this row for getAllForSync.
		values.put("se_sync",0);

		// no row for this song yet: create it
		int res = updateFields(song.getGuid(),values);
		// values already holds the duration and se_sync. insertFields adds the GUID columns, so a
		// new row gets only these fields, and the other columns take the table's defaults.
		if (res==0)	insertFields(song.getGuid(),values);
	}	
	
	
	/**
	 * Uses the same update-then-insert step as updateDuration, for the font size taken from the
	 * CSongData.
	 */
	public void updateFontSize(CSongData song) throws CException {
		checkConnection();
		checkInData(song != null);

		
		ContentValues values = new ContentValues();
		values.put("se_font",song.getFontSize());
		values.put("se_sync",0);

		int res = updateFields(song.getGuid(),values);
		if (res==0)	insertFields(song.getGuid(),values);
	}

	/**
	 * Sets every extra for the song to NULL, clears the favourite flag and sets se_sync to 0. It
	 * only updates, so when the song has no row, nothing is written.
	 */
	public void markRemoved(UUID songGuid) throws CException {

		checkInData(songGuid != null);

		ContentValues values = new ContentValues();
		values.put("se_is_fav", 0);
		values.put("se_duration", (Integer) null);
		values.put("se_audio_link", (String) null);
		values.put("se_transpose_num", (Integer) null);
		values.put("se_font", (Integer) null);
		values.put("se_my_rating", (Integer) null);
		values.put("se_nots", (String) null);
		values.put("se_sync", 0);
		updateFields(mConnection, songGuid, values);

	}

	
	/**
	 * Stores the rating exactly as given and inserts a row when the song has none.
	 */
	public void updateMyRating(UUID guid, int myrating) throws CException {

		checkConnection();
		checkInData(guid != null);

		
		ContentValues values = new ContentValues();
		values.put("se_my_rating",myrating);

		values.put("se_sync",0);
		

		int res = updateFields(guid,values);
		if (res==0)	insertFields(guid,values);
	}
	
	
	/**
	 * Stores the favourite flag as 1 or 0, using the same update-then-insert step and setting
	 * se_sync to 0.
	 */
	public void updateFavStatus(UUID guid, boolean isFav) throws CException {

		checkConnection();
		checkInData(guid != null);
		
		ContentValues values = new ContentValues();
		values.put("se_is_fav",isFav?1:0);
		values.put("se_sync",0);

		int res = updateFields(guid,values);
		if (res==0)	insertFields(guid,values);
	}
	
	
	/**
	 * Stores the transpose count taken from a CSongData, using the same update-then-insert step.
	 */
	public void updateTransposeNum(CSongData song) throws CException {

		checkConnection();
		checkInData(song != null);

		
		ContentValues values = new ContentValues();
		values.put("se_transpose_num",song.getTransposeNum());
		values.put("se_sync",0);

		int res = updateFields(song.getGuid(),values);
		if (res==0)	insertFields(song.getGuid(),values);
	}

	/**
	 * Rewrites all non-key columns from the entity. Returns the number of rows changed.
	 */
	private int update(CSongExtData song) throws CException {

		
		checkConnection();
		checkInData(song != null);

		return updateFields(song.getGuid(),getUpdateValues(song));
	}
	
	
	
	private int updateFields(UUID guid, ContentValues values) throws CException {
		return updateFields(mConnection, guid,  values);
	}
	
	/**
	 * The WHERE clause uses the two GUID halves as numeric literals. Returns the number of rows
	 * updated, which is 0 when the song has no extras row and is the signal callers use to insert.
	 */
	public static int updateFields(CASdkDbConnection connection, UUID guid, ContentValues values) throws CException {
		String where = "se_guid_lo_id = "+guid.getLeastSignificantBits()+
                " AND se_guid_hi_id = "+guid.getMostSignificantBits();
		
		return connection.update("GS_SONG_EXT", values, 
				 where, null);


	}

	/**
	 * Removes the song's extras row. Returns the number of rows deleted.
	 */
	public int delete(UUID guid) throws CException {
		
		checkConnection();
		checkInData(guid != null);
	
		
		
		String where = "se_guid_lo_id = "+guid.getLeastSignificantBits()+
                       " AND se_guid_hi_id = "+guid.getMostSignificantBits();

		
		return mConnection.delete
			("GS_SONG_EXT",
				 where, null);
		
		
	}
	

	 /**
	  * A null WHERE removes every row in the table.
	  */
	 public int deleteAll() throws CException {
	
		 checkConnection();

		 return mConnection.delete("GS_SONG_EXT", null, null);
	 }
}
