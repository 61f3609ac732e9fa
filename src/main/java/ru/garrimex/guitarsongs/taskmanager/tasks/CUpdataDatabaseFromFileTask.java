package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.utils.CAMime;
import ru.garrimex.guitarsongs.converters.COpenSongFileParser;
import ru.garrimex.guitarsongs.converters.FolderSongParser;
import ru.garrimex.guitarsongs.converters.ISongParser;
import ru.garrimex.guitarsongs.converters.TextFileSongParser;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.CDataModel;
import ru.garrimex.guitarsongs.taskmanager.IProgressTracker;

public final class CUpdataDatabaseFromFileTask extends CTask {
	
	private final String mFilepath;
	private final CAuthorData mDefaultAuthor;
	/**
	 * Maps each folder id read by a parser to the id it was stored under. appendFolders fills it,
	 * appendPlaylists reads it, and it is kept for every path of one run.
	 */
	private final Map<Integer, Integer> mFolderMap = new HashMap<Integer, Integer>();
	
	public CUpdataDatabaseFromFileTask(ITaskManager manager, Context context, CAuthorData defaultAuthor, String filepath) {
		super(manager, context);
		mFilepath = filepath;
		mDefaultAuthor = defaultAuthor;
	}
	
	@Override
	public void runTask() {	
		// Lets parsers report messages through publishProgress and stop early once this task is
		// cancelled.
		IProgressTracker tracker = new IProgressTracker() {
			
			@Override
			public void onProgress(String message) {
				publishProgress(message);
			}
			
			@Override
			public boolean isCanceled(){
				return CUpdataDatabaseFromFileTask.this.isCancelled();
			}
		};
		
		int count = 0;
		String[] filepaths = mFilepath.split(";");
		for(String path : filepaths) {
			File file = null;
			if(path.startsWith("file://")) {
				file = new File(Uri.parse(path).getPath());
			} else if(!path.startsWith("content://")) {
				file = new File(path);
			}
			if(file == null) {
				count += appendSongsFromStream(Uri.parse(path), tracker);
			} else {
				// A shortage stops the whole loop, and songs already added from earlier paths stay
				// in the database.
				if(!mDbEngine.checkFreeSpace(file.length())) {
					mObserver.showText(mContext.get().getString(R.string.notEnoughtFreeSpaceError));
					break;
				}
				count += appendSongsFromFile(file, tracker);
			}
		}
		
		hideProgressDialog();

		Intent intent = new Intent("ru.garrimex.guitarsongs.v2.importSongsComplete");
		// count is a sum of values that are never negative, so every run that reaches here sets
		// the result code.
		if(count >= 0)
			intent.putExtra("DATA_RESULT_CODE", 65535);
		intent.putExtra("DATA_IMPORT_SONGS_COUNT", count);
		mObserver.postResult(this, intent);
	}
	
	/**
	 * Any failure while opening or setting up the stream gives 0 songs instead of an exception.
	 */
	private int appendSongsFromStream(Uri uri, IProgressTracker progressTracker) {
		boolean isOk = true;
		ISongParser parser = null;
		int songsCount = 0;
		try {
			Context context = mContext.get();
			ContentResolver contentResolver = context.getContentResolver();
			InputStream inputStream = contentResolver.openInputStream(uri);
			TextFileSongParser fileParser = new TextFileSongParser(context);
			fileParser.setFile(inputStream, "UTF-8");
			parser = fileParser;
		} catch(Exception e) {
			isOk = false;
		}
		
		// The && skips parse when setup failed, which keeps the null parser from being used.
		isOk = isOk && parser.parse(progressTracker);
		isOk = isOk && !progressTracker.isCanceled();
		if(isOk)
			songsCount = appendSongs(parser, progressTracker);
		
		return songsCount;
	}
	
