/*
 * Restores a list of authors from the server. For each author it fetches that author's songs and
 * links and feeds the response to a parser whose callbacks update the local tables, then un-hides
 * or deletes the author. Authors are processed in list order, and the loop stops at the first code
 * that is not 65535. Setup failures report 128 and per-author exceptions 129, and the final code
 * is sent in a restore-authors-complete intent.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthorExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.server.parser.CAuthorsSongsSyncParser;
import ru.garrimex.guitarsongs.server.parser.IAuthorsSongsSyncParserObserver;

public final class CRestoreAuthorsTask extends CSyncSongServerBaseTask {
	
	private final ArrayList<CAuthorData> mAuthors;

	public CRestoreAuthorsTask(ITaskManager taskManager, Context context,
			ArrayList<CAuthorData> authors) {
		super(taskManager, context);
		mAuthors = authors;
	}

	@Override
	public void runTask() {
		Context context = mContext.get();
		if (context == null) {
			return;
		}
		publishProgress(context.getResources().getString(R.string.inetReceiveMessage));
		int code = 65535;
		
		try {
			initRemovedLangIds();
            code = initMaxProgress(-1);
    	} catch (Exception e) {
    		mAnalytics.createErrorEvent("RAT::runTask 00", e.toString());
    		code = 128;
    	}
		code = checkCancel(code);
		
		// An empty list sends the setup code unchanged; a failed setup code breaks the loop on its
		// first pass.
		for (CAuthorData author : mAuthors) {
    		if (code != 65535) {
    			break;
    		}
    		try {
    			code = restoreAuthor(author);
    		} catch (Exception e) {
    			mAnalytics.createErrorEvent("RAT::runTask 0", e.toString());
    			code = 129;
    		}
    		if (code != 65535) {
    			break;
    		}
		}
		code = checkCancel(code);
    	
    	hideProgressDialog();
    	sendResult(code);
	}
	
	private void sendResult(int code) {
    	Context context = mContext.get();
		if (context == null) {
			return;
		}
    	Intent intent = new Intent("ru.garrimex.guitarsongs.v2.restoreAuthorsFromServerComplete");
	    intent.putExtra("DATA_RESULT_CODE", code);
	    mObserver.postResult(this, intent);		
	}
	
	private int restoreAuthor(CAuthorData author) 
			throws CException, IOException {
		// The author's GUID is sent as the g query parameter. A transport code other than 65535 is
		// raised as CException(code + 1000), so 7 becomes 1007, which runTask catches, logs and
		// turns into 129.
		CServerBaseTask.TResult result = getServerResponse(
                "https://app.example:8443/servlets/get_authors_songs?g=" + author.getGuid());
		if (result.code != 65535) {
			throw new CException(result.code + 1000);
		}
		return parseSyncResponse(author, result.response);
	}
	
    private int parseSyncResponse(final CAuthorData author, String response) throws CException {
    	final CADbTableAuthor authorsTable = mDbEngine.getTableAuthor();
    	final CADbTableAuthorExt aedTable = mDbEngine.getTableAuthorExt();
    	final CADbTableSong songsTable = mDbEngine.getTableSong();
    	final CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
    	final CADbTablePlaylist playlistTable = mDbEngine.getTablePlaylist();
    	final CADbTableSAConnection csaTable = mDbEngine.getTableSAConnection();
    	CAuthorsSongsSyncParser parser = new CAuthorsSongsSyncParser(
    			new IAuthorsSongsSyncParserObserver() {
			@Override
			public int authorParsed(CAuthorData parsedAuthor) throws Exception {
				// A server-hidden author is deleted locally. Otherwise its name, language and
				// abusive flag are copied onto the local object, which is saved only by the update
				// after parsing. aedTable.insertOrUpdate runs in both cases.
				if (parsedAuthor.isHidden()) {
					authorsTable.delete(author);
		    	} else {
		    		author.setName(parsedAuthor.getName());
		    		author.setLangId(parsedAuthor.getLangId());
		    		author.setAbusive(parsedAuthor.isAbusive());
		    	}
		    	aedTable.insertOrUpdate(author.getGuid(), false, 0);
				return 65535;
			}
			
			@Override
			public int songParsed(CSongData song, int langId) throws Exception {
				int result = 1;
				// Once the task is cancelled, songs and links are skipped and the callback returns
				// 1 instead of 65535.
				if (!isCancelled()) {
					syncSong(songsTable,
					        sedTable,
					        playlistTable,
							song,
							true);
					result = 65535;
				}
				return result;
			}
			
			@Override
			public int connectionParsed(CSAConnection newCsa, int langId) throws CException {
				int result = 1;
				if (!isCancelled()) {
					syncConnection(csaTable, newCsa, true);
					result = 65535;
				}
				return result;
			}
		});
    	int code = parser.parse(response);
    	// 65535 un-hides and saves the author. Parser code 8 deletes the author but is still
    	// reported as success, and any other code is returned unchanged.
    	if (code == 65535) {
    		author.setHidden(false);
    		authorsTable.update(author);
    	} else if (code == 8) { 
    		authorsTable.delete(author);
    		code = 65535;
    	}
    	return code;
    }

}
