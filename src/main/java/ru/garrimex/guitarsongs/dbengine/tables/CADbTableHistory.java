/*
 * Records which song was opened under which author and when, in GS_HISTORY, keyed by both GUIDs
 * split into low and high long columns. getAll joins the history rows with the song-author links,
 * songs, authors and optional song extension data. fetchFullRow then turns each joined row into a
 * CSAConnection holding a CAuthorData and a CSongData. The insert overloads build the stored row
 * through getInsertValues and getUpdateValues, and delete and deleteAll remove rows for one song
 * or for all songs.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public class CADbTableHistory extends CADbDataSet {
	/**
	 * fetch row values from cursor
	 * @param pCursor - cursor
	 * @return
	 * @throws CException
	 */
	private CSAConnection fetchFullRow(CASdkDbStatement pCursor) throws CException {
		CSAConnection pSA = new CSAConnection();
		CAuthorData pAuthor = new CAuthorData();
		CSongData pSong = new CSongData();
		// Columns are looked up by name, so they depend on the names and aliases chosen in
		// getAll's SELECT. Any read error is rethrown as CException 3003.
		try {
			int idx1 = pCursor.getColumnIndex("author_guid_hi_id");
			int idx2 = pCursor.getColumnIndex("author_guid_lo_id");
			int idx3 = pCursor.getColumnIndex("author_name");
			int idx4 = pCursor.getColumnIndex("author_lang_id");
			UUID authorGuid = new UUID(pCursor.getLong(idx1), pCursor.getLong(idx2));
			pAuthor.setGuid(authorGuid);
			pAuthor.setName(pCursor.getString(idx3));
			pAuthor.setLangId(pCursor.getInt(idx4));

			// Song columns are selected under the aliases DFSGHI, DFSGLO and DFSNM, so they are
			// looked up by those aliases and not by their song_ column names.
			idx1 = pCursor.getColumnIndex("DFSGHI");
			idx2 = pCursor.getColumnIndex("DFSGLO");
			idx3 = pCursor.getColumnIndex("DFSNM");
			UUID guidSong = new UUID(pCursor.getLong(idx1), pCursor.getLong(idx2));
			pSong.setGuid(guidSong);
			pSong.setName(pCursor.getString(idx3));

			int idxSystem = pCursor.getColumnIndex("song_system");
			// A missing song_system column counts as a non-system song instead of failing.
			boolean isSystem = idxSystem >= 0 && pCursor.getInt(idxSystem) > 0;
			pSong.setSystem(isSystem);

			pSA.setAuthor(pAuthor);
			pSA.setSong(pSong);
			// The song GUID is stored both inside the song entity and directly on the connection
			// object.
			pSA.setGuidSong(guidSong);


			int idx11 = pCursor.getColumnIndex("song_rating");
			pSA.setRating(pCursor.getInt(idx11));

			// se_is_fav comes from the LEFT JOIN on GS_SONG_EXT, so songs without an extension row
			// still appear. The flag is set only when the column is in the result.
			int idx = pCursor.getColumnIndex("se_is_fav");
			if(idx >= 0) {
				pSong.setFav(pCursor.getInt(idx) > 0);
			}
		} catch(Exception e) {
			throw new CException(3003);
		}
		return pSA;
	}
	
	/**
	 * get the last accessed songs with their authors, newest first
	 * @return
	 * @throws CException
	 */
	public ArrayList<CSAConnection> getAll() throws CException {
		checkConnection();

		// A GS_SA row must link the same song and author as the history row, and hidden authors or
		// hidden songs are left out.
		String query = 
    		" SELECT h_date," +
    		 "S.song_guid_lo_id AS DFSGLO," +
    		 "S.song_guid_hi_id AS DFSGHI," +
    		 "S.song_abusive," +
    		 "S.song_system," +
    		 "S.song_notation AS DFSNOT," +    		 
    		 "S.song_name AS DFSNM," +

    		 "A.author_guid_lo_id," +
    		 "A.author_guid_hi_id," +
    		 "A.author_system," +
    		 "A.author_hidden," +
			"A.author_lang_id," +
    		"A.author_name" +
			",song_rating" +
			",se_is_fav" +
			" FROM GS_HISTORY H, GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A" + 
			" LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id" +
    		" WHERE H.song_guid_lo_id=S.song_guid_lo_id AND H.song_guid_hi_id=S.song_guid_hi_id" + 
    		" AND H.author_guid_lo_id=A.author_guid_lo_id AND H.author_guid_hi_id=A.author_guid_hi_id" + 
    		" AND C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id" + 
    		" AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id" +
    		" AND A.author_hidden=0 AND S.song_hidden=0";
		// Rows come newest access first, capped at 200. For example, with 250 history rows only
		// the 200 latest h_date values are returned.
		query += " ORDER BY h_date DESC LIMIT 200";
    	
		CASdkDbStatement pCursor = mConnection.rawQuery(query, null);
    	
		ArrayList<CSAConnection> pResult = new ArrayList<CSAConnection>();
		
		try {
			while(pCursor.step()) {
				pResult.add(fetchFullRow(pCursor));
			}
		} finally {
			pCursor.close();
		}
    	
		return pResult;		
	}
    
	/**
	 * Starts from the update values so that h_date is set the same way in both, then adds the
	 * author and song GUID halves.
	 */
	private ContentValues getInsertValues(UUID authorGuid, UUID songGuid, int accTime) {
	      ContentValues values = getUpdateValues(accTime);
	      values.put("author_guid_lo_id", authorGuid.getLeastSignificantBits());
	      values.put("author_guid_hi_id", authorGuid.getMostSignificantBits());
	      values.put("song_guid_lo_id", songGuid.getLeastSignificantBits());
	      values.put("song_guid_hi_id", songGuid.getMostSignificantBits());
	      
	      return values;
	}
    
	private ContentValues getUpdateValues(int accTime) {
		ContentValues values = new ContentValues();
		values.put("h_date", accTime);
		return values;
	}
	
    	/**
    	 * insert access time for song
    	 * @param pSA should be not null
    	 * @param accessTime
    	 * @return
    	 * @throws CException
    	 */
	public long insert(CSAConnection pSA, int accessTime) throws CException {
		checkInData(pSA != null);
    	
		// Connection checking is left to the overload called here.
		return insert(pSA.getAuthorGuidNotNull(), pSA.getSongGuidNotNull(), accessTime);
	}
	
	/**
    	 * insert history record for song and author
	 * @param authorGuid
	 * @param songGuid - not null
	 * @param accessTime
	 * @return result of operation
	 * @throws CException
	 */
	public long insert(UUID authorGuid, UUID songGuid, int accessTime) throws CException {
		checkConnection();
		checkInData(songGuid != null);
    	
		return mConnection.insert("GS_HISTORY", getInsertValues(authorGuid, songGuid, accessTime));
	}

	/**
	 * delete last song accessing data
	 * @param songGuid
	 * @return result of operation
	 * @throws CException
	 */
	public int delete(UUID songGuid) throws CException {
		checkConnection();
		checkInData(songGuid != null);
    	
		// Matches on the song alone, so the history rows for that song under every author are
		// removed.
		String sWhereSQL = "song_guid_lo_id = " + songGuid.getLeastSignificantBits() + " AND song_guid_hi_id = " + songGuid.getMostSignificantBits();
		return mConnection.delete("GS_HISTORY", sWhereSQL, null);
	}
	
	/**
	 * delete all songs accessing data
	 * @return
	 * @throws CException
	 */
	public int deleteAll() throws CException {
		checkConnection();
		// A null where clause targets every row of GS_HISTORY.
		return mConnection.delete("GS_HISTORY", null, null);
	}
}
