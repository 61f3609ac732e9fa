/*
 * Stores and queries the links between songs and authors in GS_SA, joining them with GS_SONGS2,
 * GS_AUTHORS2, GS_SONG_EXT, GS_NICKNAMES and GS_PLAYLISTS to build CSAConnection, CPlaylistData,
 * CSongData and CAuthorData objects. Every GUID is held as two 64-bit columns, a hi half (most
 * significant bits) and a lo half (least significant bits), and is rebuilt with new UUID(hi, lo).
 * The song queries rename their song columns to the DFS* aliases that the private fetch helpers
 * look up by name, and each helper fills only the fields whose columns appear in the result. Each
 * public read opens a cursor, steps through it and closes it in a finally block.
 */
package ru.garrimex.guitarsongs.dbengine.tables;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.CADbDataSet;
import ru.garrimex.guitarsongs.dbengine.CASdkDbStatement;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

/**
 * Table accessor that uses the mConnection field and the checkConnection and checkInData guards
 * inherited from CADbDataSet; every public method calls at least one of these guards before it
 * builds SQL.
 */
public class CADbTableSAConnection extends CADbDataSet {

    /**
     * Builds a CSAConnection from the current cursor row by looking columns up by name, so one
     * helper serves queries with different column sets. The song and author sub-objects come from
     * fetchSongRow and fetchAuthorRow and are null when their name column is absent. For example,
     * getByGuid selects no DFSNM or author_name, so it gets a connection with GUIDs and rating but
     * no song or author objects.
     */
    private static CSAConnection fetchRow(CASdkDbStatement cursor) throws CException {
        CSAConnection connection = new CSAConnection();
        try{
            // DFSGHI and DFSGLO are the aliases the queries give to song_guid_hi_id and
            // song_guid_lo_id.
            int index = cursor.getColumnIndex("DFSGHI");
            int index2 = cursor.getColumnIndex("DFSGLO");
            // A GUID is set only when both halves are present; a query that selects just one half
            // leaves the GUID unset.
            if(index >= 0 & index2 >= 0){
                // The hi column supplies the most significant bits and the lo column the least
                // significant bits, which matches how getContentValues splits a UUID when writing
                // it.
                UUID guid = new UUID(cursor.getLong(index),cursor.getLong(index2));
                connection.setGuidSong(guid);
            }

            index = cursor.getColumnIndex("author_guid_hi_id");
            index2 = cursor.getColumnIndex("author_guid_lo_id");
            if(index >= 0 & index2 >= 0){
                UUID guid = new UUID(cursor.getLong(index),cursor.getLong(index2));
                connection.setGuidAuthor(guid);
            }

            index = cursor.getColumnIndex("song_rating");
            if(index >= 0){
                connection.setRating(cursor.getInt(index));
            }

            // fetchSongRow and fetchAuthorRow read the same cursor row again, so they see the same
            // GUID and rating columns read above.
            CSongData song = fetchSongRow(cursor);
            connection.setSong(song);

            CAuthorData author = fetchAuthorRow(cursor);
            connection.setAuthor(author);
            return connection;
        }catch (Exception e){
            throw new CException(3003);
        }
    }


