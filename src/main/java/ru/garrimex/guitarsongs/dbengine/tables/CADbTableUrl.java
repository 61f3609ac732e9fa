/*
 * Reads and writes the GS_URLS table of links attached to songs. A song can own several rows; each
 * links to its song through url_guid_hi_id and url_guid_lo_id, the most and least significant
 * halves of the song UUID, and has its own integer url_id. Rows are fetched per song ordered by
 * title, inserted whole from a CUrlData, and deleted either singly by url_id or all at once by
 * song GUID.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;

public class CADbTableUrl extends CADbDataSet  {

	/**
	 * Builds a CUrlData from one row. The GUID columns and url_url are read without a presence
	 * check, the other columns only when found, and any failure becomes CException 3003.
	 */
	private CUrlData fetchRow(
			CASdkDbStatement cursor
			) throws CException {
		CUrlData urlData = new CUrlData();

		try {
			
			int cid = cursor.getColumnIndex("url_guid_hi_id");
			int cid2 = cursor.getColumnIndex("url_guid_lo_id");
			
			UUID guid= new UUID (cursor.getLong(cid), cursor.getLong(cid2));
			urlData.setSongGuid(guid);

			int id = cursor.getColumnIndex("url_url");
			String text = cursor.getString(id);
			urlData.setUrl(text);
		
			id = cursor.getColumnIndex("url_id");
			if (id>=0) {
				int num = cursor.getInt(id);
				urlData.setId(num);
			}
			
			
			id = cursor.getColumnIndex("url_modified");
			if (id>=0) {
				int num = cursor.getInt(id);
				urlData.setModified(num);
			}
			
			id = cursor.getColumnIndex("url_title");
			if (id>=0) {
				text = cursor.getString(id);
				urlData.setTitle(text);
			}
			
		} catch (Exception e) {
			throw new CException(
					3003
					);
		}
		return urlData;
	}

	/**
	 * Lists every link of a song sorted by url_title. The list is empty when the song has none.
	 */
	public List<CUrlData>  getBySongGuid(UUID guid) throws CException {
		
		checkConnection();
		checkInData(guid != null);
	
		
		
		String query = "SELECT url_id,url_guid_lo_id, url_guid_hi_id,"+
			                   "url_modified,url_url,url_title"+
				              " FROM GS_URLS"
				              +" WHERE url_guid_lo_id = ? AND url_guid_hi_id = ? ORDER BY url_title";

		CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{
				String.valueOf(guid.getLeastSignificantBits()),
				String.valueOf(guid.getMostSignificantBits()),
		});
		
		ArrayList<CUrlData> list = new ArrayList<CUrlData>();
		try {
			while (cursor.step()) {
			
				list.add(fetchRow(cursor));
				
				
			}
			
		} finally {
			cursor.close();
		}
			
		return list;
	}


	/**
	 * Returns the total link count across all songs. If no result row comes back, it raises
	 * CException 3078.
	 */
	public int getRowCount(
	) throws CException {
		
		checkConnection();
		
		String query = "SELECT count(*) FROM GS_URLS";
		
		CASdkDbStatement cursor = mConnection.rawQuery(query, null);
		
		try {
			if (!cursor.step()) {
				throw new CException(
						3078
						);
			}
			
			return cursor.getInt(0);
			

		} finally {
			cursor.close();
		}
		
		
	}
	
	/**
	 * url_id is written along with the other columns, so an insert stores the id carried by the
	 * CUrlData.
	 */
	private ContentValues getContentValues(CUrlData urlData){
		ContentValues values = new ContentValues();
		
		values.put("url_id", urlData.getId());

		values.put("url_guid_lo_id", urlData.getSongGuid().getLeastSignificantBits());
		values.put("url_guid_hi_id", urlData.getSongGuid().getMostSignificantBits());
		values.put("url_modified", urlData.getModified());
		values.put("url_url", urlData.getUrl());
		values.put("url_title", urlData.getTitle());

		return values;
	}

	
	public long Insert(CUrlData urlData) throws CException {
		
		checkConnection();
		checkInData(urlData != null);
		checkInData(urlData.getSongGuid() != null);
		
		
		return mConnection.insert("GS_URLS", getContentValues(urlData));
	}
	
	/**
	 * Deletes one link by url_id, which must be above 0. The id is concatenated straight into the
	 * WHERE clause.
	 */
	public int delete(int id) throws CException {
		
		checkConnection();
		checkInData(id>0);
	
		
		
		String where = "url_id = "+id;

		
		
		return mConnection.delete
			("GS_URLS",
				 where, null);
		
		
	}	

	/**
	 * Deletes every link of one song, binding the GUID halves as arguments in WHERE order, lo then
	 * hi. Returns the number of rows deleted.
	 */
	public int delete(UUID guid) throws CException {
		
		checkConnection();
		checkInData(guid != null);
	
		
		String where = "url_guid_lo_id = ? AND url_guid_hi_id = ?";

		
		String[] args = new String[]{
				String.valueOf(guid.getLeastSignificantBits()),
				String.valueOf(guid.getMostSignificantBits()),
		};
		
		
		return mConnection.delete
			("GS_URLS",
				 where, args);
		
		
	}
	
}
