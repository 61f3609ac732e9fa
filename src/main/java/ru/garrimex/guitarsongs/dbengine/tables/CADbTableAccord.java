/*
 * Maps rows of the GS_ACCORDS table to CAccordData objects and back, using the connection held by
 * the CADbDataSet base. Every read builds a SELECT of the id, type, notation, name and fifteen
 * layout columns, steps a CASdkDbStatement, passes each row to fetchRow and closes the statement
 * in a finally block. Writes go through getContentValues, which flattens the layout array into the
 * fifteen columns, and then through Insert, update or delete, keyed on accord_id. Each public
 * method calls checkConnection first. Methods that take an object or a name also call checkInData
 * before touching the database.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.TTypInstrument;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;

public class CADbTableAccord extends CADbDataSet {
	
	
	/**
	 * Reads the current row of a statement that has already been stepped. Columns are looked up by
	 * name, so the order of columns in the SELECT does not matter. Any failure inside, such as a
	 * missing column or an unknown instrument value, is rethrown as a CException with code 3003,
	 * so callers see only that code.
	 */
	private CAccordData fetchRow(CASdkDbStatement cursor) throws CException { 
        CAccordData accord = new CAccordData();
        try {
            int idCol = cursor.getColumnIndex("accord_id");
            accord.setId(cursor.getInt(idCol));
            
            accord.setName (cursor.getString(cursor.getColumnIndex("accord_name")));
            accord.setNotation(cursor.getInt(cursor.getColumnIndex("accord_notation")));
            // The stored integer type is turned back into a TTypInstrument. Writing uses getValue,
            // so the two must stay in step.
            int instr=cursor.getInt(cursor.getColumnIndex("accord_type"));
            accord.setInstrument(TTypInstrument.getEnum(instr));
            
            // Null layout columns are skipped, and the filled ones keep their column order. For
            // example, layout1="a", layout2=null and layout3="b" yield {"a","b"}, so gaps in the
            // table close up on read.
            List<String> layouts=new LinkedList<String>();   
            String layout=cursor.getString(cursor.getColumnIndex("accord_layout1"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout2"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout3"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout4"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout5"));
            if(layout!=null) {
            	layouts.add(layout);
            }   
            layout=cursor.getString(cursor.getColumnIndex("accord_layout6"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout7"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout8"));
            if(layout!=null) {
            	layouts.add(layout);
            }                           
            layout=cursor.getString(cursor.getColumnIndex("accord_layout9"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout10"));
            if(layout!=null) {
            	layouts.add(layout);
            }   
            layout=cursor.getString(cursor.getColumnIndex("accord_layout11"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout12"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout13"));
            if(layout!=null) {
            	layouts.add(layout);
            }     
            layout=cursor.getString(cursor.getColumnIndex("accord_layout14"));
            if(layout!=null) {
            	layouts.add(layout);
            }
            layout=cursor.getString(cursor.getColumnIndex("accord_layout15"));
            if(layout!=null) {
            	layouts.add(layout);
            } 
            // When all fifteen columns are null, setLayouts is never called, and the object keeps
            // the layout value CAccordData starts with.
            if(layouts!=null && layouts.size()>0) {
                String[] l=new String[layouts.size()];
                layouts.toArray(l);
                accord.setLayouts(l);            	
            }
            
        } catch (Exception exc) {
        	throw new CException(3003);
        }
        return accord;
    }

	/**
	 * Looks up one accord by its primary key and returns null when no row matches. The statement
	 * is closed in the finally block on every path, including when fetchRow throws.
	 */
	public CAccordData getById(int id) throws CException{
		checkConnection();
		
        CASdkDbStatement cursor;
        String sql="SELECT accord_id,accord_type,accord_notation,accord_name,accord_layout1,accord_layout2,"+
                "accord_layout3,accord_layout4,accord_layout5,accord_layout6,accord_layout7,accord_layout8,accord_layout9,"+
                "accord_layout10,accord_layout11,accord_layout12,accord_layout13,accord_layout14,accord_layout15 "+
        		"FROM GS_ACCORDS WHERE accord_id = ? LIMIT 1";
        cursor=mConnection.rawQuery(sql,new String[]{String.valueOf(id)});
        try {
            if (cursor.step()) { 
                CAccordData item = fetchRow(cursor);  
                return item;
            }  else {
            	return null;
            }
        } finally {
            cursor.close();
        }		
	}
	
	/**
	 * Returns the first accord of the given instrument whose name equals name exactly, looking
	 * only at notation 0 or 1, or null if there is none. instr must not be null, because its value
	 * is read to bind the first parameter.
	 */
	public CAccordData getByName(TTypInstrument instr, String name) throws CException{
		checkConnection();
		checkInData(name!=null);
		
        CASdkDbStatement cursor;
        String sql="SELECT accord_id,accord_type,accord_notation,accord_name,accord_layout1,accord_layout2,"+
                "accord_layout3,accord_layout4,accord_layout5,accord_layout6,accord_layout7,accord_layout8,accord_layout9,"+
                "accord_layout10,accord_layout11,accord_layout12,accord_layout13,accord_layout14,accord_layout15 "+
        		"FROM GS_ACCORDS WHERE accord_type=? AND (accord_notation=1 OR accord_notation=0) AND accord_name=? LIMIT 1";
        cursor=mConnection.rawQuery(sql,new String[]{String.valueOf(instr.getValue()),name});
        try {
            if (cursor.step()) { 
                CAccordData item = fetchRow(cursor);  
                return item;
            }  else {
            	return null;
            }
        } finally {
            cursor.close();
        }		
	}	
	
	/**
	 * Performs a prefix search: name+"%" matches every name that starts with name, sorted by name.
	 * Sharp names are kept only when name itself contains '#'. For "C", the rows "C", "Cm" and
	 * "C#" give {"C","Cm"}. For "C#", every match starting with "C#" is kept. With an empty name,
	 * every accord of the instrument without '#' is returned.
	 */
	public ArrayList<CAccordData> getAccordSetByName(TTypInstrument instr, String name) throws CException{
		checkConnection();
		checkInData(name!=null);
		
		CASdkDbStatement cursor;
        String sql="SELECT accord_id,accord_type,accord_notation,accord_name,accord_layout1,accord_layout2,"+
                "accord_layout3,accord_layout4,accord_layout5,accord_layout6,accord_layout7,accord_layout8,accord_layout9,"+
                "accord_layout10,accord_layout11,accord_layout12,accord_layout13,accord_layout14,accord_layout15 "+
        		"FROM GS_ACCORDS WHERE accord_type=? AND (accord_notation=1 OR accord_notation=0) AND accord_name LIKE ? ORDER BY accord_name";
		cursor=mConnection.rawQuery(sql,new String[]{String.valueOf(instr.getValue()),name+"%"});
        ArrayList<CAccordData> result=new ArrayList<CAccordData>();
		try {
			boolean isNeedSharp=false;
			if(name.contains("#"))
				isNeedSharp=true;
            // Non-matching rows are still fetched and then dropped, because the '#' filter runs in
            // Java rather than in the SQL.
            while (cursor.step()) { 
                CAccordData item = fetchRow(cursor);                 
                if(isNeedSharp) {
                    result.add(item);                	
                } else {
                    if(!item.getName().contains("#")) {
                        result.add(item);
                    }                	
                }
            }   
        } finally {
            cursor.close();
        }		
		return result;
	}	

	/**
	 * Returns the rows whose name starts with name1 or with name2, sorted by name. Unlike the
	 * one-name version, it applies no '#' filter. A row that matches both prefixes appears once,
	 * because the two LIKEs are joined with OR in a single query.
	 */
	public ArrayList<CAccordData> getAccordSetByName(TTypInstrument instr, String name1, String name2) throws CException{
		checkConnection();
		checkInData(name1!=null);
		checkInData(name2!=null);
		
		CASdkDbStatement cursor;
        String sql="SELECT accord_id,accord_type,accord_notation,accord_name,accord_layout1,accord_layout2,"+
                "accord_layout3,accord_layout4,accord_layout5,accord_layout6,accord_layout7,accord_layout8,accord_layout9,"+
                "accord_layout10,accord_layout11,accord_layout12,accord_layout13,accord_layout14,accord_layout15 "+
        		"FROM GS_ACCORDS WHERE accord_type=? AND (accord_notation=1 OR accord_notation=0) AND (accord_name LIKE ? OR accord_name LIKE ?) ORDER BY accord_name";
		cursor=mConnection.rawQuery(sql,new String[]{String.valueOf(instr.getValue()),name1+"%",name2+"%"});
        ArrayList<CAccordData> result=new ArrayList<CAccordData>();
		try {
            while (cursor.step()) { 
                CAccordData item = fetchRow(cursor);                 
                result.add(item); 
            }   
        } finally {
            cursor.close();
        }		
		return result;
	}		
	
	/**
	 * Counts the accords of one instrument across every notation, unlike the lookups above, which
	 * keep only notation 0 or 1. A count query returns one row, so the 3065 exception covers only
	 * a statement that yields none.
	 */
	public int getRowCount(TTypInstrument instr) throws CException{
		checkConnection();
		CASdkDbStatement cursor;
		String sql="SELECT count(*) FROM GS_ACCORDS WHERE accord_type=?";
		cursor=mConnection.rawQuery(sql,new String[]{String.valueOf(instr.getValue())});
		try {
            if (cursor.step()) { 
                return cursor.getInt(0);   
            }  else {
            	throw new CException(3065);
            }
        } finally {
            cursor.close();
        }
	}
	
	/**
	 * Builds the column values shared by Insert and update, including accord_id, so an update
	 * writes back the same id it filters on. When layouts is null, no layout keys are put at all.
	 * Update then leaves the layout columns unchanged, and insert leaves them to the table's
	 * defaults.
	 */
	private ContentValues getContentValues(CAccordData accord) {
        ContentValues values = new ContentValues();
        values.put("accord_id", accord.getId());
        values.put("accord_notation", accord.getNotation());
        values.put("accord_type", accord.getInstrument().getValue());
        values.put("accord_name", accord.getName());
        
        // The first layout is always stored; the following non-empty ones fill the remaining columns in order
        String[] layouts=accord.getLayouts();
        // i indexes the next entry to store. After layout1 is written it is 1, and it advances
        // only when a column takes an entry.
        int i=0;
        if(layouts!=null) {
	        values.put("accord_layout1", layouts[i++]);
	        List<String> kept=new ArrayList<String>();
	        kept.add(layouts[0]);
	        for(int k=1;k<layouts.length;k++) {
	        	if(layouts[k]!=null && layouts[k].length()>0) kept.add(layouts[k]);
	        }
	        // After this compaction, every entry from index 1 onward is non-empty. The checks
	        // below therefore stop only at the end of the array, and every later column gets null.
	        layouts=kept.toArray(new String[kept.size()]);
	        // Null or empty entries after index 0 are dropped above, so the remaining ones close up
	        // in order and the columns left over are null. For example, {"x","","y"} stores
	        // layout1="x", layout2="y" and layout3..15=null.
	        // Entries past the fifteenth are ignored.
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout2", layouts[i++]);
	        } else {
	        	values.put("accord_layout2",(String)null);
	        }        
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout3", layouts[i++]);
	        } else {
	        	values.put("accord_layout3",(String)null);
	        }     
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout4", layouts[i++]);
	        } else {
	        	values.put("accord_layout4",(String)null);
	        }  
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout5", layouts[i++]);
	        } else {
	        	values.put("accord_layout5",(String)null);
	        }
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout6", layouts[i++]);
	        } else {
	        	values.put("accord_layout6",(String)null);
	        }        
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout7", layouts[i++]);
	        } else {
	        	values.put("accord_layout7",(String)null);
	        }     
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout8", layouts[i++]);
	        } else {
	        	values.put("accord_layout8",(String)null);
	        }          
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout9", layouts[i++]);
	        } else {
	        	values.put("accord_layout9",(String)null);
	        }
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout10", layouts[i++]);
	        } else {
	        	values.put("accord_layout10",(String)null);
	        }        
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout11", layouts[i++]);
	        } else {
	        	values.put("accord_layout11",(String)null);
	        }     
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout12", layouts[i++]);
	        } else {
	        	values.put("accord_layout12",(String)null);
	        }  
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout13", layouts[i++]);
	        } else {
	        	values.put("accord_layout13",(String)null);
	        }
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout14", layouts[i++]);
	        } else {
	        	values.put("accord_layout14",(String)null);
	        }        
	        if(i<layouts.length && layouts[i]!=null && layouts[i].length()>0) {
	        	values.put("accord_layout15", layouts[i++]);
	        } else {
	        	values.put("accord_layout15",(String)null);
	        }     
        }        
        return values;
    }	

	/**
	 * Inserts a new row and returns the result of the connection's insert. The id is taken from
	 * the accord, so the caller supplies it.
	 */
	public long Insert(CAccordData accord) throws CException{
		checkConnection();
		checkInData(accord!=null);
		
        ContentValues values = getContentValues(accord);
        return mConnection.insert("GS_ACCORDS", values);		
	}

	/**
	 * Rewrites every column of the row whose accord_id equals the accord's id. Returns the number
	 * of rows changed, which is 0 when no such row exists.
	 */
	public int update(CAccordData accord) throws CException {
		checkConnection();
		
		checkInData(accord!=null);
        String where = "accord_id = " + accord.getId(); 
        
        ContentValues values = getContentValues(accord);
        int rows=mConnection.update("GS_ACCORDS", values, where, null);
        return rows;		
	}
	
	/**
	 * Deletes by id only, ignoring the accord's other fields, and returns the number of rows
	 * removed.
	 */
	public int delete(CAccordData accord) throws CException{
		checkConnection();
		
		checkInData(accord!=null);
        String where = "accord_id = " + accord.getId();
        return mConnection.delete("GS_ACCORDS", where, null);		
	}
}