    /**
     * Same column reading as fetchRow, plus the playlist folder id and position, for rows produced
     * by getAllByFolder.
     */
    private static CPlaylistData fetchPlaylistRow(CASdkDbStatement cursor) throws CException {
        CPlaylistData pdata = new CPlaylistData();
        try{
            int index = cursor.getColumnIndex("DFSGHI");
            int index2 = cursor.getColumnIndex("DFSGLO");
            if(index >= 0 & index2 >= 0){
                UUID guid = new UUID(cursor.getLong(index),cursor.getLong(index2));
                pdata.setGuidSong(guid);
            }

            index = cursor.getColumnIndex("author_guid_hi_id");
            index2 = cursor.getColumnIndex("author_guid_lo_id");
            if(index >= 0 & index2 >= 0){
                UUID guid = new UUID(cursor.getLong(index),cursor.getLong(index2));
                pdata.setGuidAuthor(guid);
            }

            index = cursor.getColumnIndex("song_rating");
            if(index >= 0){
                pdata.setRating(cursor.getInt(index));
            }

            // pl_folder_id and pl_num are selected only by getAllByFolder, so they are set only
            // for playlist rows.
            index = cursor.getColumnIndex("pl_folder_id");
            if(index >= 0){
                pdata.setFolderId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("pl_num");
            if(index >= 0){
                pdata.setNum(cursor.getInt(index));
            }

            // getAllByFolder selects DFSNM but no author_name, so the song object is filled here
            // while the author comes back null and only the author GUID is set.
            CSongData song = fetchSongRow(cursor);
            pdata.setSong(song);

            CAuthorData author = fetchAuthorRow(cursor);
            pdata.setAuthor(author);
            return pdata;
        }catch (Exception e){
            throw new CException(3003);
        }
    }

    /**
     * Returns null when the DFSNM alias is absent, so callers whose query does not select the song
     * name get no song object. Every other column is optional and read only when present, which
     * lets the same helper handle the short and long song queries in this class.
     */
    private static CSongData fetchSongRow(CASdkDbStatement cursor) throws CException {
        try{
            int songGuidHiIndex = cursor.getColumnIndex("DFSGHI");
            int songGuidLoIndex = cursor.getColumnIndex("DFSGLO");
            int songNameIndex = cursor.getColumnIndex("DFSNM");
            int songNotationIndex = cursor.getColumnIndex("DFSNOT");

            if(songNameIndex < 0){
                return null;
            }

            // A song object exists only once its name column was found; GUID, notation and the
            // rest are then added one by one.
            CSongData song = new CSongData();
            song.setName(cursor.getString(songNameIndex));

            if(songGuidHiIndex >= 0 & songGuidLoIndex >= 0){
                UUID guid = new UUID(cursor.getLong(songGuidHiIndex),cursor.getLong(songGuidLoIndex));
                song.setGuid(guid);
            }

            if(songNotationIndex >= 0){
                song.setNotation(cursor.getInt(songNotationIndex));
            }

            // text, comments, sender, delay and duration are not selected by any query in this
            // class, so these branches fill fields only for queries that add those columns.
            int index = cursor.getColumnIndex("text");
            if(index >= 0){
                song.setText(cursor.getString(index));
            }

            index = cursor.getColumnIndex("comments");
            if(index >= 0){
                song.setComments(cursor.getString(index));
            }

            index = cursor.getColumnIndex("sender");
            if(index >= 0){
                song.setSender(cursor.getString(index));
            }

            index = cursor.getColumnIndex("delay");
            if(index >= 0){
                song.setDelay(cursor.getInt(index));
            }

            // se_is_fav comes from a LEFT JOIN to GS_SONG_EXT in several queries; a stored 1 gives
            // true and 0 gives false.
            index = cursor.getColumnIndex("se_is_fav");
            if(index >= 0){
                song.setFav(cursor.getInt(index) > 0);
            }

            index = cursor.getColumnIndex("duration");
            if(index >= 0){
                song.setDuration(cursor.getInt(index));
            }

            // song_system is stored as an integer, and any positive value counts as a system song.
            index = cursor.getColumnIndex("song_system");
            if(index >= 0){
                song.setSystem(cursor.getInt(index) > 0);
            }

            // The song also keeps the link's rating, which fillSA later copies onto the
            // CSAConnection.
            index = cursor.getColumnIndex("song_rating");
            if(index >= 0){
                song.setRating(cursor.getInt(index));
            }
            return song;

        }catch (Exception e){
            throw new CException(3003);
        }
    }

    /**
     * Returns null when author_name is absent, such as for the song-only queries in
     * getSongsByAuthor and getAllByFolder. Nickname rows from the UNION queries also pass through
     * here, because they alias nickname_name to author_name.
     */
    private static CAuthorData fetchAuthorRow(CASdkDbStatement cursor) throws CException {
        try{
            int index = cursor.getColumnIndex("author_name");
            if(index < 0){
                return null;
            }

            CAuthorData author = new CAuthorData();
            author.setName(cursor.getString(index));

            // Uses separate index variables because index still holds the author_name position
            // until it is reused below.
            int index1 = cursor.getColumnIndex("author_guid_hi_id");
            int index2 = cursor.getColumnIndex("author_guid_lo_id");
            if(index1 >= 0 & index2 >= 0){
                UUID guid = new UUID(cursor.getLong(index1),cursor.getLong(index2));
                author.setGuid(guid);
            }

            // author_system is an integer column; any positive value marks a system author.
            index = cursor.getColumnIndex("author_system");
            if(index >= 0){
                author.setSystem(cursor.getInt(index) > 0);
            }

            // Only getAuthorsBySong and the song queries that join GS_AUTHORS2 select
            // author_lang_id; searchAuthors and getFavAuthors2 results keep the default language
            // id.
            index = cursor.getColumnIndex("author_lang_id");
            if(index >= 0){
                author.setLangId(cursor.getInt(index));
            }
            return author;

        }catch (Exception e){
            throw new CException(3003);
        }
    }

    /**
     * Looks up one song-author link by both GUIDs and returns null when no row matches. Only the
     * first matching row is read.
     */
    public CSAConnection getByGuid(UUID songGuid, UUID authorGuid) throws CException {
        checkConnection();
        checkInData(songGuid  != null);
        checkInData(authorGuid != null);

        CASdkDbStatement cursor =null;
        // Parameters are bound in lo, hi order to match the WHERE clause; for a UUID with most
        // significant bits 5 and least significant bits 7, the arguments are "7", "5".
        cursor = mConnection.rawQuery(
                "SELECT song_rating,"
                    + "song_guid_lo_id AS DFSGLO,"
                    + "song_guid_hi_id AS DFSGHI,"
                    + "author_guid_lo_id,"
                    + "author_guid_hi_id"
                + " FROM GS_SA"
                    + " WHERE song_guid_lo_id=?"
                    +" AND song_guid_hi_id=?"
                    +" AND author_guid_lo_id=?"
                    +" AND author_guid_hi_id=?",
                new String[]{String.valueOf(songGuid.getLeastSignificantBits()),String.valueOf(songGuid.getMostSignificantBits()),
                        String.valueOf(authorGuid.getLeastSignificantBits()), String.valueOf(authorGuid.getMostSignificantBits())});
        try{
            // step advances to the next row and reports whether one exists; a false first step
            // means no row matched.
            if(cursor.step()){
                return fetchRow(cursor);
            }else{
                return null;
            }
        }finally{
            // The cursor is closed in finally, so it is released both when the row is returned and
            // when fetchRow throws.
            cursor.close();
        }
    }

    /**<br/><br/>returns all authors of the song
     */
    public ArrayList<CAuthorData> getAuthorsBySong(CSongData song) throws CException {
        // Delegates to the GUID overload; a song whose GUID is null then fails that overload's
        // checkInData.
        checkInData(song != null);
        return getAuthorsBySong(song.getGuid());
    }

    /**<br/><br/>returns all authors of the song
     */
    public ArrayList<CAuthorData> getAuthorsBySong(UUID songGuid) throws CException {
        checkConnection();
        checkInData(songGuid != null);
        CASdkDbStatement cursor = null;
        // Inner join of the link table with GS_AUTHORS2, so links whose author row is missing are
        // dropped. Hidden authors are selected but not filtered out here.
        cursor = mConnection.rawQuery("SELECT A.author_guid_lo_id,A.author_guid_hi_id,A.author_system,A.author_hidden,A.author_lang_id,A.author_name"
                + " FROM GS_SA C, GS_AUTHORS2 A"
                    + " WHERE C.author_guid_lo_id=A.author_guid_lo_id AND"
                    + " C.author_guid_hi_id=A.author_guid_hi_id"
                    + " AND C.song_guid_lo_id=?"
                    + " AND C.song_guid_hi_id=?",
                new String[]{String.valueOf(songGuid.getLeastSignificantBits()),String.valueOf(songGuid.getMostSignificantBits())});
        // An empty list, never null, is returned when the song has no authors.
        ArrayList<CAuthorData> result = new ArrayList<CAuthorData>();
        try{
            while(cursor.step()){
                result.add(fetchAuthorRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**<br/><br/>System authors by language, or user authors when no language is given
     */
    public ArrayList<CAuthorData> getAuthorsByLangId(int langId, boolean withNicknames, boolean isAbusiveAllowed, boolean needSort) throws CException {
// отбираем все авторы с выбранным языком. Если langId не указан, возвращаем только пользовательских авторов.
        checkConnection();
        // DISTINCT removes duplicate author rows; a NULL or 0 author_hidden counts as visible.
        String query = "SELECT DISTINCT A.author_guid_lo_id,A.author_guid_hi_id,A.author_name,A.author_system FROM GS_AUTHORS2 A WHERE " +
                "(A.author_hidden IS NULL OR A.author_hidden=0)";
        // Any positive langId picks system authors of that language; zero or a negative value
        // picks user authors of every language.
        if (langId > 0) {
// если указан язык, то проверяем системность автора
            query += " AND A.author_system=1 AND author_lang_id=" + langId;
        }
        else {
// Нет конкретного языка: отбираем всех пользовательских авторов
            query+=" AND A.author_system=0";
        }
        // Both the main select and the optional nickname select get their own abusive filter,
        // because each part of a UNION has its own WHERE.
        if (!isAbusiveAllowed) query+=" AND A.author_abusive=0";

// дополнительно - словари авторов

        if (withNicknames && langId > 0) {
            // Nickname rows reuse the author's GUID with the nickname in the name column, so one
            // author can appear under several names. Only requested when langId is positive,
            // because this part filters by language.
            query += " UNION SELECT DISTINCT A.author_guid_lo_id,A.author_guid_hi_id,nickname_name,A.author_system" + " FROM GS_AUTHORS2 A,GS_NICKNAMES N" + " WHERE author_lang_id=" + langId + " AND" + " A.author_guid_lo_id=N" + ".nickname_guid_lo_id AND" + " A.author_guid_hi_id=N" + ".nickname_guid_hi_id"
                + " AND (A.author_hidden IS NULL OR A.author_hidden=0)";
            if (!isAbusiveAllowed) query+=" AND A.author_abusive=0";
        }
        // Placed after the UNION, this ORDER BY sorts the combined result by the first select's
        // author_name column, which holds the nickname for nickname rows.
        if(needSort) { query+=" ORDER BY author_name";}
        CASdkDbStatement cursor = mConnection.rawQuery(query, null);
        ArrayList<CAuthorData> result = new ArrayList<CAuthorData>();
        try{
            while(cursor.step()){
                CAuthorData author = new CAuthorData();
                // Reads by position: column 0 is the lo half and column 1 the hi half, so they are
                // passed to UUID in reverse order.
                UUID guid = new UUID(cursor.getLong(1),cursor.getLong(0));
                author.setGuid(guid);
                author.setName(cursor.getString(2));
                // The language id is taken from the argument, not from the row, so user authors
                // fetched with langId 0 are tagged with 0.
                author.setLangId(langId);
                author.setSystem(cursor.getInt(3)>0);
                result.add(author);
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    // Double quotes are stripped so the text cannot leave the quoted literal
    private String likeClause(String field, String partOfText) {
        // Builds a case-insensitive substring match; for example, field author_name and text Ab"c
        // give author_name LIKE "%abc%".
        return field+ " LIKE \"%"+partOfText.replace("\"","").toLowerCase()+"%\"";
    }

//TODO Придумать что-то другое на случай огромного количества авторов. Без сортировки? Можно и ее запретить
    public ArrayList<CAuthorData> searchAuthors(String partOfText, boolean withNicknames, boolean isAbusiveAllowed) throws CException {

        checkConnection();
        // Aliases make the column names match those fetchAuthorRow looks up, so author and
        // nickname rows can be read by the same helper.
        String query = "SELECT DISTINCT A.author_guid_lo_id AS author_guid_lo_id,A.author_guid_hi_id AS author_guid_hi_id," +
                "A.author_system AS author_system,A.author_hidden AS author_hidden,A.author_name AS author_name FROM GS_AUTHORS2 A " +
                "WHERE (A.author_hidden IS NULL OR A.author_hidden=0) AND " + likeClause("author_name", partOfText);
        if(!isAbusiveAllowed) query+=" AND A.author_abusive=0";
        // The nickname part finds authors through GS_NICKNAMES and returns the matching nickname
        // in place of the author name.
        if (withNicknames) {
            query+=" UNION SELECT DISTINCT A.author_guid_lo_id AS author_guid_lo_id,A.author_guid_hi_id AS author_guid_hi_id," +
                    "A.author_system AS author_system,A.author_hidden AS author_hidden,nickname_name AS author_name " +
                    "FROM GS_AUTHORS2 A,GS_NICKNAMES N " +
                    "WHERE A.author_guid_lo_id=N.nickname_guid_lo_id AND A.author_guid_hi_id=N.nickname_guid_hi_id " +
                    "AND (A.author_hidden IS NULL OR A.author_hidden=0) AND "
                    +likeClause("nickname_name",partOfText);
            if(!isAbusiveAllowed) query+=" AND A.author_abusive=0";
        }
        // Sorting always applies here and covers the union of names and nicknames.
        query+=" ORDER BY author_name";
        CASdkDbStatement cursor = mConnection.rawQuery(query,null);
        ArrayList<CAuthorData> result = new ArrayList<CAuthorData>();
        try{
            while(cursor.step()){
                result.add(fetchAuthorRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Collects the authors that have at least one favourite song, using a scratch table FAV_TEMP.
     * The table is dropped and rebuilt on every call, so it reflects the current favourite flags.
     */
    public ArrayList<CAuthorData> getFavAuthors2(boolean withNicknames) throws CException {
        checkConnection();
        // The drop must come first: CREATE TABLE without IF NOT EXISTS fails when FAV_TEMP is left
        // over from an earlier call.
        String dropTemp = "DROP TABLE IF EXISTS FAV_TEMP";
        // DISTINCT keeps each author once even when several of their songs are favourites.
        String createTemp = "CREATE TABLE FAV_TEMP AS SELECT DISTINCT C.author_guid_lo_id AS author_guid_lo_id,C.author_guid_hi_id AS author_guid_hi_id " +
                "FROM GS_SA C, GS_SONG_EXT E " +
                "WHERE C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id AND E.se_is_fav=1";
        // Only authors with author_hidden equal to 0 are returned; unlike the other author
        // queries, a NULL author_hidden is not treated as visible here.
        String selectFromTemp = "SELECT A.author_guid_lo_id AS author_guid_lo_id," +
                "A.author_guid_hi_id AS author_guid_hi_id,A.author_system AS author_system,A.author_hidden AS author_hidden," +
                "A.author_name AS author_name FROM FAV_TEMP T, GS_AUTHORS2 A " +
                "WHERE A.author_hidden=0 AND " +
                "A.author_guid_lo_id=T.author_guid_lo_id AND A.author_guid_hi_id=T.author_guid_hi_id";
        // The two statements and the select run in this order on the same connection, so the
        // select reads the table just built.
        mConnection.execSQL(dropTemp);
        mConnection.execSQL(createTemp);
        CASdkDbStatement cursor = mConnection.rawQuery(selectFromTemp,null);
        ArrayList<CAuthorData> result = new ArrayList<CAuthorData>();
        try{
            while(cursor.step()){
                result.add(fetchAuthorRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Returns every visible song-author pair for a language, or for user authors when langId is
     * not positive, with the same split as getAuthorsByLangId.
     */
    public ArrayList<CSAConnection> getCsasByLangId(int langId, boolean isAbusiveAllowed, boolean needSort) throws CException {

        CASdkDbStatement cursor = null;
        checkConnection();
        // The LEFT JOIN to GS_SONG_EXT keeps songs that have no extension row; their se_is_fav is
        // then NULL.
        String query = " SELECT song_rating,"
                       + "S.song_guid_lo_id AS DFSGLO,"
                       + "S.song_guid_hi_id AS DFSGHI,"
                       + "S.song_abusive,"
                       + "S.song_system,"
                       + "S.song_notation AS DFSNOT,"
                       + "S.song_name AS DFSNM,"
                       + "A.author_guid_lo_id,"
                       + "A.author_guid_hi_id,"
                       + "A.author_system,"
                       + "A.author_hidden,"
                       + "A.author_lang_id,"
                       + "A.author_name,"
                       + " se_is_fav"
                 + " FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id"
                 + " WHERE "
                       + "C.song_guid_lo_id=S.song_guid_lo_id"
                       + " AND C.song_guid_hi_id=S.song_guid_hi_id"
                       + " AND C.author_guid_lo_id=A.author_guid_lo_id"
                       + " AND C.author_guid_hi_id=A.author_guid_hi_id"
                       + " AND A.author_hidden=0 AND S.song_hidden=0";

        if(langId > 0){
            query += " AND A.author_system=1 AND A.author_lang_id="+langId;
        }else {
            query += " AND A.author_system=0";
        }
        // The abusive filter here applies to songs, not authors.
        if (!isAbusiveAllowed) query+=" AND S.song_abusive=0";
        if(needSort) query+=" ORDER BY song_name";
        cursor = mConnection.rawQuery(query,null);
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        try{
            while(cursor.step()){
                // Both helpers read the same row: the DFS* aliases feed the song and the author_*
                // columns feed the author.
                CSongData song = fetchSongRow(cursor);
                CAuthorData author = fetchAuthorRow(cursor);
                // fillSA takes the connection rating from the song, which fetchSongRow read from
                // song_rating.
                result.add(fillSA(author, song));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Lists the author's visible songs as connections that all share the given author object. Only
     * four song fields are read, by position.
     */
    public ArrayList<CSAConnection> getCsasByAuthor(CAuthorData author, boolean isAbusiveAllowed) throws CException {
        checkConnection();
        checkInData(author != null);
        checkInData(author.getGuid() != null);
        String query = " SELECT " +
                "S.song_guid_lo_id," +
                "S.song_guid_hi_id," +
                "S.song_system," +
                "S.song_name," +
                "song_rating," +
                "se_is_fav" +
                " FROM GS_SA C, GS_SONGS2 S LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id" +
                " WHERE " +
                "C.song_guid_lo_id=S.song_guid_lo_id" +
                " AND C.song_guid_hi_id=S.song_guid_hi_id" +
                " AND C.author_guid_lo_id=?" +
                " AND C.author_guid_hi_id=?" +
                " AND S.song_hidden=0";
        // The abusive filter is applied only for system authors; a user author's songs are
        // returned whatever their abusive flag.
        if(author.isSystem() && !isAbusiveAllowed){
            query += " AND S.song_abusive=0";
        }
        query += " ORDER BY song_name";
        // The author GUID is bound in lo, hi order to match the two placeholders.
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{String.valueOf(author.getGuid().getLeastSignificantBits()),String.valueOf(author.getGuid().getMostSignificantBits())});
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        try{
            while(cursor.step()){
                CSongData song = new CSongData();
                // Column 1 is the hi half and column 0 the lo half of the song GUID.
                UUID guid = new UUID(cursor.getLong(1),cursor.getLong(0));
                song.setGuid(guid);
                song.setSystem(cursor.getInt(2)>0);
                song.setName(cursor.getString(3));
                // Column 5 is se_is_fav from the LEFT JOIN; 1 marks a favourite.
                song.setFav(cursor.getInt(5)>0);
                CSAConnection sa = fillSA(author, song);
                // The song's rating field was never set here, so the rating fillSA copied from the
                // song is replaced with song_rating from column 4.
                sa.setRating(cursor.getInt(4));
                result.add(sa);
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Wraps an author and a song into a connection, taking both GUIDs from the objects. Both must
     * be non-null, since their getters are called directly.
     */
    private CSAConnection fillSA(CAuthorData author, CSongData song) {
        CSAConnection csa = new CSAConnection();
        csa.setAuthor(author);
        csa.setGuidAuthor(author.getGuid());
        csa.setSong(song);
        csa.setGuidSong(song.getGuid());
        // The connection rating comes from the song, so the song must already carry the link's
        // rating.
        csa.setRating(song.getRating());
        return csa;
    }

    /**<br/><br/>returns all undeleted songs of the author
     */
    public ArrayList<CSongData> getSongsByAuthor(CAuthorData author, boolean isAbusiveAllowed) throws CException {

        // Returns plain songs rather than connections; the abusive rule matches getCsasByAuthor,
        // filtering only for system authors.
        checkConnection();
        checkInData(author != null);
        checkInData(author.getGuid() != null);
        String query = " SELECT song_rating,"
                      +"S.song_guid_lo_id AS DFSGLO,"
                      +"S.song_guid_hi_id AS DFSGHI,"
                      +"S.song_abusive,"
                      +"S.song_system,"
                      +"S.song_notation AS DFSNOT,"
                      +"S.song_name AS DFSNM,"
                      +" se_is_fav"
                       +" FROM GS_SA C, GS_SONGS2 S LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id"
                       +" WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id"
                       +" AND C.author_guid_lo_id=? AND C.author_guid_hi_id=?"
                       +" AND S.song_hidden=0";
        if(author.isSystem() && !isAbusiveAllowed) query+=" AND S.song_abusive=0";
        query+=" ORDER BY song_name";
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{String.valueOf(author.getGuid().getLeastSignificantBits()),String.valueOf(author.getGuid().getMostSignificantBits())});
        ArrayList<CSongData> result = new ArrayList<CSongData>();
        try{
            while(cursor.step()){
                // Each row has DFSNM, so fetchSongRow never returns null here.
                result.add(fetchSongRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Inner joins with GS_SONG_EXT and requires se_is_fav=1, so only songs marked as favourites
     * are returned, with no abusive filter.
     */
    public ArrayList<CSAConnection> getFavSongsByAuthor(CAuthorData author) throws CException {
        checkConnection();
        checkInData(author != null);
        checkInData(author.getGuid() != null);
        //TODO оставлю без abusive
        String query = " SELECT song_rating,"
                +"S.song_guid_lo_id AS DFSGLO,"
                +"S.song_guid_hi_id AS DFSGHI,"
                +"S.song_abusive,"
                +"S.song_system,"
                +"S.song_notation AS DFSNOT,"
                +"S.song_name AS DFSNM"
                +" FROM GS_SA C, GS_SONG_EXT E, GS_SONGS2 S"
                +" WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id"
                +" AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id"
                +" AND C.author_guid_lo_id=? AND C.author_guid_hi_id=?"
                +" AND se_is_fav=1"
                +" AND S.song_hidden=0";
        query+=" ORDER BY song_name";
        // se_is_fav is not selected, so fetchSongRow leaves the songs' fav flag unset even though
        // each one is a favourite.
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{String.valueOf(author.getGuid().getLeastSignificantBits()),String.valueOf(author.getGuid().getMostSignificantBits())});
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        try{
            while(cursor.step()){
                CSongData song = fetchSongRow(cursor);
                // The caller's author object is shared by every returned connection.
                CSAConnection csa = fillSA(author, song);
                result.add(csa);
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**<br/><br/>Избранные песни, все авторы
     */
    public ArrayList<CSAConnection> getAllFavSongs(boolean needSort) throws CException {
        checkConnection();
        // GS_SONG_EXT is an inner join here, so only songs with an extension row whose se_is_fav
        // is 1 are returned, with one entry per song-author pair.
        String query = " SELECT song_rating,"
                +"S.song_guid_lo_id AS DFSGLO,"
                +"S.song_guid_hi_id AS DFSGHI,"
                +"S.song_abusive,"
                +"S.song_system,"
                +"S.song_notation AS DFSNOT,"
                +"S.song_name AS DFSNM,"
                +"A.author_guid_lo_id,"
                +"A.author_guid_hi_id,"
                +"A.author_system,"
                +"A.author_hidden,"
                +"A.author_lang_id,"
                +"A.author_name,"
                + " se_is_fav"
                +" FROM GS_SA C, GS_AUTHORS2 A, GS_SONG_EXT E, GS_SONGS2 S"
                +" WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id"
                +" AND C.song_guid_lo_id=E.se_guid_lo_id AND C.song_guid_hi_id=E.se_guid_hi_id"
                +" AND C.author_guid_lo_id=A.author_guid_lo_id"
                +" AND C.author_guid_hi_id=A.author_guid_hi_id"
                +" AND se_is_fav=1"
                +" AND S.song_hidden=0";
        if(needSort) query+=" ORDER BY song_name";
        CASdkDbStatement cursor = mConnection.rawQuery(query, null);
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        try{
            while(cursor.step()){
                // fetchRow gets both a song and an author, because DFSNM and author_name are both
                // selected.
                result.add(fetchRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**<br/><br/>My songs (non-system authors)
     */
    public ArrayList<CSAConnection> getAllMySongs(boolean needSort) throws CException {
        checkConnection();
        // Songs linked to a user author (author_system=0); a song with several such authors
        // appears once per author.
        String query = " SELECT song_rating,"
                +"S.song_guid_lo_id AS DFSGLO,"
                +"S.song_guid_hi_id AS DFSGHI,"
                +"S.song_abusive,"
                +"S.song_system,"
                +"S.song_notation AS DFSNOT,"
                +"S.song_name AS DFSNM,"
                +"A.author_guid_lo_id,"
                +"A.author_guid_hi_id,"
                +"A.author_system,"
                +"A.author_hidden,"
                +"A.author_lang_id,"
                +"A.author_name,"
                + " se_is_fav"
                +" FROM GS_SA C, GS_AUTHORS2 A, GS_SONGS2 S LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id"
                +" WHERE C.song_guid_lo_id=S.song_guid_lo_id AND C.song_guid_hi_id=S.song_guid_hi_id"
                +" AND C.author_guid_lo_id=A.author_guid_lo_id"
                +" AND C.author_guid_hi_id=A.author_guid_hi_id"
                + " AND author_system=0"
                +" AND S.song_hidden=0";
        if(needSort) query+=" ORDER BY song_name";
        CASdkDbStatement cursor = mConnection.rawQuery(query, null);
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        try{
            while(cursor.step()){
                result.add(fetchRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Convenience overload; the folder object must be non-null and its id is checked by the int
     * overload.
     */
    public ArrayList<CPlaylistData> getAllByFolder(CFolderData folder) throws CException {
        checkInData(folder != null);
        return getAllByFolder(folder.getId());
    }

    public ArrayList<CPlaylistData> getAllByFolder(int folderId) throws CException {
        checkConnection();
        // Folder ids must be positive.
        checkInData(folderId > 0);
        // Rows come from GS_PLAYLISTS entries not marked removed, ordered by position and then
        // name. A song linked to several authors produces one entry per author, because GS_SA is
        // joined without restriction on the author.
        String query = "SELECT song_rating," +
                "S.song_guid_lo_id AS DFSGLO," +
                "S.song_guid_hi_id AS DFSGHI," +
                "S.song_abusive," +
                "S.song_system," +
                "S.song_notation AS DFSNOT," +
                "S.song_name AS DFSNM," +
                " P.pl_folder_id, P.pl_num, C.author_guid_lo_id, C.author_guid_hi_id, se_is_fav" +
                " FROM GS_SA C,GS_PLAYLISTS P,GS_SONGS2 S LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id" +
                " WHERE P.pl_folder_id=?" +
                " AND C.song_guid_lo_id=S.song_guid_lo_id" +
                " AND C.song_guid_hi_id=S.song_guid_hi_id" +
                " AND P.song_guid_lo_id=S.song_guid_lo_id" +
                " AND P.song_guid_hi_id=S.song_guid_hi_id" +
                " AND P.pl_removed=0" +
                " ORDER BY pl_num, song_name";
        // The folder id is the only bound parameter.
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String[]{String.valueOf(folderId)});
        ArrayList<CPlaylistData> result = new ArrayList<CPlaylistData>();
        try{
            while(cursor.step()){
                result.add(fetchPlaylistRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**<br/><br/>Songs by where clause
     */
    public ArrayList<CSAConnection> searchSongsByWhereClause(String whereClause, boolean isAbusiveAllowed) throws CException {
        // The clause is passed through unchanged, with no sorting requested.
        return getByWhereClause(whereClause, isAbusiveAllowed, false);
    }

    /**
     * Builds a WHERE fragment for getByWhereClause: hidden songs are excluded, and the text is
     * matched against the name alone or against name or lyrics. For example, Love with name-only
     * false gives song_hidden=0 AND (song_name LIKE "%love%" OR text LIKE "%love%").
     */
    public ArrayList<CSAConnection> searchSongs(String partOfText, boolean isSearchInNameOnly, boolean isAbusiveAllowed, boolean needSort) throws CException {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("song_hidden").append("=0 AND ");
        whereClause.append("(");
        whereClause.append(likeClause("song_name",partOfText));
        // The opening parenthesis is always closed in both branches, keeping the OR inside it so
        // that song_hidden=0 still applies to both matches.
        if(isSearchInNameOnly){
            whereClause.append(")");
        }else{
            whereClause.append(" OR ");
            whereClause.append(likeClause("text",partOfText));
            whereClause.append(")");
        }
        return getByWhereClause(whereClause.toString(), isAbusiveAllowed, needSort);
    }

    /**<br/><br/>Songs by where clause, one row per song
     */
    private ArrayList<CSAConnection> getByWhereClause(String whereClause, boolean isAbusiveAllowed, boolean needSort) throws CException {
        // Joins links, songs and authors and then reduces the result to one row per song GUID.
        checkConnection();
        String query = "SELECT "+
                "MAX(song_rating) AS song_rating,"+
                "S.song_guid_lo_id AS DFSGLO,"+
                "S.song_guid_hi_id AS DFSGHI,"+
                "S.song_abusive,"+
                "S.song_system,"+
                "S.song_notation AS DFSNOT,"+
                "S.song_name AS DFSNM,"+
                "A.author_guid_lo_id,"+
                "A.author_guid_hi_id,"+
                "A.author_system,"+
                "A.author_hidden,"+
                "A.author_lang_id,"+
                "A.author_name, se_is_fav"+
                " FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id"+
                " WHERE "+
                "C.song_guid_lo_id=S.song_guid_lo_id"+
                " AND C.song_guid_hi_id=S.song_guid_hi_id"+
                " AND C.author_guid_lo_id=A.author_guid_lo_id"+
                " AND C.author_guid_hi_id=A.author_guid_hi_id";
        // The abusive filter is added before the caller's clause, and both are joined with AND.
        if (!isAbusiveAllowed) query+=" AND S.song_abusive=0";
        // A null or empty clause adds nothing, so every linked song is returned.
        if(whereClause!=null && whereClause.length()>0){
            query += " AND "+ whereClause;
        }

        // Grouping by the song GUID gives one row per song; SQLite takes the other bare columns
        // from the row that holds MAX(song_rating), so the author shown is one with the highest
        // rating.
        query += " GROUP BY S.song_guid_lo_id, S.song_guid_hi_id ";

        if(needSort){
            query += " ORDER BY song_name";
        }
        CASdkDbStatement cursor = mConnection.rawQuery(query, null);
        ArrayList<CSAConnection> result = new ArrayList<CSAConnection>();
        try{
            while(cursor.step()){
                result.add(fetchRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Maps a song-author link to the five GS_SA columns, splitting each GUID into lo and hi
     * halves.
     */
    private static ContentValues getContentValues(UUID songGuid, UUID authorGuid, int rating){
        ContentValues values = new ContentValues();
        values.put( "song_guid_lo_id", songGuid.getLeastSignificantBits() );
        values.put( "song_guid_hi_id", songGuid.getMostSignificantBits() );
        values.put( "author_guid_lo_id", authorGuid.getLeastSignificantBits() );
        values.put( "author_guid_hi_id", authorGuid.getMostSignificantBits() );
        values.put( "song_rating", rating );

        return values;
    }

    /**
     * Same mapping as above, read from a connection whose two GUIDs must be non-null.
     */
    private ContentValues getContentValues(CSAConnection connection) {
        ContentValues values = new ContentValues();
        UUID songGuid = connection.getGuidSong();
        UUID authorGuid = connection.getGuidAuthor();
        values.put( "song_guid_lo_id", songGuid.getLeastSignificantBits() );
        values.put( "song_guid_hi_id", songGuid.getMostSignificantBits() );
        values.put( "author_guid_lo_id", authorGuid.getLeastSignificantBits() );
        values.put( "author_guid_hi_id", authorGuid.getMostSignificantBits() );
        values.put( "song_rating", connection.getRating() );

        return values;
    }

    /**
     * Only the rating is written on update; the GUID columns are left unchanged.
     */
    private ContentValues getUpdateValues(CSAConnection connection){
        ContentValues values = new ContentValues();
        values.put( "song_rating", connection.getRating() );
        return values;
    }

    public long insert(UUID songGuid, UUID authorGuid, int rating) throws CException {
        checkConnection();
        checkInData(songGuid != null);
        checkInData(authorGuid != null);
        ContentValues values = getContentValues(songGuid, authorGuid, rating);

        // Returns whatever mConnection.insert reports for the new GS_SA row.
        return mConnection.insert("GS_SA", values);
    }

    public long insert(CSAConnection connection) throws CException {
        checkConnection();
        checkInData(connection != null);
        checkInData(connection.getGuidSong() != null);
        checkInData(connection.getGuidAuthor() != null);

        ContentValues values = getContentValues(connection);
        long id = mConnection.insert("GS_SA", values);
        return id;
    }

    /**
     * Writes the connection's rating to GS_SA. The WHERE clause matches on the song GUID alone, so
     * every link of that song gets the new rating, whichever author it names.
     */
    public long update(CSAConnection connection) throws CException {
        checkConnection();
        checkInData(connection != null);
        checkInData(connection.getGuidSong() != null);
        checkInData(connection.getGuidAuthor() != null);

        // The GUID halves are written into the SQL text as decimal longs, including negative ones
        // such as -42, so no bound arguments are passed.
        String whereClause = "song_guid_lo_id" + "=" +
                connection.getGuidSong().getLeastSignificantBits() + " AND " +
                "song_guid_hi_id" + "=" +
                connection.getGuidSong().getMostSignificantBits();

        return mConnection.update("GS_SA", getUpdateValues(connection),whereClause,null);
    }

    /**
     * Removes the one link that matches both GUIDs and returns the count reported by
     * mConnection.delete.
     */
    public int delete(UUID songGuid, UUID authorGuid) throws CException{
        checkConnection();
        checkInData(songGuid != null);
        checkInData(authorGuid != null);
        String whereClause = "song_guid_lo_id" + " = " + songGuid.getLeastSignificantBits() +
                " AND " + "song_guid_hi_id" + " = " + songGuid.getMostSignificantBits() +
                " AND " + "author_guid_lo_id" + " = " + authorGuid.getLeastSignificantBits() +
                " AND " + "author_guid_hi_id" + " = " + authorGuid.getMostSignificantBits();
        return mConnection.delete("GS_SA", whereClause, null);
    }

    /**
     * Passes no WHERE clause, which clears the whole link table.
     */
    public int deleteAll() throws CException{
        checkConnection();
        return mConnection.delete("GS_SA", null, null);
    }

    /**
     * Returns up to count visible system songs ordered by S.song_modified, newest first,
     * optionally limited to a list of author languages.
     */
    public ArrayList<CSAConnection> getLastUpdatedSongs(int count, String langs) throws CException {
        checkConnection();

        // The condition ends with the bare column A.author_lang_id so that the IN list below can
        // be appended to it.
        String query = "SELECT song_rating," +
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
                "A.author_name, se_is_fav" +
                " FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id" +
                " WHERE C.song_guid_lo_id=S.song_guid_lo_id" +
                " AND C.song_guid_hi_id=S.song_guid_hi_id" +
                " AND A.author_guid_lo_id=C.author_guid_lo_id" +
                " AND A.author_guid_hi_id=C.author_guid_hi_id" +
                " AND S.song_hidden=0 AND S.song_system=1 AND A.author_lang_id";
        // langs is inserted verbatim as a comma-separated list, so 1,2 gives author_lang_id IN
        // (1,2). When langs is empty, the bare column is the condition, which passes rows whose
        // language id is non-zero.
        if(!TextUtils.isEmpty(langs)){
            query += " IN ("+ langs +")";
        }
        query += " ORDER BY S.song_modified DESC LIMIT ?";

        // count is bound to the LIMIT placeholder as a string.
        CASdkDbStatement cursor = mConnection.rawQuery(query, new String []{String.valueOf(count)});
        // count also sets the list's initial capacity.
        ArrayList<CSAConnection> result = new ArrayList<>(count);

        try{
            while(cursor.step()){
                result.add(fetchRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

    /**
     * Returns up to count visible system songs in the given languages, highest song_rating first.
     */
    public ArrayList<CSAConnection> getTopSongs(int count, String langs) throws CException {
        checkConnection();
        String query = "SELECT song_rating," +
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
                "A.author_name, se_is_fav" +
                " FROM GS_SA C, GS_SONGS2 S, GS_AUTHORS2 A LEFT JOIN GS_SONG_EXT E ON se_guid_lo_id=C.song_guid_lo_id AND se_guid_hi_id=C.song_guid_hi_id" +
                " WHERE C.song_guid_lo_id=S.song_guid_lo_id" +
                " AND C.song_guid_hi_id=S.song_guid_hi_id" +
                " AND A.author_guid_lo_id=C.author_guid_lo_id" +
                " AND A.author_guid_hi_id=C.author_guid_hi_id" +
                " AND S.song_hidden=0 AND S.song_system=1 AND A.author_lang_id";
        // Unlike getLastUpdatedSongs, the IN list is always appended, so langs must hold a list
        // such as 1,2.
        query += " IN ("+ langs +")";
        // Ordered by the link's rating, so a song with several authors may fill more than one of
        // the count slots.
        query += " ORDER BY song_rating DESC LIMIT ?";

        CASdkDbStatement cursor = mConnection.rawQuery(query, new String []{String.valueOf(count)});
        ArrayList<CSAConnection> result = new ArrayList<>(count);

        try{
            while(cursor.step()){
                result.add(fetchRow(cursor));
            }
        }finally{
            cursor.close();
        }
        return result;
    }

}
