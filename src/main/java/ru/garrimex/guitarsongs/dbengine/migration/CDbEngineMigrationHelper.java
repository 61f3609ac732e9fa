/*
 * Upgrades the app's database schema one numbered step at a time, from the version stored in the
 * setting table up to version 33. checkDbVersion reads the stored version and walks through the
 * steps in ascending order. Each step calls one or more per-table update methods with the target
 * version number; each of those switches on that number and runs only the SQL written for it,
 * doing nothing for numbers it has no case for. After each step, the new number is written back to
 * GS_SETTING, so a run that stops partway resumes at the first unfinished step on the next start.
 * Several steps rebuild tables by copying rows, reading them into entity objects through the fetch
 * helpers, and many failures are only reported to analytics instead of aborting.
 */
package ru.garrimex.guitarsongs.dbengine.migration;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CASdkDbConnection;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.CASetting;
import ru.garrimex.guitarsongs.dbengine.TTypSetting;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSetting;

/**
 * Has no fields; all state lives in the database passed in, plus the application-wide analytics
 * and preferences that some steps reach.
 */
public class CDbEngineMigrationHelper {

    /**
     * Looked up from the application singleton on every call instead of being cached, so
     * CAApplication must be initialised before any step logs an event.
     */
    private static CAnalytics getAnalytics(){
        return CAApplication.getInstance().getAnalytics();
    }

