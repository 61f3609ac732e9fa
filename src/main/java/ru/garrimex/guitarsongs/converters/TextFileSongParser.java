/*
 * Reads a text file line by line and turns the records delivered by the inherited parsing into
 * songs, folders, playlist entries and favourites held in four lists. setFile must come first: it
 * checks the extension, derives default song and author names from the file and its folder, picks
 * an encoding and opens the reader. parse stores the progress tracker, runs the inherited parse,
 * which is fed through hasNextLine and getNextLine with a one-line lookahead, and then closes the
 * reader. Results accumulate until clear is called, so one instance can be reused for several
 * files.
 */
package ru.garrimex.guitarsongs.converters;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.utils.CAMime;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.taskmanager.IProgressTracker;

public class TextFileSongParser extends AbstractSongParser implements FileSongParser {

    /**
     * Opened by setFile and closed at the end of parse.
     */
    protected BufferedReader mDataStream;

    /**
     * Assigned at the start of parse; both line hooks dereference it, so they must not run before
     * parse.
     */
    private IProgressTracker mProgressTracker;

    private final List<CSAConnection> mSongs = new ArrayList<CSAConnection>();
    private final List<CFolderData> mFolders = new ArrayList<CFolderData>();
    private final List<CPlaylistData> mPlaylists = new ArrayList<CPlaylistData>();
    private final List<CSAConnection> mFavs = new ArrayList<CSAConnection>();

	/**
	 * Number of lines handed out since the last setFile(stream); zero marks the first line, which
	 * is the only one checked for a BOM.
	 */
	private int linesProceed = 0;

	protected final Context mContext;

	public TextFileSongParser(Context context) {
    	mContext = context;
	}
    
    /**
     * Имеется ли следующая сторка для парсинга
     */
    @Override
    protected boolean hasNextLine() {
    	// Cancelling ends parsing by reporting that no lines remain.
    	if (mProgressTracker.isCanceled()) {
    		return false;
    	}
    	
    	boolean result = true;
    	// A line read here is held in currentLine, so repeated calls do not consume further lines
    	// and getNextLine returns the same line.
    	if (currentLine == null) {
	        try {
	        	String str = mDataStream.readLine();
	            if (str != null) {
	            	currentLine = str;
	            } else { result = false; }
	        } catch (IOException e) {
	        	// A read error is treated as end of input.
	        	result = false;
	        }
    	}
        return result;
    }
    
    /**
     * Lookahead line filled by hasNextLine; null when nothing is buffered.
     */
    private String currentLine;
    
    /**
     * Взять следующую или текущую строку для парсинга
     */
    @Override
    protected String getNextLine() {
    	String data = null;
    	if (currentLine != null) {
    		data = currentLine;
    	} else {
	        // No lookahead pending: read directly; on an IOException data stays null.
	        try {
	        	data = mDataStream.readLine();
	        } catch (IOException e) {
	        }
    	}
    	//удалим BOM в начале первой строки
    	if ((linesProceed == 0) && (data != null) && (data.length() > 3)) {
    		if (data.charAt(0) == 0xFEFF) {
    			data = data.substring(1);
    		}
    	}
    	linesProceed++;
    	// Reports the running line count as progress text.
    	mProgressTracker.onProgress(mContext.getResources().getString(R.string.readingFileProgress, linesProceed));
        
        // Clears the lookahead so the next call reads a fresh line.
        currentLine = null;
        return data;
    }
    
    public void setFile(File file) throws UnsupportedEncodingException, FileNotFoundException {
    	String ext = CAMime.getFileExtensionFromUrl(CAFileSystem.getCanonicalPath(file));
		// Any extension other than "txt" is rejected with UnsupportedEncodingException before
		// anything is opened.
		if (!"txt".equals(ext)) {
			throw new UnsupportedEncodingException("Wrong format");
		}
		
        String defaultSongName = file.getName();
        // Only the last extension is removed: "Song.v2.txt" gives the default name "Song.v2".
        int pos = defaultSongName.lastIndexOf('.');
        if (pos >= 0) {
        	defaultSongName = defaultSongName.substring(0, pos);
        }
        setDefaultSongName(defaultSongName);
        
        File folder = file.getParentFile();
        String defaultSongAuthor = folder.getName();
        setDefaultAuthorName(defaultSongAuthor);

        String encoding;
        String lang_id = mContext.getString(ru.garrimex.guitarsongs.donate.R.string.lang_id);
        // Byte-based detection runs only when the lang_id resource equals "1"; otherwise UTF-8 is
        // assumed.
        if ("1".equals(lang_id)) {
        	encoding = EncodingDetector.detect(file);
        } else {
        	encoding = "UTF-8";
        }
        
        InputStream stream = new FileInputStream(CAFileSystem.getCanonicalPath(file));
        // If the reader cannot be created for this encoding, the stream is closed here and the
        // exception rethrown; otherwise the reader owns it and parse closes it.
        try {
            setFile(stream, encoding);
        } catch (UnsupportedEncodingException e) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }
    
    public void setFile(InputStream stream, String encoding) throws UnsupportedEncodingException {
        InputStreamReader reader = new InputStreamReader(stream, encoding);
        mDataStream = new BufferedReader(reader);
        // Resets the counter so BOM stripping applies to this stream's first line.
        linesProceed = 0;
    }

