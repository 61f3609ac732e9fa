/*
 * Reads and writes song comments in GS_COMMENTS, where each row is tied to a song by that song's
 * GUID split into two long columns, a low half and a high half. Queries get a cursor from the
 * shared connection, map each row through fetchRow into a CCommentData, and close the cursor in a
 * finally block even when mapping throws. Every public method calls checkConnection before it
 * touches mConnection.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;

public class CADbTableComment extends CADbDataSet {
/**
 * Column names of GS_COMMENTS, in the same order as the column list that getBySongGuid selects.
 */
public static final String[] Fields = new String[]{
		"comment_guid_lo_id", "comment_guid_hi_id",
		"comment_created", "comment_modified",
		"comment_user_name",
		"comment_text"
	};
	
	/**
	 * fetch row values from cursor
	 * @param pCursor - cursor
	 * @return - installed instance of <code>CCommentData</code>
	 * @throws CException
	 */
	private CCommentData fetchRow(CASdkDbStatement pCursor) throws CException {
		CCommentData pComment = new CCommentData();
    	
	    // The GUID and user name columns are read with no index check, so a result without them
	    // fails here. Any exception raised while reading is rethrown as CException 3003.
	    try {
			
	    	int idx1 = pCursor.getColumnIndex("comment_guid_hi_id");
	        int idx2 = pCursor.getColumnIndex("comment_guid_lo_id");
			// The comment_guid columns hold the GUID of the song the comment belongs to, rebuilt
			// as the high bits followed by the low bits.
			UUID songGuid = new UUID(pCursor.getLong(idx1), pCursor.getLong(idx2));
			pComment.setSongGuid(songGuid);
			
	    	pComment.setUserName(pCursor.getString(pCursor.getColumnIndex("comment_user_name")));
	    	
	    	// The timestamps and the text are copied only when their column is in the result;
	    	// otherwise they are left unset on the entity.
	    	int idx = pCursor.getColumnIndex("comment_created");
	    	if(idx >= 0) {
	    		pComment.setCreated(pCursor.getInt(idx));
	    	}
	    	
	    	idx = pCursor.getColumnIndex("comment_modified");
	    	if(idx >= 0) {
	    		pComment.setModified(pCursor.getInt(idx));
	    	}
			
			idx = pCursor.getColumnIndex("comment_text");
			if(idx >= 0) {
				pComment.setText(pCursor.getString(idx));
			}
	    	
	    } catch(Exception e) {
	    	throw new CException(3003);
	    }

		return pComment;    	
	}
	
	/**
	 * get list of comments created for song
	 * @param songGuid - not null
	 * @return - not null
	 * @throws CException
	 */
	public List<CCommentData> getBySongGuid(UUID songGuid) throws CException {
		checkConnection();
		// null, not empty guid
		checkInData(songGuid != null);
    	
		String sDefaultOrder = "SELECT comment_guid_lo_id, comment_guid_hi_id,comment_created,comment_modified,comment_user_name,comment_text FROM GS_COMMENTS WHERE comment_guid_lo_id = ? AND comment_guid_hi_id = ? ORDER BY comment_created";
		
		// Arguments bind in the order of the placeholders, low half first and then high half, as
		// decimal strings. For example, a GUID whose low bits are 5 binds "5" to the first
		// placeholder.
		CASdkDbStatement pCursor = mConnection.rawQuery(sDefaultOrder, new String[]{String.valueOf(songGuid.getLeastSignificantBits()), String.valueOf(songGuid.getMostSignificantBits())});
		ArrayList<CCommentData> pResult = new ArrayList<CCommentData>();
    	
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
	 * get number of comments created for song
	 * @param songGuid
	 * @return
	 * @throws CException
	 */
	public int getRowCount(UUID songGuid) throws CException {
		checkConnection();
    	    	
		// count(*) returns one row even for a song with no comments, giving 0. The exception below
		// is reached only if the cursor returns no row at all.
		String sSQL = "SELECT count(*) FROM GS_COMMENTS WHERE comment_guid_lo_id=" + songGuid.getLeastSignificantBits() + " AND comment_guid_hi_id=" + songGuid.getMostSignificantBits();
		
		CASdkDbStatement pCursor = mConnection.rawQuery(sSQL, null);
    	
		try {
			if(pCursor.step()) {
				return pCursor.getInt(0);
			} else {
				throw new CException(3069);
			}
		} finally {
			pCursor.close();
		}
	}
	
	/**
	 * Both GUID halves come from the comment's song GUID, so Insert checks that this GUID is
	 * non-null before this runs.
	 */
	private ContentValues getContentValues(CCommentData comment) {
	      ContentValues values = new ContentValues();
	      
	      values.put("comment_guid_lo_id", comment.getSongGuid().getLeastSignificantBits());
	      values.put("comment_guid_hi_id", comment.getSongGuid().getMostSignificantBits());
	      values.put("comment_created", comment.getCreated());
	      values.put("comment_modified", comment.getModified());
	      values.put("comment_user_name", comment.getUserName());
	      values.put("comment_text", comment.getText());
	        
	      return values;
	}
	
	/**
	 * add new comment
	 * @param pComment
	 * @return
	 * @throws CException
	 */
	public long Insert(CCommentData pComment) throws CException {
		checkConnection();
		checkInData(pComment != null);
		checkInData(pComment.getSongGuid() != null);
    	
		return mConnection.insert("GS_COMMENTS", getContentValues(pComment));
 	}

	/**
	 * delete comment
	 * @param songGuid - not null
	 * @param created - if greater than 0, only the comment with this creation time is deleted
	 * @return
	 * @throws CException
	 */
	public int delete(UUID songGuid, int created) throws CException {
		checkConnection();
		checkInData(songGuid != null);
    	
		String sWhereSQL = "comment_guid_lo_id = " + songGuid.getLeastSignificantBits() + " AND comment_guid_hi_id = " + songGuid.getMostSignificantBits();
		// A positive creation time narrows the delete to comments with that exact creation time. A
		// value of 0 or less removes every comment of the song. For example, created=1500 appends
		// " AND comment_created = 1500".
		if(created > 0) {
			sWhereSQL += " AND comment_created = " + created;
		}

		return mConnection.delete("GS_COMMENTS", sWhereSQL, null);
	}
}
