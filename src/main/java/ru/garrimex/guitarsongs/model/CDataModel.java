/*
 * Coordinates song, author, folder and playlist changes across the database tables reached through
 * a CADbEngine, and keeps dirty flags that tell other code which lists need reloading. Deletions
 * treat system rows differently from user rows: system rows are hidden or marked removed, user
 * rows are marked removed or deleted. Multi-table writes for a deletion run inside one
 * beginTransaction/endTransaction pair. The copy and edit paths turn system songs and authors into
 * non-system copies with fresh random GUIDs. Mutating methods raise the flags, and callers lower
 * them with the clear* methods; the instance also owns one CAudioPlayer.
 */
package ru.garrimex.guitarsongs.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.audio.CAudioPlayer;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.TTypInstrument;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthorExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableComment;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;

public class CDataModel {

	/**
	 * Taken from the application singleton rather than the constructor argument; it receives the
	 * warnings from exceptions that methods here swallow.
	 */
	protected final CAnalytics mAnalytics;
	/**
	 * Dirty flags: each is raised by a mutating method or a setup* call and stays true until the
	 * matching clear* call, so readers check is*Changed, reload, then clear.
	 */
	private boolean mFavAuthorsChanged = false;
	private boolean mMyAuthorsChanged = false;
	private boolean mAuthorsChanged = false;
	private boolean mSongsChanged = false;
	private boolean mLanguagesChanged = false;
	private final CAudioPlayer mAudioPlayer;

	public CDataModel(CAApplication context) {
		mAnalytics = CAApplication.getInstance().getAnalytics();
		mAudioPlayer = new CAudioPlayer(context);
	}

	/**
	 * Despite the name, this raises the author flags so the author lists are rebuilt; the song and
	 * language flags are left as they are.
	 */
	public void clear() {
		setupMyAuthorsChangedFlag();
		setupFavAuthorsChangedFlag();
	}

	/**
	 * Returns the row count from the final author-table call, or -1 if any step throws. The
	 * finally block raises both author flags on success and on failure.
	 */
	public int deleteAuthor(CADbEngine dbEngine, CAuthorData author) {
		int result = -1;
		try {
			CADbTableSong songsTable = dbEngine.getTableSong();
			CADbTableSongExt sedTable = dbEngine.getTableSongExt();
			CADbTableSAConnection saTable = dbEngine.getTableSAConnection();
			CADbTableAuthor authorsTable = dbEngine.getTableAuthor();
			CADbTableAuthorExt aedTable = dbEngine.getTableAuthorExt();
			CADbTablePlaylist pTable = dbEngine.getTablePlaylist();
			if (author.isSystem()) {
				// system authors are only hidden, their songs are removed
				ArrayList<CSongData> songs = saTable.getSongsByAuthor(author, true);
				// Songs are read before the transaction opens, so only the writes are grouped.
				dbEngine.beginTransaction();
				try {
					for (CSongData song : songs) {
						songsTable.delete(song.getGuid());
						sedTable.markRemoved(song.getGuid());
						pTable.markRemoved(song.getGuid());
						saTable.delete(song.getGuid(), author.getGuid());
					}
					// Records the author as hidden in the extension table as well as in the author
					// row's hidden field below.
					aedTable.insertOrUpdate(author.getGuid(), true, 0);
					result = authorsTable.updateHiddenField(author.getGuid(), true);
					dbEngine.setTransactionSuccessful();
				} finally {
					dbEngine.endTransaction();
				}
			} else {
				// A user author's songs are only marked removed, not deleted, and the author row
				// itself is deleted.
				ArrayList<CSongData> songs = saTable.getSongsByAuthor(author, true);
				dbEngine.beginTransaction();
				try {
					for (CSongData song : songs) {
						songsTable.markRemoved(song.getGuid());
						sedTable.markRemoved(song.getGuid());
						pTable.markRemoved(song.getGuid());
						saTable.delete(song.getGuid(), author.getGuid());
					}
					result = authorsTable.delete(author);
					dbEngine.setTransactionSuccessful();
				} finally {
					dbEngine.endTransaction();
				}
			}
		} catch (Exception e) {
			// -1 also covers a throw after some rows were already written inside the transaction.
			result = -1;
		} finally {
			setupFavAuthorsChangedFlag();
			setupMyAuthorsChangedFlag();
		}
		return result;
	}