	/**
	 * Returns true or throws; it never returns false. Throws CException 3001 for a missing or
	 * closed connection, 3011 for stored versions below 8, and 3009 for version 25 or anything
	 * left other than 33. tableSetting must be able to return the EDbVersion row. The blocks must
	 * stay in ascending order, because later steps read tables that earlier steps create.
	 */
	public static  boolean checkDbVersion(Context context,CASdkDbConnection   dbConnection, CADbTableSetting   tableSetting) throws CException
	{
		// Checked before any read, so a closed connection fails fast instead of failing inside a
		// migration step.
		if (dbConnection==null || !dbConnection.isOpen()){
			throw new CException(3001);
		}
		
		boolean       ret=true;
		// определяем версию БД
		CASetting     Setting=tableSetting.GetById(TTypSetting.EDbVersion);
		int           Version=Setting.getValInt();

        // Logs the starting version once per call, before any step runs, so the event shows where
        // the upgrade began.
        getAnalytics().createStatisticEvent("DBver","v="+Version);
		
		// Databases older than 8 have no upgrade path here and are rejected before anything is
		// changed.
		if (Version<8){
			throw new CException(3011);
		}
		// Every block follows the same pattern: raise Version, run that step's table changes, then
		// persist Version. For example, a stored 30 skips every block up to 30 and runs steps 31,
		// 32 and 33 in turn.
		if (Version<9){// upgrade if needed
			Version=9;
            try {
		    	// A failure in the song column change is only logged, so step 9 still goes on. The
		    	// comment table call that follows is not wrapped, and if it throws, the stored
		    	// version stays where it was.
		    	updateSongTableToVersion(dbConnection,Version);
		    }catch (CException e){
                getAnalytics().createErrorEvent("checkDbVersion::9",e.toString());
            }
			updateCommentTableToVersion(dbConnection,Version);
            updateDbVersion(dbConnection,Version);
		}
		// Step 10 touches no table; it only moves the stored version forward.
		if (Version<10){// upgrade if needed
			Version=10;
			updateDbVersion(dbConnection,Version);
		}
		if (Version<11){// upgrade if needed
			Version=11;
            try {
                updateSongTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::11",e.toString());
            }
            try {
                updateAuthorTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::11",e.toString());
            }
			updateDbVersion(dbConnection,Version);
		}
		if (Version<12){// upgrade if needed
			Version=12;
			// Creates GS_FOLDERS and its favourites row before the playlist step adds
			// fav_folder_id with default 1, which points existing favourites at that folder. This
			// call is not wrapped, so a failure leaves the version at 11 and the step runs again
			// on the next start.
			updateTableTableToVersion(context,dbConnection,Version);
            try {
                updatePlaylistTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::12",e.toString());
            }
            try {
                updateSongTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::12",e.toString());
            }
			updateDbVersion(dbConnection,Version);
		}
		if (Version<13){// upgrade if needed
			Version=13;
			// Not wrapped: if recreating the URL table fails, the exception propagates and version
			// 13 is not recorded.
			updateUrlTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<14){// upgrade if needed
			Version=14;
            try {
                updatePlaylistTableToVersion(dbConnection, Version);
            } catch (Exception e) {
                getAnalytics().createErrorEvent("checkDbVersion::14", e.toString());
            }
            updateDbVersion(dbConnection,Version);
		}
		if (Version<15){// upgrade if needed
			Version=15;
            try {
                updateSongTableToVersion(dbConnection, Version);
            } catch (Exception e) {
                getAnalytics().createErrorEvent("checkDbVersion::15", e.toString());
            }
            try {
                updateAccordTableToVersion(dbConnection, Version);
            } catch (Exception e) {
                getAnalytics().createErrorEvent("checkDbVersion::15", e.toString());
            }
            try {
                updateNewsTableToVersion(dbConnection, Version);
            } catch (Exception e) {
                getAnalytics().createErrorEvent("checkDbVersion::15", e.toString());
            }
			updateDbVersion(dbConnection,Version);
		}
		if (Version<16){// upgrade if needed
			Version=16;
            try {
                updatePlaylistTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::16",e.toString());
            }
            updateDbVersion(dbConnection,Version);
		}
		if (Version<17){// upgrade if needed
			Version=17;
            try {
                updatePlaylistTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::17",e.toString());
            }
            updateDbVersion(dbConnection,Version);
		}
		if (Version<18){// upgrade if needed
			Version=18;
            try {
                updateNewsTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::18",e.toString());
            }
            updateDbVersion(dbConnection,Version);
		}
		if (Version<19){// upgrade if needed
			Version=19;
            try {
                updateTableTableToVersion(context, dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::19",e.toString());
            }
            try {
                updatePlaylistTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::19",e.toString());
            }
            try {
                updateSongTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::19",e.toString());
            }
            updateDbVersion(dbConnection,Version);
		}
		if (Version<20){// upgrade if needed
			Version=20;
            try {
                updateNicknameTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::20",e.toString());
            }
            updateDbVersion(dbConnection,Version);
		}
		if (Version<21){// upgrade if needed
			Version=21;
            try {
                updateTableTableToVersion(context, dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::21",e.toString());
            }
			updateDbVersion(dbConnection,Version);
		}
		if (Version<22){// upgrade if needed
			Version=22;
            try {
                updateSongTableToVersion(dbConnection, Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::22",e.toString());
            }
			updateDbVersion(dbConnection,Version);
		}
		if (Version<23){// upgrade if needed
			Version=23;
			// Builds GS_AUTHORS2. This must succeed before steps 26, 32 and 33, which all read or
			// write that table, so a failure is allowed to propagate.
			updateAuthorTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<24){// upgrade if needed
			Version=24;
			// Rebuilds songs into GS_SONGS2 with a primary key. Later steps use GS_SONGS2 only,
			// and the setting table is upgraded in the same step.
			updateSongTableToVersion(dbConnection,Version);
			// Setting table
			CADbTableSetting.updateTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		// Every earlier block is skipped when the stored value is 25 (25 is not below 24), so
		// Version still holds the stored 25 here. That value is rejected with 3009 instead of
		// being migrated.
		if (Version==25){// для этой версии требуется переустановка
			throw new CException(3009);
		}
		// The order matters. GS_SONG_EXT is created first because the song step copies ratings
		// into it. The author step then turns every non-system author into a system one. Finally,
		// the connection step gives each user song (song_system=0) a fresh GUID linked to a new
		// non-system copy of its author.
		if (Version<26){// upgrade if needed
			Version=26;
            try {
                updateSongExtTableToVersion(dbConnection,Version);
            }catch (Exception e){
                getAnalytics().createErrorEvent("checkDbVersion::26 1",e.toString());
            }
			updateAuthorTableToVersion(dbConnection,Version);
			updateSongTableToVersion(dbConnection,Version);
			updateConnectionTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		// The playlist step creates GS_PLAYLISTS and fills GS_SONG_EXT favourites. The folder step
		// after it counts GS_PLAYLISTS rows per folder, so the two calls cannot be swapped.
		if (Version<27){// upgrade if needed
			Version=27;
			updatePlaylistTableToVersion(dbConnection,Version);
			updateTableTableToVersion(context,dbConnection,Version);
			updateSongExtTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<28){// upgrade if needed
			Version=28;
			// Adds the se_nots column to GS_SONG_EXT. The preference reset below runs inside the
			// same step, so it is repeated if the step reruns.
			updateSongExtTableToVersion(dbConnection,Version);
			// song language settings to default
            CSettings.setPreference(context, TSettings.ESongsLanguage, null);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<29){// upgrade if needed
			Version=29;
			updateSongTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<30){// upgrade if needed
			Version=30;
			// GS_LANG2 is built here. Step 33 later reads its lang_id and lang_removed columns to
			// give authors a language.
			updateLanguageTableToVersion(dbConnection,Version);
			updateUrlTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<31){// upgrade if needed
			Version=31;
			// Adds the GS_HISTORY table, keyed by author and song GUID pairs.
			updateHistoryTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<32){// upgrade if needed
			Version=32;
			// Runs before the author extension step. Step 32 deletes the songs and connections of
			// hidden system authors but keeps the author rows, so those authors are still copied
			// into GS_AUTHOR_EXT next.
			updateAuthorTableToVersion(dbConnection,Version);
			updateAuthorExtTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		if (Version<33){// upgrade if needed
			Version=33;
			updateAuthorTableToVersion(dbConnection,Version);
			updateDbVersion(dbConnection,Version);
		}
		// After a normal upgrade, Version is exactly 33. Only a stored version above 33 arrives
		// here unchanged, and it is rejected with 3009.
		if (Version!=33){
			throw new CException(3009);
		}
		
		// ret is never changed after it is set, so any normal return reports true.
		return ret;
	}


	
	/**
	 * Overwrites the val of the EDbVersion row in GS_SETTING. _id is set to its own current value,
	 * so the row key stays the same.
	 */
	private static void  updateDbVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		 ContentValues   CV;
		
		 CV=new ContentValues();
		 CV.put("_id",TTypSetting.EDbVersion.getValue());
		 CV.put("val",NewVersion);
		
		 // The row id is passed as a string argument built from the enum's value.
		 dbConnection.update("GS_SETTING",CV,"_id = ?",new String[]{ ""+TTypSetting.EDbVersion.getValue()});
		
	}

	/**
	 * Reads an optional song GUID from the aliased columns DFSGHI/DFSGLO and an optional
	 * song_rating. A column missing from the result set is skipped and its field keeps the
	 * CSongData default. Any read error becomes CException 3003.
	 */
	private static CSongData   fetchSongRow(CASdkDbStatement   cursor) throws CException
	{
		
		CSongData   Song=new CSongData();	

		try{
            int col;
			int hiCol=cursor.getColumnIndex("DFSGHI");
			int loCol=cursor.getColumnIndex("DFSGLO");
			if (hiCol>=0 &&	loCol>=0){
				 // The hi column is the most significant half of the UUID. This matches how every
				 // write in this class stores getMostSignificantBits in *_hi_id and
				 // getLeastSignificantBits in *_lo_id.
				 UUID    guid= new UUID(cursor.getLong(hiCol),cursor.getLong(loCol));
				 Song.setGuid(guid);
			}
			col=cursor.getColumnIndex("song_rating");
			if (col>=0){
				Song.setRating(cursor.getInt(col));
			}
			
			return Song;
		}catch(Exception e){
			throw new CException(3003);
		}
		
	}
	/**
	 * Works the same way as fetchSongRow, using the real author column names. author_system maps
	 * to true for any value above 0, so 2 would also count as a system author. Errors become
	 * CException 3003.
	 */
	private static CAuthorData   fetchAuthorRow(CASdkDbStatement   cursor) throws CException
	{
		
		CAuthorData   Author=new CAuthorData();	

		try{
            int col;

			int hiCol=cursor.getColumnIndex("author_guid_hi_id");
			int loCol=cursor.getColumnIndex("author_guid_lo_id");
			if (hiCol>=0 &&	loCol>=0){
				 UUID    guid=new UUID(cursor.getLong(hiCol),cursor.getLong(loCol));
				 Author.setGuid(guid);
			}
			col=cursor.getColumnIndex("author_name");
			if (col>=0){
				Author.setName(cursor.getString(col));
			}
			col=cursor.getColumnIndex("author_system");
			if (col>=0){
				Author.setSystem(cursor.getInt(col)>0);
			}
			
			return Author;
		}catch(Exception e){
			throw new CException(3003);
		}
	}
	/**
	 * Fills the link GUIDs, a rating and nested song and author objects, all from one row.
	 * song_rating is read twice: once into the connection and once into the nested song. A
	 * CException thrown by a nested fetch is caught here and rethrown as 3003.
	 */
	private static CSAConnection   fetchConnectionRow(CASdkDbStatement   cursor) throws CException
	{
		
		CSAConnection   Connection=new CSAConnection();	
		
		try{
            int col;
            int hiCol;
            int loCol;

			hiCol=cursor.getColumnIndex("DFSGHI");
			loCol=cursor.getColumnIndex("DFSGLO");
			if (hiCol>=0 &&	loCol>=0){
				 UUID    guid=new UUID(cursor.getLong(hiCol),cursor.getLong(loCol));
				 Connection.setGuidSong(guid);
			}
			hiCol=cursor.getColumnIndex("author_guid_hi_id");
			loCol=cursor.getColumnIndex("author_guid_lo_id");
			if (hiCol>=0 &&	loCol>=0){
				 UUID    guid=new UUID(cursor.getLong(hiCol),cursor.getLong(loCol));
				 Connection.setGuidAuthor(guid);
			}
			col=cursor.getColumnIndex("song_rating");
			if (col>=0){
				Connection.setRating(cursor.getInt(col));
			}
			
			Connection.setSong(fetchSongRow(cursor));
			Connection.setAuthor(fetchAuthorRow(cursor));
			
			return Connection;
		}catch(Exception e){
			throw new CException(3003);
		}
	}

	/**
	 * Handles only version 26; every other number does nothing. It assumes GS_SA, GS_SONGS2,
	 * GS_AUTHORS2 and GS_FAV all exist, which holds at step 26.
	 */
	public static void updateConnectionTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		switch (NewVersion) {
			case 26: {// SA 26
				// Selects the connections of user songs only. The song columns are aliased to
				// DFSGLO/DFSGHI because fetchSongRow and fetchConnectionRow look them up under
				// those names; author_name is selected so the author can be copied.
				String query = "SELECT US.song_guid_lo_id AS DFSGLO,US.song_guid_hi_id AS DFSGHI,A.author_guid_lo_id,A.author_guid_hi_id,A.author_name FROM GS_SA C, GS_SONGS2 US, GS_AUTHORS2 A WHERE US.song_system=0 AND C.song_guid_lo_id=US.song_guid_lo_id AND C.song_guid_hi_id=US.song_guid_hi_id AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id";
				CASdkDbStatement cursor = dbConnection.rawQuery(query, null);
				ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
				// The cursor is fully read and closed before any write starts, so the updates
				// below never run while the query is still open.
				try {
					while (cursor.step()) {
						CSAConnection connection = fetchConnectionRow(cursor);
						result.add(connection);
					}
				} finally {
					cursor.close();
				}

				// An empty result skips the transaction entirely, so databases with no user songs
				// are left unchanged.
				if (result.size() > 0){
					try{
						dbConnection.beginTransaction();
						 // newAuthors maps each old author GUID to its single copy, so an author
						 // linked to several user songs is copied once. For example, songs S1 and
						 // S2 by author A produce one inserted A', and both links are moved to A'.
						 Map<UUID,CAuthorData> newAuthors=new HashMap<UUID, CAuthorData>();
						 Map<UUID,UUID> newSongs=new HashMap<UUID, UUID>();
						 for (CSAConnection csa: result){
							 // include author in list of new authors
							 CAuthorData   author=newAuthors.get(csa.getGuidAuthor());
							 if (author==null){	// copy author with new guid
								 author=new CAuthorData();
								 // The copy gets a random GUID and author_system 0, while the
								 // original was turned into a system author by the author step 26
								 // just before.
								 author.setGuid(UUID.randomUUID());
								 author.setName(csa.getAuthor().getName());
								 author.setSystem(false);

								 // create new author
								 ContentValues values = new ContentValues();
								 values.put("author_guid_lo_id", author.getGuid().getLeastSignificantBits());
								 values.put("author_guid_hi_id", author.getGuid().getMostSignificantBits());
								 values.put("author_name", author.getName());
								 values.put("author_system", author.isSystem() ? 1 : 0);
								 dbConnection.insert("GS_AUTHORS2", values);

								 // change author in map
								 newAuthors.put(csa.getGuidAuthor(),author);
							 }

							 // change song guid and connect with new author
							 UUID    oldSongGuid=csa.getGuidSong();
							 // A new song guid is made once per song and reused for its other connection rows.
							 UUID    newSongGuid=newSongs.get(oldSongGuid);
							 if (newSongGuid==null){
								 newSongGuid=UUID.randomUUID();
								 newSongs.put(oldSongGuid,newSongGuid);
							 }

							 UUID    oldAuthorGuid=csa.getGuidAuthor();
							 UUID    newAuthorGuid=author.getGuid();

							 ContentValues   CV;
							 // songs
							 CV=new ContentValues();
							 CV.put("song_guid_lo_id",newSongGuid.getLeastSignificantBits());
							 CV.put("song_guid_hi_id",newSongGuid.getMostSignificantBits());

                             String whereClause;
                             // The WHERE text is built by concatenating long values, so only
                             // numbers go into the SQL.
                             whereClause="song_guid_lo_id="+oldSongGuid.getLeastSignificantBits()+
								" AND song_guid_hi_id="+oldSongGuid.getMostSignificantBits();
							 dbConnection.update("GS_SONGS2",CV,whereClause,null);
							 // favorite
							 CV.clear();
							 CV.put("song_guid_lo_id",newSongGuid.getLeastSignificantBits());
							 CV.put("song_guid_hi_id",newSongGuid.getMostSignificantBits());
							 CV.put("author_guid_lo_id",newAuthorGuid.getLeastSignificantBits());
							 CV.put("author_guid_hi_id",newAuthorGuid.getMostSignificantBits());
							 whereClause="song_guid_lo_id="+oldSongGuid.getLeastSignificantBits()+
								" AND song_guid_hi_id="+oldSongGuid.getMostSignificantBits()+
								" AND author_guid_lo_id="+oldAuthorGuid.getLeastSignificantBits()+
								" AND author_guid_hi_id="+oldAuthorGuid.getMostSignificantBits();
							 // GS_FAV rows keyed by the old song/author pair are repointed to the
							 // new pair.
							 dbConnection.update("GS_FAV",CV,whereClause,null);
							 // connections
							 CV.put("song_rating",0);
							 dbConnection.update("GS_SA",CV,whereClause,null);
						 }
						 // The transaction is marked successful only after every connection is
						 // processed; endTransaction runs in finally whether or not an exception
						 // occurred.
						 dbConnection.setTransactionSuccessful();
					 }finally{
						dbConnection.endTransaction();
					}

				}
			}
			break;
		}
	}
	/**
	 * Version 26 creates GS_SONG_EXT; 27 and 28 add an index and a column to it. Failures at 27
	 * and 28 are only logged.
	 */
	public static void updateSongExtTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		switch (NewVersion) {
			case 26: {// SE 26
				// Dropping first lets a rerun of step 26 start from an empty table. The ON
				// CONFLICT REPLACE primary key means a later insert for an existing song GUID
				// replaces the row.
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_SONG_EXT");
				dbConnection.execSQL("CREATE TABLE GS_SONG_EXT ("+
						"se_guid_lo_id INTEGER NOT NULL, "+
						"se_guid_hi_id INTEGER NOT NULL, "+
						"se_is_fav INTEGER NOT NULL DEFAULT(0), "+

						"se_duration INTEGER, "+
						"se_font INTEGER, "+
						"se_my_rating INTEGER, "+
						"se_transpose_num INTEGER, "+

						"se_audio_link TEXT, "+			// ссылка (id) на аудифайл

						"se_sync INTEGER NOT NULL DEFAULT(0), "+
						"PRIMARY KEY (se_guid_lo_id,se_guid_hi_id) on conflict replace)");

			}
			break;
			case 27: {// SE 27
				try {
					// A failure here, such as the index already existing on a rerun, is logged and
					// the step goes on.
					dbConnection.execSQL("CREATE INDEX I_IS_FAV ON GS_SONG_EXT(se_is_fav)");
				} catch (Exception e) {
					getAnalytics().createErrorEvent("UTTV::SE27",e.toString());
				}
			}
			break;
			case 28: {// SE 28
				try {
					dbConnection.execSQL("ALTER TABLE GS_SONG_EXT ADD COLUMN se_nots TEXT");
				} catch (Exception e) {
					getAnalytics().createErrorEvent("UTTV::SE28",e.toString());
				}
			}
			break;
		}
	}
	/**
	 * Version 11 alters the old GS_AUTHORS; 23 rebuilds it as GS_AUTHORS2; 26, 32 and 33 clean up
	 * and extend GS_AUTHORS2.
	 */
	public static void updateAuthorTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		switch (NewVersion) {
			case 11: {// Authors
				// Adds author_abusive with default 0 to the old GS_AUTHORS table; the later
				// rebuild copies it across.
				dbConnection.execSQL("ALTER TABLE GS_AUTHORS ADD COLUMN author_abusive INTEGER NOT NULL DEFAULT(0)");
			}
			break;
			case 23: {// Authors
				// drop old
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_AUTHORS2");
				// create new one
				try {
					dbConnection.execSQL("CREATE TABLE GS_AUTHORS2 ("+
							"author_guid_lo_id INTEGER NOT NULL,"+
							"author_guid_hi_id INTEGER NOT NULL,"+
							"author_name TEXT,"+
							"author_system INTEGER NOT NULL DEFAULT(0),"+
							"author_hidden INTEGER NOT NULL DEFAULT(0),"+
							"author_abusive INTEGER NOT NULL DEFAULT(0), "+
							"PRIMARY KEY (author_guid_lo_id,author_guid_hi_id))");
				} catch (Exception e) {
					// A failed CREATE is only logged; the INSERT below then throws and stops the
					// step if the table does not exist.
					getAnalytics().createErrorEvent("UTTV::A23",e.toString());
				}
				// copy data
				dbConnection.execSQL("UPDATE GS_AUTHORS SET author_hidden=0 WHERE author_hidden IS NULL");
				dbConnection.execSQL("INSERT INTO GS_AUTHORS2(author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_hidden) SELECT author_guid_lo_id,author_guid_hi_id,author_name,author_system,author_abusive,author_hidden FROM GS_AUTHORS");
				// drop old and create indexes
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_AUTHORS");
				try {
					dbConnection.execSQL("CREATE INDEX I_HIDDEN ON GS_AUTHORS2(author_hidden)");
				} catch (Exception e) {
					getAnalytics().createErrorEvent("UTTV::A23",e.toString());
				}
			}
			break;
			case 26:
				// change authors from AuR
                dbConnection.execSQL("UPDATE GS_AUTHORS2 SET author_system=1 WHERE author_system=0");
                dbConnection.execSQL("DELETE FROM GS_AUTHORS2 WHERE author_system=1 AND author_hidden=1");
			break;
			// Runs three clean-up passes, each in its own transaction. The first removes songs
			// linked to hidden system authors together with their connections. The second removes
			// connections whose song row is missing. The third removes songs left with no
			// connection at all.
			case 32: {// author 32
				// 1. AuR=1 AND H=1
				String query="SELECT C.song_guid_lo_id AS DFSGLO,C.song_guid_hi_id AS DFSGHI,A.author_guid_lo_id,A.author_guid_hi_id FROM GS_SA C, GS_AUTHORS2 A WHERE A.author_system=1 AND A.author_hidden=1 AND C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id";
				// The aliases DFSGLO/DFSGHI let fetchConnectionRow fill the song GUID from GS_SA's
				// columns.
				ArrayList<CSAConnection> result=selectConnections(dbConnection, query);

				// 1.1 get songs for selected connections
				// 1.2 delete songs and connections for selected songs
				dbConnection.beginTransaction();
				try
				{
					for (CSAConnection csa: result){
						UUID songGuid=csa.getSongGuidNotNull();

						String whereClause;
						// delete songs with selected guids
						whereClause="song_guid_lo_id=? AND song_guid_hi_id=?";
						// Deletes the song and then every GS_SA row for it, so links from that
						// song to other authors are removed too.
						dbConnection.delete("GS_SONGS2",whereClause,new String[]{String.valueOf(songGuid.getLeastSignificantBits()),String.valueOf(songGuid.getMostSignificantBits())});
						// delete connections with selected guids
						dbConnection.delete("GS_SA",whereClause,new String[]{String.valueOf(songGuid.getLeastSignificantBits()),String.valueOf(songGuid.getMostSignificantBits())});
					}
					dbConnection.setTransactionSuccessful();
				}finally{
					dbConnection.endTransaction();
				}

				// 2. SA - S = null
				query="SELECT C.song_guid_lo_id AS DFSGLO,C.song_guid_hi_id AS DFSGHI,C.author_guid_lo_id,C.author_guid_hi_id FROM GS_SA C LEFT JOIN GS_SONGS2 S ON C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id WHERE S.song_guid_lo_id IS NULL";
				result=selectConnections(dbConnection,query);
				// 2.1 delete selected connections
				dbConnection.beginTransaction();
				try
				{
					for (CSAConnection csa: result){
						UUID songGuid=csa.getSongGuidNotNull();

						String whereClause;
						// delete connections with selected guids
						whereClause="song_guid_lo_id=? AND song_guid_hi_id=?";
						dbConnection.delete("GS_SA",whereClause,new String[]{String.valueOf(songGuid.getLeastSignificantBits()),String.valueOf(songGuid.getMostSignificantBits())});
					}
					dbConnection.setTransactionSuccessful();
				}finally{
					dbConnection.endTransaction();
				}

				// 3. S - SA = null
				// get songs without connections
				query="SELECT S.song_guid_lo_id AS DFSGLO,S.song_guid_hi_id AS DFSGHI FROM GS_SONGS2 S LEFT JOIN GS_SA C ON S.song_guid_lo_id=C.song_guid_lo_id AND S.song_guid_hi_id=C.song_guid_hi_id WHERE C.song_guid_lo_id IS NULL";
				ArrayList<UUID> songGuids=selectSongGuids(dbConnection, query);
				dbConnection.beginTransaction();
				try {
					for (UUID   guid: songGuids){
						// delete selected songs
						String whereClause="song_guid_lo_id=? AND song_guid_hi_id=?";
						dbConnection.delete("GS_SONGS2",whereClause,new String[]{ String.valueOf(guid.getLeastSignificantBits()),String.valueOf(guid.getMostSignificantBits())});
					}
					dbConnection.setTransactionSuccessful();
				}finally{
					dbConnection.endTransaction();
				}

			} break;
			// Adds author_lang_id and gives each author, whose value is still 0, the language of
			// one of its songs.
			case 33: {// author 33
				// 1. add lang id
                try {
                    // A failure, such as the column already existing on a rerun, is logged and the
                    // assignment below still runs.
                    dbConnection.execSQL("ALTER TABLE GS_AUTHORS2 ADD COLUMN author_lang_id INTEGER NOT NULL DEFAULT(0)");
                }catch (Exception e){
                    getAnalytics().createErrorEvent("UTTV::A33",e.toString());
                }

				// 2. list of languages
				String query="SELECT lang_id FROM GS_LANG2 WHERE lang_removed=0";
				CASdkDbStatement   cursor=dbConnection.rawQuery(query,null);
                 ArrayList<Integer> langIds=new ArrayList<>();
				try {
					while ( cursor.step() ) {
						 int   colLangId=cursor.getColumnIndex("lang_id");
						langIds.add(cursor.getInt(colLangId));
					}
				}finally {
					cursor.close();
				}

                // 3. find author for lang
				query="SELECT DISTINCT C.author_guid_lo_id,C.author_guid_hi_id FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A " +
						"WHERE song_lang_id=? AND " +
						"C.author_guid_lo_id=A.author_guid_lo_id AND C.author_guid_hi_id=A.author_guid_hi_id AND "+
						"C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id AND "+
						"A.author_lang_id=0";
                for (int   langId: langIds){
					cursor=dbConnection.rawQuery(query,new String[]{ String.valueOf(langId)});
					ArrayList<CSAConnection> result=new ArrayList<CSAConnection>();
					try {
						while ( cursor.step() ) {
							// Only author GUID columns are selected; fetchConnectionRow skips the
							// song columns that are absent.
							CSAConnection   connection=fetchConnectionRow(cursor);
							result.add(connection);
						}
					}finally {
						cursor.close();
					}

					// update author lang id
					dbConnection.beginTransaction();
					try {
						for (CSAConnection   csa: result){
							// The GUID read here is the author's, taken from the connection, and
							// it selects the GS_AUTHORS2 row to update.
							UUID   songGuid=csa.getAuthorGuidNotNull();
							ContentValues   CV=new ContentValues();
							CV.put("author_lang_id",langId);
							String whereClause="author_guid_lo_id=? AND author_guid_hi_id=?";
							dbConnection.update("GS_AUTHORS2",CV,whereClause, new String[]{  String.valueOf(songGuid.getLeastSignificantBits()),String.valueOf(songGuid.getMostSignificantBits())});
						}
						dbConnection.setTransactionSuccessful();
					}finally{
						dbConnection.endTransaction();
					}
				}
			} break;
		}
	}

	/**
	 * Runs a query that takes no arguments and reads every row through fetchConnectionRow. The
	 * cursor is closed even if reading throws. The query must alias song columns as DFSGLO/DFSGHI
	 * for the song GUID to be filled.
	 */
	private static ArrayList<CSAConnection> selectConnections(CASdkDbConnection dbConnection,String query) throws CException
	{

		CASdkDbStatement cursor=dbConnection.rawQuery(query,null);
        ArrayList<CSAConnection> result=new ArrayList<CSAConnection>();
        try	{
            while (cursor.step()) {
                CSAConnection connection=fetchConnectionRow(cursor);
                result.add(connection);
            }
        }finally {
            cursor.close();
        }
		return result;
	}

    /**
     * Collects one UUID per row from the aliased DFSGHI/DFSGLO columns. Unlike the fetch helpers,
     * it does not check that those columns exist, so the query must provide them.
     */
    private static ArrayList<UUID> selectSongGuids(CASdkDbConnection dbConnection,String query) throws CException
    {

        CASdkDbStatement   cursor=dbConnection.rawQuery(query,null);
        ArrayList<UUID>  result=new ArrayList<UUID>();
        try {
            while (cursor.step()){
                int   hiCol=cursor.getColumnIndex("DFSGHI");
                int   loCol=cursor.getColumnIndex("DFSGLO");
                UUID  guid=new UUID(cursor.getLong(hiCol),cursor.getLong(loCol));
                result.add(guid);
            }
        }finally {
            cursor.close();
        }
        return result;
    }

	/**
	 * Only version 32 is handled. It rebuilds GS_AUTHOR_EXT and seeds it from hidden authors.
	 */
	public static void updateAuthorExtTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException {
		switch (NewVersion) {
			case 32: {// create extension table for author
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_AUTHOR_EXT");
				// ae_removed defaults to 1, so every author copied below is recorded as removed
				// without naming that column.
				dbConnection.execSQL("CREATE TABLE GS_AUTHOR_EXT ("+
						"ae_guid_lo_id INTEGER NOT NULL, "+
						"ae_guid_hi_id INTEGER NOT NULL, "+
						"ae_removed INTEGER NOT NULL DEFAULT(1), "+
						"ae_sync INTEGER NOT NULL DEFAULT(0), "+
						"PRIMARY KEY (ae_guid_lo_id,ae_guid_hi_id) on conflict replace)");

				// copy hidden authors
				dbConnection.execSQL("INSERT INTO GS_AUTHOR_EXT(ae_guid_lo_id, ae_guid_hi_id) SELECT author_guid_lo_id,author_guid_hi_id FROM GS_AUTHORS2 WHERE author_hidden=1");
			} break;
		}
	}
		/**
		 * Most cases add one column to the old GS_SONGS. Version 24 moves the data into GS_SONGS2,
		 * 26 moves per-user values into GS_SONG_EXT, and 29 rebuilds the indexes.
		 */
		public static void updateSongTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		switch (NewVersion) {
			case 8: {// Сongs - добавляем колонку с кодом языка
				dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_lang_id INTEGER NOT NULL");
			}
			break;
			case 9: {// Сongs - добавляем флаг возможности редактирования
				dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_modified INTEGER NOT NULL DEFAULT(0)");
			}
			break;
			case 11: {// Сongs
				dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_abusive INTEGER NOT NULL DEFAULT(0)");
			}
			break;
			case 12: {// Сongs - добавляем признак скрытости
				dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_hidden INTEGER NOT NULL DEFAULT(0)");
			}
			break;
			case 15: {// Сongs - добавляем вид нотации
				dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_notation INTEGER NOT NULL DEFAULT(0)");
			}
			break;
			// The probe selects song_hidden among other columns. If the statement fails, the
			// column is assumed missing and added; if adding it also fails, the error is
			// swallowed.
			case 19: {// Сongs - проверяем наличие столбца song_hidden
				CASdkDbStatement CS = null;
				
				try {
					String query="SELECT song_guid_lo_id, song_guid_hi_id,song_lang_id,song_system,song_modified,song_hidden,song_name FROM GS_SONGS LIMIT 1";
					CS = dbConnection.rawQuery(query,new String[]{});

					// Stepping forces the statement to run, so a missing column shows up as an
					// exception inside this try.
					CS.step();
                    // OK
				} catch (Exception e) {// isue - add hidden column
					try {
						dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_hidden INTEGER NOT NULL DEFAULT(0)");
					} catch (Exception e1) {

					}
				} finally {
					if (CS != null) {
						CS.close();
					}
				}
			} break;
			case 22: {//GS_SONGS
				dbConnection.execSQL("ALTER TABLE GS_SONGS ADD COLUMN song_uploaded INTEGER NOT NULL DEFAULT(0)");
			} break;
			case 24: {// add primary key to song guids // GS_SONGS
				// Any leftover GS_SONGS2 from an interrupted run is dropped before it is
				// recreated.
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_SONGS2");
				// create new one
				try {
					dbConnection.execSQL("CREATE TABLE GS_SONGS2 ("+
							"song_guid_lo_id INTEGER NOT NULL, "+
							"song_guid_hi_id INTEGER NOT NULL, "+
							"song_lang_id INTEGER NOT NULL,"+
							"song_name TEXT, "+
							"text TEXT, "+
							"comments TEXT, "+
							"sender TEXT, "+
							"delay INTEGER NOT NULL DEFAULT(12), "+
							"duration INTEGER NOT NULL DEFAULT(130), "+
							"my_rating INTEGER NOT NULL DEFAULT(0), "+
							"transpose_num INTEGER NOT NULL DEFAULT(0), "+
							"song_system INTEGER NOT NULL DEFAULT(0),"+

                            "song_modified INTEGER NOT NULL DEFAULT(0),"+		// SU 9
                            "song_abusive INTEGER NOT NULL DEFAULT(0),"+		// SU 11
							"song_hidden INTEGER NOT NULL DEFAULT(0),"+			// SU 12
							"song_notation INTEGER NOT NULL DEFAULT(0),"+		// SU 15
							"song_uploaded INTEGER NOT NULL DEFAULT(0),"+		// SU 22
							" PRIMARY KEY (song_guid_lo_id,song_guid_hi_id))");
				} catch (Exception e) {
					getAnalytics().createErrorEvent("UTTV::S24",e.toString());
				}
				// copy data
				dbConnection.execSQL("INSERT INTO GS_SONGS2(song_guid_lo_id,song_guid_hi_id,song_lang_id,song_name,comments,text,sender,duration,song_notation,my_rating,transpose_num,delay,song_system,song_abusive,song_modified,song_hidden,song_uploaded) SELECT song_guid_lo_id,song_guid_hi_id,song_lang_id,song_name,comments,text,sender,duration,song_notation,my_rating,transpose_num,delay,song_system,song_abusive,song_modified,song_hidden,song_uploaded FROM GS_SONGS");
				// drop old and create indexes
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_SONGS");
				try {
					dbConnection.execSQL("CREATE INDEX I_LANG_ID ON GS_SONGS2(song_lang_id)");
				} catch (Exception e) {
					getAnalytics().createErrorEvent("UTTV::S24",e.toString());
				}
			} break;
			// Needs GS_SONG_EXT from SE 26, which checkDbVersion runs before this case in step 26.
			case  26:// save MyRating and transpose
			{
				// copy data to song extension table
				dbConnection.execSQL("INSERT INTO GS_SONG_EXT(se_guid_lo_id,se_guid_hi_id,se_my_rating,se_transpose_num) SELECT song_guid_lo_id,song_guid_hi_id,my_rating, transpose_num FROM GS_SONGS2 WHERE my_rating!=0 OR transpose_num!=0");
				// Ratings of 1000 and above lose 1000, and the zeros become NULL. For example,
				// 1004 becomes 4; 1000 becomes 0, and then NULL on the next line; an original 0
				// with a non-zero transpose also becomes NULL.
				dbConnection.execSQL("UPDATE GS_SONG_EXT SET se_my_rating=se_my_rating-1000 WHERE se_my_rating>=1000");
				dbConnection.execSQL("UPDATE GS_SONG_EXT SET se_my_rating=NULL WHERE se_my_rating=0");
				// move user songs to the last used language
				int lastLangId;
				// The context comes from the application singleton, because this method takes no
				// Context parameter.
				Context ctx = CAApplication.getInstance().getApplicationContext();
				try {
					SharedPreferences pfSettings = PreferenceManager.getDefaultSharedPreferences(ctx);
					// Falls back to 2 when the preference is missing or reading it throws.
					lastLangId = pfSettings.getInt("ELastLangId", 2);
				} catch (Exception e) {
					lastLangId = 2;
				}
				// The language id is passed as a bound argument, and every user song is also
				// marked unmodified.
				dbConnection.execSQL("UPDATE GS_SONGS2 SET song_lang_id=?, song_modified=0 WHERE song_system=0",new Object[]{lastLangId});
			} break;
			case 29:{// index GS_SONGS2
				// The single-column language index is replaced by a composite one, plus an index
				// on song_system.
				dbConnection.execSQL("DROP INDEX IF EXISTS I_LANG_ID");
				dbConnection.execSQL("CREATE INDEX I_LHA on GS_SONGS2 (song_lang_id ASC, song_abusive ASC, song_hidden ASC)");
				dbConnection.execSQL("CREATE INDEX I_SYS on GS_SONGS2 (song_system)");
			} break;

		}
	}

	public static void updateLanguageTableToVersion(CASdkDbConnection   dbConnection,int newVersion) throws CException
	{
		switch (newVersion) {
			case 30: {// LANG
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_LANG2");
				dbConnection.execSQL("CREATE TABLE GS_LANG2 ("+
						"lang_id INTEGER NOT NULL, "+
						"lang_sign TEXT NOT NULL, "+

						"lang_name_eng TEXT NOT NULL, "+
						"lang_name_loc TEXT NOT NULL, "+

						"lang_removed INTEGER NOT NULL DEFAULT(0), "+

						"PRIMARY KEY (lang_id))");
				// copy data
				dbConnection.execSQL("INSERT INTO GS_LANG2(lang_id,lang_sign,lang_name_eng,lang_name_loc) SELECT lang_id,lang_sign,lang_name_eng,lang_name_rus FROM GS_LANG");
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_LANG");
			}
			break;
		}
	}

    public static void updatePlaylistTableToVersion(CASdkDbConnection   dbConnection, int newVersion) throws CException
    {
        // The cursor is shared by all the cases. Cases 16 and 17 close it in finally, and case 27
        // assigns and closes its own query's cursor.
        CASdkDbStatement   cursor=null;
        switch (newVersion) {
            case 12: {// add Folder column to PL table GS_FAVOURITES
                // Existing favourites get folder 1, the folder that the step 12 folder creation
                // inserts as the favourites folder.
                dbConnection.execSQL("ALTER TABLE GS_FAVOURITES ADD COLUMN fav_folder_id INTEGER NOT NULL DEFAULT(1)");
            }
            break;
            case 14: {// short PL table
                // The composite primary key with ON CONFLICT REPLACE collapses duplicate rows
                // copied from GS_FAVOURITES into one.
                dbConnection.execSQL("CREATE TABLE GS_FAV ("+
                        "song_guid_lo_id INTEGER NOT NULL, "+
                        "song_guid_hi_id INTEGER NOT NULL, "+
                        "author_guid_lo_id INTEGER NOT NULL, "+
                        "author_guid_hi_id INTEGER NOT NULL, "+
                        "fav_folder_id INTEGER NOT NULL, "+
                        "PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,author_guid_lo_id,author_guid_hi_id,fav_folder_id) on conflict replace)");
                // copy data
                dbConnection.execSQL("INSERT INTO GS_FAV(song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id) SELECT song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id FROM GS_FAVOURITES");
                // delete old Table
                dbConnection.execSQL("DROP TABLE GS_FAVOURITES");
            }
            break;
            case 16: {// PL 16
                try{
                    // The probe only checks that GS_FAV can be queried with these columns. If it
                    // cannot, the table is recreated empty and its data is not kept.
                    String query="SELECT song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id FROM GS_FAV WHERE fav_folder_id=1";
                    cursor=dbConnection.rawQuery(query,new String[]{});

                    cursor.step();
                }catch(Exception e){
                    // данные некорректные или вся таблица
                    dbConnection.execSQL("DROP TABLE IF EXISTS GS_FAV");
                    dbConnection.execSQL("CREATE TABLE GS_FAV ("+
                            "song_guid_lo_id INTEGER NOT NULL, "+
                            "song_guid_hi_id INTEGER NOT NULL, "+
                            "author_guid_lo_id INTEGER NOT NULL, "+
                            "author_guid_hi_id INTEGER NOT NULL, "+
                            "fav_folder_id INTEGER NOT NULL, "+
                            "PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,author_guid_lo_id,author_guid_hi_id,fav_folder_id) on conflict replace)");
                } finally {
                    if(cursor!=null){
                        cursor.close();
                    }
                }
            }
            break;
            case 17:{ // PL 17
                try{
                    // If GS_FAVOURITES still exists, its rows are moved into GS_FAV and it is
                    // dropped. If it is absent, the probe throws and the outer catch ends the case
                    // without change.
                    String query="SELECT * FROM GS_FAVOURITES LIMIT 1";
                    cursor=dbConnection.rawQuery(query,new String[]{});

                    cursor.step();
                    // old PL table is exists

                    try { // folder column not exists
                        // Adds the folder column with default 1 when it is missing, so the copy
                        // below can always select fav_folder_id.
                        dbConnection.execSQL("ALTER TABLE GS_FAVOURITES ADD COLUMN fav_folder_id INTEGER NOT NULL DEFAULT(1)");
                    }catch(Exception e2){
                        // folder column is exists
                    }
                    // copy data
                    dbConnection.execSQL("INSERT INTO GS_FAV(song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id) SELECT song_guid_lo_id, song_guid_hi_id, author_guid_lo_id, author_guid_hi_id, fav_folder_id FROM GS_FAVOURITES");
                	// delete old Table
                	dbConnection.execSQL("DROP TABLE GS_FAVOURITES");
                }catch(Exception e){
                    // отсутствует таблица или все хорошо
                }finally {
                	if(cursor!=null){
                		cursor.close();
                	}
                }
            }
            break;
            case 19 : {// sync and removed columns
                // Both flags default to 0 on existing rows.
                dbConnection.execSQL("ALTER TABLE GS_FAV ADD COLUMN fav_sync INTEGER NOT NULL DEFAULT(0)");
                dbConnection.execSQL("ALTER TABLE GS_FAV ADD COLUMN fav_removed INTEGER NOT NULL DEFAULT(0)");
            }
            break;
            // Splits GS_FAV. Folder 1 (favourites) becomes the se_is_fav flag in GS_SONG_EXT, and
            // every other folder becomes a GS_PLAYLISTS row with pl_num 0. GS_FAV is then dropped.
            case 27:{
				try {
					// add tables
					dbConnection.execSQL("CREATE TABLE GS_PLAYLISTS (" +
							"song_guid_lo_id INTEGER NOT NULL, " +
							"song_guid_hi_id INTEGER NOT NULL, " +

							"pl_folder_id INTEGER NOT NULL, " +
							"pl_num INTEGER NOT NULL, " +

							"pl_sync INTEGER NOT NULL DEFAULT(0), " +
							"pl_removed INTEGER NOT NULL DEFAULT(0), " +

							"PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,pl_folder_id) on conflict replace)");
					// FAV - delete removed folders connections
					dbConnection.execSQL("DELETE FROM GS_FAV WHERE fav_removed=1");
					// copy FAV from non favourite connections
					dbConnection.execSQL("INSERT INTO GS_PLAYLISTS (song_guid_lo_id, song_guid_hi_id, pl_folder_id, pl_num, pl_sync, pl_removed) SELECT song_guid_lo_id, song_guid_hi_id, fav_folder_id, 0, 0, 0 FROM GS_FAV WHERE fav_folder_id<>1");
				} catch (Exception e) {
					// table already created - do nothing
					getAnalytics().createErrorEvent("UTTV::P27",e.toString());
				}
				// fill song extension with FAV song data
				// get songs from all Favourite records
				ArrayList<CPlaylistData>   Favs=new ArrayList<>();
				// The favourites are read into memory and the cursor is closed before the loop
				// below updates GS_SONG_EXT and deletes from GS_FAV.
				String query = "SELECT * FROM GS_FAV WHERE fav_folder_id=1";
				cursor = dbConnection.rawQuery(query, null);
				try {
					while (cursor.step()) {
						CPlaylistData Fav = new CPlaylistData();
						int hiCol = cursor.getColumnIndex("song_guid_hi_id");
						int loCol = cursor.getColumnIndex("song_guid_lo_id");
						UUID guid = new UUID(cursor.getLong(hiCol), cursor.getLong(loCol));
						Fav.setGuidSong(guid);
						Favs.add(Fav);
					}
				} finally {
					cursor.close();
				}
				for (CPlaylistData fav : Favs) {
					// update extension table - set is fav for this song
					ContentValues values = new ContentValues();
					values.put("se_is_fav", 1);
					UUID guid = fav.getGuidSong();
					String wc = "se_guid_lo_id=" + guid.getLeastSignificantBits() + " AND se_guid_hi_id=" + guid.getMostSignificantBits();
					// The existing extension row is updated first; if no row matches, a new one is
					// inserted with only the GUID and the flag. For example, a song given a rating
					// in step 26 keeps that rating and gains se_is_fav=1.
					int res = dbConnection.update("GS_SONG_EXT", values, wc, null);
					if (res==0){
						ContentValues values2 = new ContentValues();
						values2.put("se_guid_lo_id", guid.getLeastSignificantBits());
						values2.put("se_guid_hi_id", guid.getMostSignificantBits());
						values2.put("se_is_fav", 1);
						dbConnection.insert("GS_SONG_EXT",values2);
					}
					// delete FAV connection
					String whereClause;
					whereClause = "fav_folder_id=? AND song_guid_lo_id=? AND song_guid_hi_id=?";
					// All favourite rows of the song in folder 1 are removed, whatever author they
					// point to.
					dbConnection.delete("GS_FAV", whereClause, new String[]{String.valueOf(1), String.valueOf(fav.getGuidSong().getLeastSignificantBits()), String.valueOf(fav.getGuidSong().getMostSignificantBits())});
				}
				try {
					// DROP FAV table
					dbConnection.execSQL("DROP TABLE GS_FAV");
				} catch (Exception e2) {
					getAnalytics().createErrorEvent("UTTV::P27",e2.toString());
				}
			}
            break;
        }
    }

    /**
     * Manages GS_FOLDERS. Version 12 creates it, 19 and 21 add flags, and 27 marks empty folders
     * removed. The context is used only for the favourites folder name.
     */
    public static void updateTableTableToVersion(Context context, CASdkDbConnection   dbConnection, int newVersion) throws CException
    {
        switch (newVersion) {
            case 12: {
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_FOLDERS");
				dbConnection.execSQL("CREATE TABLE GS_FOLDERS ("+
                        "folder_id INTEGER PRIMARY KEY, folder_name TEXT)");
				// создаем запись для избраного
				ContentValues   CV=new ContentValues();
				CV.put("folder_id",1);
				// The name comes from the passed context's string resources, so it is stored in
				// the language active when the migration runs.
				CV.put("folder_name",context.getString(R.string.favourites));
                dbConnection.insert("GS_FOLDERS",CV);
            }
            break;
            case 19:
            	dbConnection.execSQL("ALTER TABLE GS_FOLDERS ADD COLUMN folder_sync INTEGER NOT NULL DEFAULT(0)");
            	dbConnection.execSQL("ALTER TABLE GS_FOLDERS ADD COLUMN folder_removed INTEGER NOT NULL DEFAULT(0)");
            	break;
            case 21 :{// folder virtual
                dbConnection.execSQL("ALTER TABLE GS_FOLDERS ADD COLUMN folder_virtual INTEGER NOT NULL DEFAULT(0)");
            }
            break;
			case 27 :{// mark empty folders removed
				// get folders without playlists
				String query="SELECT *, COUNT(pl_folder_id) AS folder_count FROM GS_FOLDERS LEFT OUTER JOIN GS_PLAYLISTS ON folder_id=pl_folder_id AND pl_removed=0 WHERE folder_removed=0 AND folder_virtual=0 GROUP BY folder_id";
				CASdkDbStatement   cursor=dbConnection.rawQuery(query,null);
                ArrayList<Integer>   result=new ArrayList<>();
				try {
					while ( cursor.step() ) {
						int   id=cursor.getInt(cursor.getColumnIndex("folder_id"));
						int   count=cursor.getInt(cursor.getColumnIndex("folder_count"));
						if (count==0){
							result.add(id);
						}
					}
				}finally {
					cursor.close();
				}

				// mark empty folders removed
				ContentValues   CV=new ContentValues();
				CV.put("folder_removed",1);
				String whereClause;
                // Each empty folder is updated by its id with the same ContentValues holding
                // folder_removed=1.
                for (int   folderId: result){
					whereClause="folder_id="+folderId;
					dbConnection.update("GS_FOLDERS",CV,whereClause,null);
				}
				// mark removed folders not synchronized
				dbConnection.execSQL("UPDATE GS_FOLDERS SET folder_sync=0 WHERE folder_removed=1");
				// delete removed virtual folders
				dbConnection.execSQL("DELETE FROM GS_FOLDERS WHERE folder_removed=1 AND folder_virtual=1");
			}
			break;
        }
    }

	public static void updateNewsTableToVersion(CASdkDbConnection   dbConnection,int newVersion) throws CException
	{
		// Version 15 creates GS_NEWS with one row per news_group; 18 adds a language column.
		switch (newVersion) {
			case 15: {
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_NEWS");
				dbConnection.execSQL("CREATE TABLE GS_NEWS ("+
						"news_group INTEGER NOT NULL, "+
						"news_text TEXT NOT NULL, "+
						"news_url1 TEXT, "+
						"news_url2 TEXT, "+
						"news_readed INTEGER NOT NULL, "+
						"PRIMARY KEY (news_group))");
			}
			break;
			case 18 : {// language added for news
				// Existing news rows take language 1 from the default.
				dbConnection.execSQL("ALTER TABLE GS_NEWS ADD COLUMN news_lang INTEGER NOT NULL DEFAULT(1)");
			}
			break;
		}
	}
	public static void updateAccordTableToVersion(CASdkDbConnection   dbConnection,int newVersion) throws CException
	{
		// Only version 15 is handled: it recreates GS_ACCORDS empty. Only the first layout column
		// is required.
		switch (newVersion) {
			case 15 : {
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_ACCORDS");
				dbConnection.execSQL("CREATE TABLE GS_ACCORDS ("+
						"accord_id INTEGER NOT NULL, "+
						"accord_type INTEGER NOT NULL, "+
						"accord_notation INTEGER NOT NULL, "+
						"accord_name TEXT NOT NULL, "+
						"accord_layout1 TEXT NOT NULL, "+
						"accord_layout2 TEXT, "+
						"accord_layout3 TEXT, "+
						"accord_layout4 TEXT, "+
						"accord_layout5 TEXT, "+
						"accord_layout6 TEXT, "+
						"accord_layout7 TEXT, "+
						"accord_layout8 TEXT, "+
						"accord_layout9 TEXT, "+
						"accord_layout10 TEXT, "+
						"accord_layout11 TEXT, "+
						"accord_layout12 TEXT, "+
						"accord_layout13 TEXT, "+
						"accord_layout14 TEXT, "+
						"accord_layout15 TEXT, "+
						"PRIMARY KEY (accord_id))");
			}
			break;
		}
	}
	public static void updateCommentTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		// Only version 9 is handled: it recreates GS_COMMENTS empty, with ON CONFLICT REPLACE on
		// its key.
		switch (NewVersion) {
			case 9 : {// Comments
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_COMMENTS");
				// create tables
				dbConnection.execSQL("CREATE TABLE GS_COMMENTS (" +
						"comment_guid_lo_id INTEGER NOT NULL, " +
						"comment_guid_hi_id INTEGER NOT NULL, " +
						"comment_created INTEGER NOT NULL, " +
						"comment_modified INTEGER NOT NULL, " +
						"comment_user_name TEXT, " +
						"comment_text TEXT, " +
						"PRIMARY KEY (comment_guid_lo_id,comment_guid_lo_id,comment_created) on conflict replace)");
			}
			break;
		}
	}
	private static void  updateUrlTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		// Version 13 creates GS_URLS; 30 removes all its rows but keeps the table.
		switch (NewVersion){
            case 13: {
                dbConnection.execSQL("DROP TABLE IF EXISTS GS_URLS");
                // tables
                dbConnection.execSQL("CREATE TABLE GS_URLS (" +
                        "url_id INTEGER NOT NULL, " +
                        "url_guid_lo_id INTEGER NOT NULL, " +
                        "url_guid_hi_id INTEGER NOT NULL, " +
                        "url_modified INTEGER NOT NULL, " +
                        "url_url TEXT, " +
                        "url_title TEXT, " +
                        "PRIMARY KEY (url_id) on conflict replace)");
            }
			break;
			case 30: {
				dbConnection.execSQL("DELETE FROM GS_URLS");
			} break;
		}
	}

	private static void  updateHistoryTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		// Only version 31 is handled. One row is kept per author/song pair; a repeat insert
		// replaces it, and h_date defaults to 0.
		switch (NewVersion){
			case 31: {// History
				// create tables
				dbConnection.execSQL("CREATE TABLE GS_HISTORY ("+
						"author_guid_lo_id INTEGER NOT NULL, "+
						"author_guid_hi_id INTEGER NOT NULL, "+
						"song_guid_lo_id INTEGER NOT NULL, "+
						"song_guid_hi_id INTEGER NOT NULL, "+
						"h_date INTEGER NOT NULL DEFAULT(0), "+
						"PRIMARY KEY (author_guid_lo_id,author_guid_hi_id,song_guid_lo_id,song_guid_hi_id) on conflict replace)");
			} break;
		}
	}

	private static void  updateNicknameTableToVersion(CASdkDbConnection   dbConnection,int NewVersion) throws CException
	{
		// Only version 20 is handled: it recreates GS_NICKNAMES empty, keyed by GUID and name.
		switch (NewVersion){
			case 20: {
				dbConnection.execSQL("DROP TABLE IF EXISTS GS_NICKNAMES");
				// tables
				dbConnection.execSQL("CREATE TABLE GS_NICKNAMES ("+
						"nickname_guid_lo_id INTEGER NOT NULL, "+
						"nickname_guid_hi_id INTEGER NOT NULL, "+
						"nickname_name TEXT NOT NULL, "+

						"PRIMARY KEY (nickname_guid_lo_id,nickname_guid_hi_id,nickname_name) on conflict replace)");
			} break;
		}
	}
}