    @Override
    public boolean parse(IProgressTracker progressTracker) {
    	// Stored before the inherited parse because the line hooks report progress and check
    	// cancellation through it.
    	mProgressTracker = progressTracker;
    	try {
    		super.parse();
    	} finally {
    		if (mDataStream != null) {
    			try {
    				mDataStream.close();
    			} catch (IOException e) {
    			}
    		}
    	}
        // True if any list is non-empty, including entries gathered before the last clear.
        return (mSongs.size() > 0) || (mPlaylists.size() > 0) || (mFavs.size() > 0) || (mFolders.size() > 0);
    }

    @Override
    public List<CSAConnection> getSongs() {
        return mSongs;
    }

    @Override
    public List<CFolderData> getFolders() {
        return mFolders;
    }

    @Override
    public List<CPlaylistData> getPlaylists() {
        return mPlaylists;
    }

    @Override
    public List<CSAConnection> getFavs() {
        return mFavs;
    }
    
    @Override
    protected void appendFolder(String folderId, String name) {
        CFolderData folder = new CFolderData();
        // Integer.valueOf throws NumberFormatException for a non-numeric id, and nothing is added.
        folder.setId(Integer.valueOf(folderId));
        folder.setName(name);
        mFolders.add(folder);
    }
    
    @Override
    protected void appendPlaylist(String idFolder, String num, String author_guid, String song_guid) {
        CPlaylistData plData = new CPlaylistData();
    	plData.setFolderId(Integer.valueOf(idFolder));
    	plData.setNum(Integer.valueOf(num));
    	// UUID.fromString throws IllegalArgumentException for a malformed guid, so the entry is
    	// not added.
    	plData.setGuidAuthor(UUID.fromString(author_guid));
    	plData.setGuidSong(UUID.fromString(song_guid));
    	mPlaylists.add(plData);
    }
    
    @Override
    protected void appendFav(String guidAuthor, String guidSong) {
        CSAConnection csas = new CSAConnection();
        csas.setGuidAuthor(UUID.fromString(guidAuthor));
        csas.setGuidSong(UUID.fromString(guidSong));
        mFavs.add(csas);
    }
    
	@Override
	protected boolean appendSong(String currentLang, boolean isSystem, String authorName, String authorGuid,
			String songName, String songGuid, StringBuilder sbComments, StringBuilder sbText, String sender, String source,
			int duration, int delay, int notation) {
		//если не пустой автор и название и есть текст
    	if ((authorName.length() > 0) && (songName.length() > 0)) {
    		boolean result = true;
			String text = sbText.toString();
            // Empty text also yields false with nothing stored.
            if (text.length() > 0) {
	            CSongData song = new CSongData();
	            if ((songGuid != null) && (songGuid.length() > 0)) {
	            	song.setGuid(java.util.UUID.fromString(songGuid));
	            } else {
	            	// Without a supplied guid each call gets a new random one, so the same song
	            	// parsed twice receives different guids.
	            	song.setGuid(java.util.UUID.randomUUID());
	            }
	            song.setName(songName);
	            song.setComments(sbComments.toString());
	            song.setText(text);
	            song.setSender(sender);
	            song.setDuration(duration);
	            song.setDelay(delay);
	            song.setSystem(isSystem);
	            song.setNotation(notation);
	            
	            CAuthorData author = new CAuthorData();
	            if ((authorGuid != null) && (authorGuid.length() > 0)) {
	            	author.setGuid(java.util.UUID.fromString(authorGuid));
	            } else {
	            	// Without a supplied guid the author's guid comes from the database lookup or
	            	// the name cache.
	            	author.setGuid(getAuthorGuid(authorName));
	            }
	            author.setName(authorName);
	            author.setSystem(isSystem);
	            
	            // Links author and song by guid and carries both objects for later storage.
	            CSAConnection connection = new CSAConnection();
	            connection.setGuidAuthor(author.getGuid());
	            connection.setGuidSong(song.getGuid());
	            connection.setSong(song);
	            connection.setAuthor(author);
	            
	            mSongs.add(connection);
            } else {
            	result = false;
            }
            return result;
	    }
    	return false;
	}
	
    /**
     * Name-to-guid map for this instance; clear does not empty it, so the same name keeps one guid
     * across all files this instance parses.
     */
    private Map<String, UUID> mAuthorGuidCache = new HashMap<String, UUID>();
    private UUID getAuthorGuid(String authorName) {
		UUID guid = null;
    	// Example: two files under a folder named "Artist" with no author guid both resolve to one
    	// guid, found once and then cached.
    	if (mAuthorGuidCache.containsKey(authorName)) {
    		guid = mAuthorGuidCache.get(authorName);
    	} else {
		    try {
		    	CADbEngine engine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
		    	CADbTableAuthor tableAuthor = engine.getTableAuthor();
			    // The first stored author with this name supplies the guid; any lookup exception
			    // is swallowed and the engine is released in finally.
			    List<CAuthorData> list = tableAuthor.getByName(authorName);
			    if (list.size() > 0) {
			    	CAuthorData author = list.get(0);
			    	guid = author.getGuid();
			    }
		    } catch (final Exception e) {
		    } finally {
		    	CAApplication.getInstance().getDbHolder().releaseDbEngine();
		    }
	    	if (guid == null) {
	    		// No stored author was found, so a random guid is created and cached for later
	    		// songs by the same name.
	    		guid = UUID.randomUUID();
	    	}
	    	mAuthorGuidCache.put(authorName, guid);
    	}
	    
	    return guid;
	}

	/**
	 * Empties the four result lists only; the reader, line counter and author cache are left as
	 * they are.
	 */
	public void clear() {
    	mSongs.clear();
    	mFolders.clear();
    	mPlaylists.clear();
    	mFavs.clear();
    }
    
}