	/**
	 * Reports nothing to the caller and shows error code 148 on any exception. endTransaction in
	 * finally runs on every path, so the beginTransaction above must succeed first.
	 */
	public void deleteSong(CADbEngine dbEngine, CSongData song) {
		try {
			dbEngine.beginTransaction();
			CADbTablePlaylist pTable = dbEngine.getTablePlaylist();
			CADbTableSong songsTable = dbEngine.getTableSong();
			CADbTableSongExt sedTable = dbEngine.getTableSongExt();
			// 65535 means success; the transaction is committed only then
			int code = 65535;
			if (song.isSystem()) {
				song.setHidden(true);
				songsTable.updateHidden(song);
				sedTable.markRemoved(song.getGuid());
				pTable.markRemoved(song.getGuid());
			} else {
				CADbTableSAConnection saTable = dbEngine.getTableSAConnection();
				ArrayList<CAuthorData> authors = saTable.getAuthorsBySong(song);
				// code is overwritten for each author, so only the last connection's delete
				// decides the commit. For example, two authors whose deletes return 1 then 0 leave
				// 147, and the transaction is not marked successful. With no authors, code stays
				// 65535.
				for (CAuthorData author : authors) {
					int res = saTable.delete(song.getGuid(), author.getGuid());
					if (res > 0) {
						code = 65535;
						continue;
					}
					code = 147;
				}
				songsTable.markRemoved(song.getGuid());
				sedTable.markRemoved(song.getGuid());
				pTable.markRemoved(song.getGuid());
			}
			if (code == 65535) {
				dbEngine.setTransactionSuccessful();
			}
		} catch (Exception e) {
			CDisplayError.showUnknownError(CAApplication.getInstance(), 148);
		} finally {
			dbEngine.endTransaction();
		}
	}

	public void updateSongFavStatus(CADbEngine dbEngine, CSongData song) {
		this.updateSongFavStatus(dbEngine, song.getGuid(), song.isFav());
	}

	/**
	 * Raises the favourite-author and song flags only when the update does not throw; a failure is
	 * just logged.
	 */
	public void updateSongFavStatus(CADbEngine dbEngine, UUID songGuid, boolean isFav) {
		try {
			CADbTableSongExt sedTable = dbEngine.getTableSongExt();
			sedTable.updateFavStatus(songGuid, isFav);
			mFavAuthorsChanged = true;
			mSongsChanged = true;
		} catch (Exception e) {
			mAnalytics.eventWarning("DM::" + e.toString());
		}
	}

	public void addSongToPlaylist(CADbEngine dbEngine, CSongData song, int folderId) {
		try {
			CADbTablePlaylist pTable = dbEngine.getTablePlaylist();
			pTable.insert(folderId, song.getGuid(), 0, 0,false);
		} catch (Exception e) {
			mAnalytics.eventWarning("DM::" + e.toString());
		}
	}

	/**
	 * Copies each item under a user author of the same name. The first failure stops the loop and
	 * leaves earlier copies in place. The toast showing items.size() appears only when every copy
	 * succeeds.
	 */
	public void copyToMySongs(CADbEngine dbEngine, ArrayList<? extends CSAConnection> items) {
		try {
			for (CSAConnection entity : items) {
				copyToMySongs(dbEngine, entity.getGuidSong(), entity.getAuthor().getName());
			}
			mMyAuthorsChanged = true;
			Context context = CAApplication.getInstance().getApplicationContext();
			CDisplayError.showText(context, context.getString(R.string.copiedSongs, items.size()));
		} catch (Exception e) {
			mAnalytics.eventWarning("DM::" + e.toString());
		}
	}