	/**
	 * Folders must come before playlists because appendPlaylists reads the ids that appendFolders
	 * put in mFolderMap. A CException while adding songs leaves the count at 0, but playlists and
	 * favourites are still added.
	 */
	private int appendSongs(ISongParser parser, IProgressTracker progressTracker) {
		List<CFolderData> folders = parser.getFolders();
		appendFolders(folders);
		List<CSAConnection> cons = parser.getSongs();
		int appendedSongsNum = 0;
		try {
			appendedSongsNum = appendSongs(cons, progressTracker);
		} catch (CException e) {}
		List<CPlaylistData> plList = parser.getPlaylists();
		appendPlaylists(plList);
		List<CSAConnection> favList = parser.getFavs();
		appendFavs(favList);

		return appendedSongsNum;
	}
	
	private void appendFolders(List<CFolderData> folders) {
		Context context = mContext.get();
		if(context == null)
			return;

		// All folders share one transaction, and it is marked successful only if every insert
		// passes. A CException is reported to analytics only.
		mDbEngine.beginTransaction();
		try {
			CADbTableFolder folderTable = mDbEngine.getTableFolder();
			for(CFolderData folder : folders) {
				int originalId = folder.getId();
				// shift the id until it no longer collides with an existing folder
				while(true) {
					CFolderData existedFolder = folderTable.getById(folder.getId());
					if(existedFolder == null)
						break;
					// Example: if ids 5 and 6 already exist, a parsed folder 5 is stored as 7 and
					// the map gets 5 -> 7.
					folder.setId(folder.getId() + 1);
				}
				mFolderMap.put(originalId, folder.getId());
				folderTable.insert(folder);
			}
			
			mDbEngine.setTransactionSuccessful();
		} catch (CException e) {
			mAnalytics.createErrorEvent("CUDFFT::appendFolders", e.toString());
		} finally {
			mDbEngine.endTransaction();
		}
	}

	private void appendPlaylists(List<CPlaylistData> plList) {
		Context context = mContext.get();
		if(context == null)
			return;

		mDbEngine.beginTransaction();
		try {
			CADbTablePlaylist playlistTable = mDbEngine.getTablePlaylist();
			for(CPlaylistData plData : plList) {
				// Swaps the parsed folder id for the id that folder was stored under.
				plData.setFolderId(mFolderMap.get(plData.getFolderId()));
				playlistTable.insert(plData);
			}

			mDbEngine.setTransactionSuccessful();
		} catch (CException e) {
			mAnalytics.createErrorEvent("CUDFFT::appendPlaylists", e.toString());
		} finally {
			mDbEngine.endTransaction();
		}
	}
	
	/**
	 * Marks each parsed favourite by song guid through the data model, all in one transaction.
	 * This method has no catch block, unlike the other append methods.
	 */
	private void appendFavs(List<CSAConnection> favList) {
		Context context = mContext.get();
		if(context == null)
			return;

		CDataModel model = CAApplication.getInstance().getModel();
		mDbEngine.beginTransaction();
		try {
			for(CSAConnection csa : favList)
				model.updateSongFavStatus(mDbEngine, csa.getSongGuidNotNull(), true);
			mDbEngine.setTransactionSuccessful();
		} finally {
			mDbEngine.endTransaction();
		}
	}
	
