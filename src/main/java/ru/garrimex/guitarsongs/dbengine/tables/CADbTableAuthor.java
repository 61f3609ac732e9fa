/*
 * Stores CAuthorData in GS_AUTHORS2, splitting each author's UUID into two long columns:
 * author_guid_hi_id holds the most significant bits and author_guid_lo_id the least. fetchRow
 * rebuilds the UUID and turns the flag columns into booleans. getContentValues and getUpdateValues
 * write those flags back as 0 or 1. Reads filter on the flags: getByWhereClause returns only
 * visible rows, and getHiddenAuthors only hidden system rows. Updates and deletes build their
 * WHERE clause from the two GUID halves.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbConnection;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CADbTableAuthor extends CADbDataSet {

    /**
     * Fixed GUID of the placeholder author that getDeletedAuthor looks up and creates on demand.
     */
    public static final UUID DELETED_AUTHOR_GUID = UUID.fromString("a0354eac-10d1-4186-94c7-d3283f2d05a4");
    
	
	/**
	 * Columns are found by name, so this works both with the explicit column lists and with the
	 * SELECT * in getByName. A flag counts as set when its stored value is above 0. Any failure is
	 * rethrown as CException 3003.
	 */
	private CAuthorData fetchRow(CASdkDbStatement cursor) throws CException { 
        CAuthorData author = new CAuthorData();
        try {
        	int guidhiCol=cursor.getColumnIndex("author_guid_hi_id");
        	int guidLoCol=cursor.getColumnIndex("author_guid_lo_id");
            UUID guid=new UUID(cursor.getLong(guidhiCol),cursor.getLong(guidLoCol));        	
            author.setGuid(guid);
            author.setName(cursor.getString(cursor.getColumnIndex("author_name")));
            if(cursor.getInt(cursor.getColumnIndex("author_system"))>0) { 
            	author.setSystem(true);
            } else {
            	author.setSystem(false);
            }
            if(cursor.getInt(cursor.getColumnIndex("author_abusive"))>0) { 
            	author.setAbusive(true);
            } else {
            	author.setAbusive(false);
            }
            if(cursor.getInt(cursor.getColumnIndex("author_hidden"))>0) { 
            	author.setHidden(true);
            } else {
            	author.setHidden(false);
            }            
            author.setLangId(cursor.getInt(cursor.getColumnIndex("author_lang_id")));
        } catch (Exception exc) {
        	throw new CException(3003);
        }
        return author;
    }
	
	public CAuthorData getByGuid(UUID guid) throws CException{
		checkConnection();
		checkInData(guid!=null);
		
        CASdkDbStatement cursor;
        String sql="SELECT author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_lang_id,author_hidden FROM GS_AUTHORS2 WHERE author_guid_lo_id = ? AND author_guid_hi_id = ? ";
        
        // The lo half binds to the first parameter and the hi half to the second, matching the
        // order of the two conditions in the WHERE clause.
        cursor=mConnection.rawQuery(sql,new String[]{String.valueOf(guid.getLeastSignificantBits()),String.valueOf(guid.getMostSignificantBits())});
        
        try {
            if (cursor.step()) { 
                CAuthorData item = fetchRow(cursor);  
                return item;
            }  else {
            	return null;
            }
        } finally {
            cursor.close();
        }		
	}
	
	/**
	 * name is used unchanged as the LIKE pattern, so callers must add any wildcards; without them
	 * the whole name has to match. Hidden authors are included, and ordering by author_system
	 * lists non-system rows (0) before system rows.
	 */
	public List<CAuthorData> getByName(String name) throws CException{
		checkConnection();
		checkInData(name!=null);
		
		CASdkDbStatement cursor;
		String sql="SELECT * FROM GS_AUTHORS2 WHERE author_name LIKE ? ORDER BY author_system";
		cursor=mConnection.rawQuery(sql,new String[]{name});
		
		List<CAuthorData> result=new LinkedList<CAuthorData>();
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
	 * Returns visible authors whose author_system is 0, in table order, because sorting is off.
	 */
	public ArrayList<CAuthorData> getMyAuthors() throws CException {
		return getByWhereClause("author_system=0",false); 
	}
	
	public ArrayList<CAuthorData> getHiddenAuthors(String langs) throws CException {
		checkConnection();
	
        CASdkDbStatement cursor;
        String sql="SELECT author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_lang_id,author_hidden FROM GS_AUTHORS2 WHERE author_hidden=1 AND author_system=1";
        // langs is either a single language id or a comma-separated list of ids
        if(!TextUtils.isEmpty(langs)) {
        	// A value without a comma is used as a single id, so "3" gives author_lang_id=3, while
        	// "1,2" gives author_lang_id IN(1,2). A null or empty langs adds no language filter.
        	if(langs.indexOf(',')<0) {
        		sql+=" AND author_lang_id="+langs; 
        	} else {
        		sql+=" AND author_lang_id IN("+langs+")";
        	}
        } 
		
        cursor=mConnection.rawQuery(sql,null);
        ArrayList<CAuthorData> result=new ArrayList<CAuthorData>();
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
	 * sql is a raw condition appended with AND after the visibility filter, which keeps rows whose
	 * author_hidden is null or 0. A null or empty sql adds nothing, and needSort orders the result
	 * by name.
	 */
	public ArrayList<CAuthorData> getByWhereClause(String sql,boolean needSort) throws CException {
		checkConnection();
	
        CASdkDbStatement cursor;
        String query="SELECT author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_lang_id,author_hidden FROM GS_AUTHORS2 WHERE (author_hidden IS NULL OR author_hidden=0)";
        if(sql!=null && sql.length()>0) {
        	query+=" AND "+sql;
        }
        if(needSort)
        	query+=" ORDER BY author_name";
        cursor=mConnection.rawQuery(query,null);
        ArrayList<CAuthorData> result=new ArrayList<CAuthorData>();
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
     * Produces full row values for an insert, including both GUID halves. The author and its GUID
     * must not be null.
     */
    public static ContentValues getContentValues(CAuthorData author) {
        ContentValues values = new ContentValues();
        
        values.put("author_guid_lo_id", author.getGuid().getLeastSignificantBits());
        values.put("author_guid_hi_id", author.getGuid().getMostSignificantBits());
        values.put("author_name", author.getName());
        int val=0;
        if(author.isSystem())
        	val=1;
        values.put("author_system", val);
        val=0;
        if(author.isAbusive())
        	val=1;
        values.put("author_abusive", val);
        val=0;
        if(author.isHidden())
        	val=1;
        values.put("author_hidden", val);        
        values.put("author_lang_id", author.getLangId());
        
        return values;
    }
    
    /**
     * Matches getContentValues without the GUID columns, which stay fixed because update uses them
     * to select the row.
     */
    private ContentValues getUpdateValues(CAuthorData author) {
        ContentValues values = new ContentValues();
        
        values.put("author_name", author.getName());
        int val=0;
        if(author.isSystem())
        	val=1;
        values.put("author_system", val);
        val=0;
        if(author.isAbusive())
        	val=1;
        values.put("author_abusive", val);
        val=0;
        if(author.isHidden())
        	val=1;
        values.put("author_hidden", val);        
        values.put("author_lang_id", author.getLangId());
        
        return values;
    }
    
    /**
     * The GUID is checked before getContentValues runs, because it reads both halves of the GUID.
     */
    public long insert(CAuthorData author) throws CException {
    	checkConnection();
    	checkInData(author!=null);
    	checkInData(author.getGuid()!=null);
        ContentValues values = getContentValues(author);
        return mConnection.insert("GS_AUTHORS2", values);
    }
    
    /**
     * Returns the placeholder author, inserting it as a system author named "[DELETED]" the first
     * time. Its other fields keep CAuthorData's initial values. On that first call, the object
     * built here is returned rather than a reread row.
     */
    public CAuthorData getDeletedAuthor() throws CException {
        CAuthorData author=getByGuid(DELETED_AUTHOR_GUID);
        if(author==null) {
        	author=new CAuthorData();
        	author.setGuid(DELETED_AUTHOR_GUID);
        	author.setName("[DELETED]");
        	author.setSystem(true);
        	insert(author);
        }
        return author;
    }
	
    /**
     * Rewrites the name, flags and language of the row matching the author's GUID. Returns the
     * number of rows changed, which is 0 when the GUID is unknown.
     */
    public int update(CAuthorData author) throws CException {
    	checkConnection();	
		
		checkInData(author!=null);
        String where = "author_guid_lo_id = " + author.getGuid().getLeastSignificantBits() + " AND author_guid_hi_id = " + author.getGuid().getMostSignificantBits(); 
        
        ContentValues values = getUpdateValues(author);
        int rows=mConnection.update("GS_AUTHORS2", values, where, null);
        return rows;    			
    }
    
    /**
     * Changes only author_hidden for one GUID and leaves the other columns as they are.
     */
    public int updateHiddenField(UUID guid, boolean isHidden) throws CException {
    	int rows=0;
    	checkConnection();	
		
		checkInData(guid!=null);
		String where = "author_guid_lo_id = " + guid.getLeastSignificantBits() + " AND author_guid_hi_id = " + guid.getMostSignificantBits();
		
		ContentValues values=new ContentValues();
		int val=0;
        if(isHidden)
        	val=1;
        values.put("author_hidden", val);   

        rows=mConnection.update("GS_AUTHORS2", values, where, null);
        return rows;  	
    }
    
    /**
     * A null WHERE clause updates every row, both system and user authors. Returns the number of
     * rows changed.
     */
    public int hideAll() throws CException {
    	int rows=0;
    	checkConnection();	
    	
		ContentValues values=new ContentValues();
		int val=1;
        values.put("author_hidden", val); 
        rows=mConnection.update("GS_AUTHORS2", values, null, null);
        return rows;    	
    }

    public int delete(CAuthorData author) throws CException {
		checkConnection();
		
		checkInData(author!=null);
		return delete(author.getGuid());
    }
    
    /**
     * Checks the connection and then delegates to the static form with this set's connection.
     */
    public int delete(UUID guid) throws CException {
    	checkConnection();
		return delete(mConnection,guid);
    }
    
    /**
     * Static so callers holding only a connection can delete an author without an instance. It
     * does not check the connection itself.
     */
    public static int delete(CASdkDbConnection connection, UUID guid) throws CException {
    	checkInData(guid!=null);
        String where = "author_guid_lo_id = " + guid.getLeastSignificantBits() + " AND author_guid_hi_id = " + guid.getMostSignificantBits();
        return connection.delete("GS_AUTHORS2", where, null);
    }
    
    /**
     * Removes every author of the given language, whatever its system or hidden flags.
     */
    public int deleteByLangId(int langId) throws CException {
    	String where = "author_lang_id=" + langId;
    	return mConnection.delete("GS_AUTHORS2", where, null);
    }
    
    /**
     * Removes all user authors (author_system=0), hidden ones included, and returns the number of
     * rows deleted.
     */
    public int deleteAllMyAuthors() throws CException {
    	checkConnection();
    	
    	String where = "author_system=0";
    	return mConnection.delete("GS_AUTHORS2", where, null);
    }
}