	/**
	 * Reinserts the loaded song as a new row with a random GUID and the system flag cleared, then
	 * links it to a non-system author at order 0. Nothing here wraps the two inserts in a
	 * transaction.
	 */
	private void copyToMySongs(CADbEngine dbEngine, UUID songGuid, String authorName) throws CException {
		CADbTableSong songsTable = dbEngine.getTableSong();
		CADbTableAuthor authorsTable = dbEngine.getTableAuthor();
		CADbTableSAConnection saTable = dbEngine.getTableSAConnection();

		CSongData song = songsTable.getByGuid(songGuid);
		song.setGuid(UUID.randomUUID());
		song.setSystem(false);
		List<CAuthorData> existedAuthors = authorsTable.getByName(authorName);
		CAuthorData existedAuthor = getNonSystemAuthor(authorsTable, authorName, existedAuthors);

		songsTable.insert(song);
		saTable.insert(song.getGuid(), existedAuthor.getGuid(), 0);
	}

	/**
	 * Picks the first non-system author but replaces it with the next visible one. For example,
	 * [system A, hidden B, visible C] yields C, while [hidden B] yields B, which is then unhidden.
	 * If there is no non-system candidate, a new author is inserted.
	 */
	public CAuthorData getNonSystemAuthor(CADbTableAuthor authorsTable, String authorName, List<CAuthorData> existedAuthors) throws CException {
		CAuthorData existedAuthor = null;
		if (existedAuthors != null && existedAuthors.size() > 0) {
			// prefer a visible non-system author, otherwise take the first non-system one
			for (CAuthorData candidate : existedAuthors) {
				if (candidate == null) continue;
				if (candidate.isSystem()) continue;
				if (existedAuthor == null) {
					existedAuthor = candidate;
					continue;
				}
				if (candidate.isHidden()) continue;
				existedAuthor = candidate;
				break;
			}
			// Unhides the chosen author both in memory and in the table, so a copied song never
			// lands under a hidden author.
			if (existedAuthor != null && existedAuthor.isHidden()) {
				existedAuthor.setHidden(false);
				authorsTable.updateHiddenField(existedAuthor.getGuid(), false);
			}
		}
		if (existedAuthor == null) {
			// The new author gets no language id, unlike insertAuthor.
			CAuthorData newAuthor = new CAuthorData();
			newAuthor.setName(authorName);
			newAuthor.setGuid(UUID.randomUUID());
			newAuthor.setSystem(false);
			authorsTable.insert(newAuthor);
			existedAuthor = newAuthor;
		}
		return existedAuthor;
	}