	/**
	 * Directories use FolderSongParser, files whose canonical path has the extension "html" use
	 * COpenSongFileParser, and all other files use TextFileSongParser. A missing context, an
	 * unsupported encoding or a missing file gives 0.
	 */
	private int appendSongsFromFile(File file, IProgressTracker progressTracker) {
		int songsCount = 0;
		boolean isOk = true;
		ISongParser parser = null;
		try {
			Context context = mContext.get();
			if(context != null) {
				if (file.isDirectory()) {
					FolderSongParser folderParser = new FolderSongParser(context);
					folderParser.setFolder(file);
					parser = folderParser;
				} else {
					String ext = CAMime.getFileExtensionFromUrl(CAFileSystem.getCanonicalPath(file));
					if("html".equals(ext)) {
						COpenSongFileParser fileParser = new COpenSongFileParser(context);
						fileParser.setFile(file);
						parser = fileParser;
					} else {
						TextFileSongParser fileParser = new TextFileSongParser(context);
						fileParser.setFile(file);
						parser = fileParser;
					}
				}
			} else
				isOk = false;
		} catch (UnsupportedEncodingException e) {
			isOk = false;
		} catch (FileNotFoundException e) {
			isOk = false;
		}

		isOk = isOk && parser.parse(progressTracker);
		isOk = isOk && !progressTracker.isCanceled();
		if(isOk)
			songsCount = appendSongs(parser, progressTracker);

		return songsCount;
	}

	/**
	 * Each connection gets its own transaction. Only connections that are newly inserted are
	 * counted, so songs that are skipped or already linked add nothing.
	 */
	private int appendSongs(List<CSAConnection> connections, IProgressTracker progressTracker) throws CException {
		Context context = mContext.get();
		if(context == null)
			return 0;
		
		int appendedSongsNum = 0;
		
		CADbTableAuthor authorTable = mDbEngine.getTableAuthor();
		CADbTableSong songTable = mDbEngine.getTableSong();
		CADbTableSAConnection connectionTable = mDbEngine.getTableSAConnection();

		for(CSAConnection con : connections) {
			CSongData song = con.getSong();
			CAuthorData author;
			// Songs that are not system songs take the default author when one is given. System
			// songs always keep their own author.
			if(mDefaultAuthor != null && !song.isSystem())
				author = mDefaultAuthor;
			else
				author = con.getAuthor();

			if(song.getGuid() == null)
				song.setGuid(UUID.randomUUID());
			
			// A system author is looked up by guid and inserted if absent. Any other author is
			// resolved by name, plus the author with the same guid, through the data model, and
			// its guid is then used.
			if(song.isSystem()) {
				CAuthorData existedAuthor = authorTable.getByGuid(author.getGuid());
				if(existedAuthor == null)
					authorTable.insert(author);
			} else {
				List<CAuthorData> existedAuthors = authorTable.getByName(author.getName());
				if(author.getGuid() != null)
					existedAuthors.add(authorTable.getByGuid(author.getGuid()));
				CDataModel model = CAApplication.getInstance().getModel();
				CAuthorData existedAuthor = model.getNonSystemAuthor(authorTable, author.getName(), existedAuthors);
				author.setGuid(existedAuthor.getGuid());
			}
			
			try {
				mDbEngine.beginTransaction();
				
				CSongData existedMySong = songTable.getByGuid(song.getGuid());
				// A system song overwrites the stored row with the same guid. A user song that
				// clashes gets a new random guid, so it is stored as a separate copy.
				if(song.isSystem()) {
					if(existedMySong != null)
						songTable.update(song);
					else
						songTable.insert(song);
				} else {
					if(existedMySong != null)
						song.setGuid(UUID.randomUUID());
					// continue still runs the finally block, so the transaction ends without being
					// marked successful.
					if(songTable.insert(song) < 0)
						continue;
				}

				CSAConnection existedCon = connectionTable.getByGuid(song.getGuid(), author.getGuid());
				// The link already exists, so the song write is kept but not counted.
				if(existedCon != null) {
					mDbEngine.setTransactionSuccessful();
					continue;
				}
				
				progressTracker.onProgress(context.getResources().getString(ru.garrimex.common.R.string.appending, song.getName()));
				
				con.setGuidAuthor(author.getGuid());
				con.setGuidSong(song.getGuid());
				if(connectionTable.insert(con) < 0)
					continue;
				
				appendedSongsNum++;
				
				mDbEngine.setTransactionSuccessful();
			} finally {
				mDbEngine.endTransaction();
			}
		}
		
		return appendedSongsNum;
	}
}