	public CFolderData insertFolder(CADbEngine dbEngine, String name, boolean isVirtual) {
		try {
			CADbTableFolder folderTable = dbEngine.getTableFolder();
			CFolderData data = new CFolderData();
			data.setName(name);
			data.setVirtual(isVirtual);
			long id = folderTable.insert(data);
			// The long row id is narrowed to int; any exception makes the method return null.
			data.setId((int) id);
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public CAuthorData insertAuthor(CADbEngine dbEngine, String name, int langId) throws CException {
		CADbTableAuthor authorTable = dbEngine.getTableAuthor();
		CAuthorData author = new CAuthorData();
		author.setName(name);
		author.setLangId(langId);
		author.setGuid(UUID.randomUUID());
		author.setSystem(false);
		authorTable.insert(author);
		// Runs only if insert did not throw, so the flag marks only real additions.
		this.setupMyAuthorsChangedFlag();
		return author;
	}

	/**
	 * The instrument is stored as a numeric string; a non-numeric value or a rejected number falls
	 * back to acoustic guitar, which is also the default.
	 */
	public static TTypInstrument getAccordType(Context context){
		String accordType = CSettings.getPreference(context, TSettings.EInstrument,
				String.valueOf(TTypInstrument.EAcousticGuitar.getValue()));
		TTypInstrument instrument;
		try{
			instrument = TTypInstrument.getEnum(Integer.valueOf(accordType));
		} catch (Exception e){
			instrument = TTypInstrument.EAcousticGuitar;
		}
		return instrument;
	}

	public boolean removeSongFromFolder(CADbEngine dbEngine, int folderId, CSongData song) {
		try {
			if (song != null) {
				CADbTablePlaylist playlistTable = dbEngine.getTablePlaylist();
				int result = playlistTable.markRemoved(folderId, song.getGuid());
				// Any result of zero or more counts as success, including zero rows; a null song
				// or an exception gives false.
				if (result >= 0) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * User songs come back as loaded. A system song is copied with refGuid set to the original
	 * GUID and its own GUID set to null, so saving it creates a separate user song.
	 */
	public CSongData getSongForEdit(CADbEngine dbEngine, UUID guid) {
		CSongData song;
		CSongData realSong = null;
		song = this.getSongByGuid(dbEngine, guid);
		if (song != null) {
			if (song.isSystem()) {
				if (realSong != null) {
					song = realSong;
				} else {
					// system songs are edited as a new user copy referring to the original
					song = new CSongData(song);
					song.setRefGuid(song.getGuid());
					song.setGuid((UUID) null);
					song.setSystem(false);
				}
			}
		}
		return song;
	}

	public CSongData getSongByGuid(CADbEngine dbEngine, UUID guid) {
		CSongData song;
		try {
			CADbTableSong songsTable = dbEngine.getTableSong();
			CADbTableSongExt sedTable = dbEngine.getTableSongExt();
			CSongExtData sed = sedTable.getByGuid(guid);
			song = songsTable.getByGuid(guid);
			// Extension data such as the favourite status is merged only when present and not
			// marked removed. A missing song still returns null, and a CException is reported as
			// an error event before null is returned.
			if (song != null && sed != null && !sed.isSedRemoved()) {
				song.update(sed);
			}
			return song;
		} catch (CException e) {
			CAApplication.getInstance().getAnalytics().createErrorEvent("CDM::getSongByGuid", e.getMessage());
		}
		return null;
	}

	public int getCommentsCount(CADbEngine dbEngine, UUID songGuid) {
		try {
			CADbTableComment commentTable = dbEngine.getTableComment();
			// A CException yields 0, which looks the same as a song with no comments.
			return commentTable.getRowCount(songGuid);
		} catch (CException e) {
			return 0;
		}
	}

	public CAuthorData getExistedAuthorByName(CADbEngine dbEngine, String authorName, boolean isSystem) {
		try {
			CADbTableAuthor authorsTable = dbEngine.getTableAuthor();
			List<CAuthorData> authors = authorsTable.getByName(authorName);
			for (CAuthorData author : authors) {
				if (author.isHidden()) continue;
				// The XOR skips authors whose system flag differs from isSystem; the first visible
				// match in table order wins.
				if (author.isSystem() ^ isSystem) continue;
				return author;
			}
		} catch (CException e) {
		}
		return null;
	}

	/**
	 * The result is parallel to folders: index i is true when any playlist row for the song has
	 * folder i's id.
	 */
	public ArrayList<Boolean> getCheckedFolders(CADbEngine dbEngine, UUID songGuid, ArrayList<CFolderData> folders) throws CException{
		CADbTablePlaylist playlistTable = dbEngine.getTablePlaylist();
		ArrayList<CPlaylistData> pdatas = playlistTable.selectByGuid(songGuid);
		int count = folders.size();
		ArrayList<Boolean> result = new ArrayList<>(count);
		for(int i = 0; i < count; i++){
			CFolderData folder = folders.get(i);
			boolean isChecked = false;
			for (CPlaylistData pdata : pdatas){
				if(pdata.getFolderId() == folder.getId()){
					isChecked = true;
					break;
				}
			}
			result.add(isChecked);
		}
		return result;
	}

	/**
	 * Prefers a visible user author. Otherwise it creates a user copy of a visible system author,
	 * or a new author with language 0. If the insert throws, the unsaved author is still returned.
	 */
	public CAuthorData getOrCreateAuthorByName(CADbEngine dbEngine, String authorName) {
		CAuthorData author = getExistedAuthorByName(dbEngine, authorName, false);
		if (author == null) {
			author = getExistedAuthorByName(dbEngine, authorName, true);
			if (author == null) {
				author = new CAuthorData();
				author.setName(authorName);
				author.setLangId(0);
			} else {
				author = new CAuthorData(author);
			}
			author.setGuid(UUID.randomUUID());
			author.setSystem(false);
			try {
				CADbTableAuthor authorsTable = dbEngine.getTableAuthor();
				authorsTable.insert(author);
			} catch (CException e) {

			}
		}
		return author;
	}

	public void setupFavAuthorsChangedFlag() {
		mFavAuthorsChanged = true;
	}

	public void clearFavAuthorsChangedFlag() {
		mFavAuthorsChanged = false;
	}

	public boolean isFavAuthorsChanged() {
		return mFavAuthorsChanged;
	}

	public void setupMyAuthorsChangedFlag() {
		mMyAuthorsChanged = true;
	}

	public void clearMyAuthorsChangedFlag() {
		mMyAuthorsChanged = false;
	}

	public boolean isMyAuthorsChanged() {
		return mMyAuthorsChanged;
	}

	public void setupAuthorsChangedFlag() {
		mAuthorsChanged = true;
	}

	public void clearAuthorsChangedFlag() {
		mAuthorsChanged = false;
	}

	public boolean isAuthorsChanged() {
		return mAuthorsChanged;
	}

	public void setupSongsChangedFlag() {
		mSongsChanged = true;
	}

	public void clearSongsChangedFlag() {
		mSongsChanged = false;
	}

	public void setupAccordsChangedFlag() {
	}

	public void setupLanguagesChangedFlag() {
		mLanguagesChanged = true;
	}

	public boolean isLanguagesChanged() {
		return mLanguagesChanged;
	}

	public void clearLanguagesChangedFlag() {
		mLanguagesChanged = false;
	}

	public boolean isSongsChanged() {
		return mSongsChanged;
	}


	/**
	 * The one player created in the constructor, shared by every caller.
	 */
	public CAudioPlayer getAudioPlayer() {
		return mAudioPlayer;
	}


	public ArrayList<CFolderData> getAvailableFolders(CADbEngine dbEngine) throws CException{
		CADbTableFolder folderTable = dbEngine.getTableFolder();
		ArrayList<CFolderData> folders = folderTable.getAllPlaylistFoldersForView(true);
		return folders;
	}

	/**
	 * csas must not be empty. Several songs are added only to folderIds[0], and any other ids are
	 * ignored. A single song has its playlist rows replaced by exactly folderIds.
	 */
	public void updateSongsPlaylists(Context context, CADbEngine dbEngine, ArrayList<CSAConnection> csas, int[] folderIds){
		if (csas.size() > 1) {
			int folderId = folderIds[0];
			for (CSAConnection csa : csas) {
				addSongToPlaylist(dbEngine, csa.getSong(), folderId);
			}
			CFolderData folder;
			try {
				CADbTableFolder folderTable = dbEngine.getTableFolder();
				folder = folderTable.getById(folderId);
				CDisplayError.showText(context, context.getString(R.string.songsAddedToPlaylist_, folder.getName()));
			} catch (CException e) {
				mAnalytics.eventWarning("DM::" + e.toString());
			}
		} else {
			// a single song gets exactly the given set of playlists
			CSongData song = csas.get(0).getSong();
			try {
				CADbTablePlaylist playlistTable = dbEngine.getTablePlaylist();
				// If the delete fails it is logged, and the adds below still run.
				playlistTable.delete(song.getGuid());
			} catch (Exception e) {
				mAnalytics.eventWarning("DM::" + e.toString());
			}
			for (int folderId : folderIds) {
				addSongToPlaylist(dbEngine, song, folderId);
			}
		}
	}

	public void preferencesUpdated() {
		this.setupAccordsChangedFlag();
	}
}
