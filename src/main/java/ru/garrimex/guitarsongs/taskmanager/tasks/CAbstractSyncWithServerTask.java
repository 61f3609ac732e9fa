package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.billing.util.CInstallerInfo;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.dbengine.TTypSetting;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorExtData;
import ru.garrimex.guitarsongs.dbengine.entities.CCommentData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;
import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;
import ru.garrimex.guitarsongs.dbengine.entities.CNicknameData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;
import ru.garrimex.guitarsongs.dbengine.entities.CUrlData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAccord;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthorExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableComment;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableFolder;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableLanguage;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableNickname;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSetting;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableUrl;
import ru.garrimex.guitarsongs.server.CAedServletResultParser;
import ru.garrimex.guitarsongs.server.CGetLanguagesServletResultParser;
import ru.garrimex.guitarsongs.server.CMsdServletResultParser;
import ru.garrimex.guitarsongs.server.CSedServletResultParser;
import ru.garrimex.guitarsongs.server.CSyncCommentsServletResultParser;
import ru.garrimex.guitarsongs.server.CSyncUrlsServletParser;
import ru.garrimex.guitarsongs.server.parser.CAccordsSyncParser;
import ru.garrimex.guitarsongs.server.parser.CAuthorsSyncParser;
import ru.garrimex.guitarsongs.server.parser.CBunchSyncParser;
import ru.garrimex.guitarsongs.server.parser.CNicknamesSyncParser;
import ru.garrimex.guitarsongs.server.parser.CPlaylistsSyncParser;
import ru.garrimex.guitarsongs.server.parser.CSongSyncParser;
import ru.garrimex.guitarsongs.server.parser.IAccordsSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.IAedSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.IAuthorsSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.IBunchSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.ICommentsSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.IMsdSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.INicknamesSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.IPlaylistsSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.ISedSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.ISongSyncParserObserver;
import ru.garrimex.guitarsongs.server.parser.IStringResponseParser;
import ru.garrimex.guitarsongs.server.parser.IUrlsSyncParserObserver;

/**
 * Задача синхронизации данных приложения с сервером: песни, авторы, аккорды, комментарии, ссылки, псевдонимы,
 * плейлисты и пользовательские данные.
 */
public class CAbstractSyncWithServerTask extends CSyncSongServerBaseTask {
	/**
	 * Notices about newly added languages, shown above the progress percent.
	 */
	private String mStaticProgress = "";
	/**
	 * Author guids hidden locally. syncAuthor uses them to set the hidden flag.
	 */
	private ArrayList<UUID> mNeedToRemoveAuthors;
	/**
	 * Accords sync time received from the server. It is saved only after a successful accords
	 * sync.
	 */
	private int mSyncAccordsTime;
	/**
	 * Songs applied during the regular sync, used by doUpdateLastAppendSongsFolder.
	 */
	private int mSyncedSongCount;

	public CAbstractSyncWithServerTask( ITaskManager observer, Context creatorContext, boolean silentMode ) {
		super( observer, creatorContext, silentMode );
	}

	@Override
	public void runTask() {
		// 65535 is the value that lets each following stage run, and it is the only code for which
		// sendResult stores the sync dates. If the context is gone, nothing is sent.
		int result = 65535;
		Context context = this.mContext.get();
		if ( context != null ) {
			if ( !this.isFreeSpaceEnough() ) {
				result = 51;
				this.hideProgressDialog();
				this.sendResult( result );
			}
			else {
				this.publishProgress( context.getResources().getString( R.string.inetReceiveMessage ) );

				this.mSyncedSongCount = 0;

				boolean needSyncSongs = CSettings.getSyncData( this.mContext.get(), 1 );
				boolean needSyncAccords = CSettings.getSyncData( this.mContext.get(), 4 );
				boolean needSyncExtData = CSettings.getSyncData( this.mContext.get(), 2 );
				boolean needSyncMySongs = CSettings.getSyncData( this.mContext.get(), 3 );

				try {
					// Инициализация списка идентификаторов удаленных языков.
					this.initRemovedLangIds();

					// The author ext upload runs first because its result updates the AuthorExt
					// table, which is read later for mNeedToRemoveAuthors.
					if ( needSyncExtData ) {
						result = this.uploadAuthorExtData();
					}

					result = this.checkCancel( result );
					if ( result == 65535 && needSyncExtData ) {
						result = this.uploadSongExtData();
					}
				}
				catch ( Exception ex ) {
					this.mAnalytics.createErrorEvent( "SWST::runTask 0", ex.toString() );
					result = 101;
				}

				result = this.checkCancel( result );

				// A CException here is only logged. result keeps its earlier value of 65535, so
				// the later stages still run.
				if ( result == 65535 && needSyncMySongs ) {
					try {
						result = this.doSyncMySongs();
					}
					catch ( CException e ) {
						this.mAnalytics.createErrorEvent( "SWST::sync_my", e.toString() );
					}
				}

				result = this.checkCancel( result );

				if ( result == 65535 ) {
					// Инициализируем данные для вычисления прогресса синхронизации песен с сервером
					try {
						result = this.initMaxProgress( -1 );
					}
					catch ( Exception ex ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask 00", ex.toString() );
						result = 120;
					}
				}

				result = this.checkCancel( result );

				if ( result == 65535 ) {
					try {
						CADbTableLanguage langsTable = this.mDbEngine.getTableLanguage();
						int langsCount = langsTable.getRowCount();

						// Languages are fetched only when the local table has fewer rows than
						// mLanguagesCount. syncLanguages adds each newly inserted language id to
						// mRemovedLangIds before the song stages, so records in those languages
						// are handled with isOriginalDataSaved false.
						if ( langsCount < this.mLanguagesCount ) {
							this.syncLanguages();
						}
					}
					catch ( Exception ex ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask 01", ex.toString() );
						result = 127;
					}
				}

				result = this.checkCancel( result );

				if ( result == 65535 && needSyncSongs ) {
					try {
						CADbTableAuthorExt aedTable = this.mDbEngine.getTableAuthorExt();
						// syncAuthor reads this list without a null check, so it must be loaded
						// before the bunch and authors stages. It is read after
						// uploadAuthorExtData so that hides returned by the server are already in
						// the AuthorExt table.
						this.mNeedToRemoveAuthors = aedTable.getAllRemovedGuids();

						boolean hasError;
						// Each doBunchSync call fetches one slice starting at mStartSyncTime, and
						// parseComplete advances that time. The loop repeats while a slice returns
						// 65535 and ends at the first other code, so only a non-65535 code can
						// stop it.
						do {
							result = this.doBunchSync( -1 );
							hasError = result != 65535;
						} while ( !hasError );

						// Code 5 from the last slice is turned into 65535 so the following stages
						// still run. Any other code stops them.
						if ( result == 5 ) {
							result = 65535;
						}
					}
					catch ( Exception ex ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask 1", ex.toString() );
						result = 121;
					}
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					try {
						result = this.doAuthorsSync();
					}
					catch ( Exception ex ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask 2", ex.toString() );
						result = 136;
					}
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					try {
						result = this.doSyncSongs();
					}
					catch ( Exception ex ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask 3", ex.toString() );
						result = 133;
					}
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					result = this.doSyncNicknames();
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					result = this.doSyncComments();
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					result = this.doSyncUrls();
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					this.doUpdateLastAppendSongsFolder();
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncSongs ) {
					try {
						CADbTableSetting settingsTable = this.mDbEngine.getTableSetting();
						// After all song stages the end of this run's interval is stored as the
						// songs sync time.
						settingsTable.updateSyncTime( TTypSetting.EServerSyncSongsTime, this.mEndSyncTime );
					}
					catch ( CException e ) {
						this.mAnalytics.createErrorEvent( "SWST::update_time", e.toString() );
					}
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncExtData ) {
					try {
						result = this.doSyncPlaylists();
					}
					catch ( Exception ex ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask syncFavourites", ex.toString() );
						result = 142;
					}
				}

				result = this.checkCancel( result );
				if ( result == 65535 && needSyncAccords ) {
					result = this.doSyncAccords();
				}

				// A failure while getting news is only logged and does not change result.
				CNewsData newsItem = null;
				result = this.checkCancel( result );
				if ( result == 65535 ) {
					try {
						this.doGetNews();
						newsItem = this.doProcessNews();
					}
					catch ( Exception e ) {
						this.mAnalytics.createErrorEvent( "SWST::runTask getNews", e.toString() );
					}
				}

				this.hideProgressDialog();
				this.sendResult( result, newsItem );
			}
		}
	}

	private boolean isFreeSpaceEnough() {
		// 10 * 1024 * 1024 = 10,485,760 bytes must be free before syncing starts.
		long fileSize = 10 * 1024 * 1024;
		return this.mDbEngine.checkFreeSpace( fileSize );
	}

	protected void sendResult( int result ) {
		this.sendResult( result, null );
	}

	private void sendResult( int result, CNewsData newsItem ) {
		// Публикуем статус полного обновления данных.
		Context context = this.mContext.get();
		if ( context != null ) {
			if ( this.mIsSilentMode ) {
			}

			// Observers receive the result code, the silent flag and the news item, which may be
			// null, through this intent.
			Intent resultIntent = new Intent( "ru.garrimex.guitarsongs.v2.syncWithServerComplete" );
			resultIntent.putExtra( "DATA_RESULT_CODE", result );
			resultIntent.putExtra( "DATA_IS_SILENT_MODE", this.mIsSilentMode );
			resultIntent.putExtra( "DATA_NEWS_ITEM", newsItem );

			// Both sync dates are written only on success, and ELastSyncDate is stored as epoch
			// seconds in an int.
			if ( result == 65535 ) {
				DateFormat sdf = SimpleDateFormat.getDateInstance();
				CSettings.setPreference( context, TSettings.ELastSyncDateStr, sdf.format( new Date() ) );
				CSettings.setPreference( context, TSettings.ELastSyncDate, (int)( System.currentTimeMillis() / 1000 ) );
			}
			// Запоминаем момент времени окончания последней попытки синхронизации, даже если она неудачная.
			CSettings.setPreference( context, TSettings.ELastSyncTryingDate, (int)( System.currentTimeMillis() / 1000 ) );

			this.mObserver.postResult( this, resultIntent );
		}
	}

	/**
	 * Отсылка песен на сервер, которые пользователь пометил дополнительными флажками (избранные, прогресс прослушки и
	 * т.п.)
	 * 
	 * @return - обработанный ответ сервера.
	 * @throws CException
	 */
	private int uploadSongExtData() throws CException {
		int result = 65535;
		// Uploads run only for a non-empty e-mail that differs from the fixed string. Otherwise
		// 65535 is returned, so later stages still run.
		if ( !TextUtils.isEmpty( this.mUserEmail ) && !"79XsbkHxoshdGTSf".equals( this.mUserEmail ) ) {
			final CADbTableSongExt sedTable = this.mDbEngine.getTableSongExt();
			ArrayList<CSongExtData> songExtDatas = sedTable.getAllForSync();
			final List<TValuePair> nameValuePairs = new ArrayList<TValuePair>();

			final int syncTime = sedTable.getSyncTime();
			// Request form: "u" is the user, "t" is the table's last sync time, and per-record
			// keys carry the record index k as a suffix (g0, sr0, if0, g1 ...). "c" with the
			// record count is added last.
			nameValuePairs.add( new TValuePair( "u", this.mUserEmail ) );
			nameValuePairs.add( new TValuePair( "t", String.valueOf( syncTime ) ) );
			int k = 0;
			for ( CSongExtData sed : songExtDatas ) {
				nameValuePairs.add( new TValuePair( "g" + k, sed.getGuid().toString() ) );
				nameValuePairs.add( new TValuePair( "sr" + k, sed.isSedRemoved() ? "1" : "0" ) );
				// Removed records carry only the guid and the removal flag.
				if ( !sed.isSedRemoved() ) {
					nameValuePairs.add( this.createValuePair( k, "if", sed.isFav() ? 1 : 0 ) );
					// Optional fields that are null or empty are left out of the request.
					if ( !sed.isDurationNull() ) {
						nameValuePairs.add( this.createValuePair( k, "du", sed.getDuration() ) );
					}
					if ( !sed.isFontSizeNull() ) {
						nameValuePairs.add( this.createValuePair( k, "f", sed.getFontSize() ) );
					}
					if ( !sed.isAudioLinkNull() ) {
						nameValuePairs.add( this.createValuePair( k, "k", sed.getAudioLink() ) );
					}
					if ( !sed.isMyRatingEmpty() ) {
						nameValuePairs.add( this.createValuePair( k, "r", sed.getMyRating() ) );
					}
					if ( !sed.isTransposeNumNull() ) {
						nameValuePairs.add( this.createValuePair( k, "o", sed.getTransposeNum() ) );
					}

					if ( !sed.isNotesNull() ) {
						nameValuePairs.add( this.createValuePair( k, "no", sed.getNotes() ) );
					}
				}
				k++;
			}
			nameValuePairs.add( new TValuePair( "c", String.valueOf( k ) ) );

			String sedUrl = "https://sync-server.example:8443/servlets/sync_sed";
			TResult requestResult = this.doPostRequest( sedUrl, nameValuePairs );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				// Создаем парсер ответа сервера.
				CSedServletResultParser parser = new CSedServletResultParser( new ISedSyncParserObserver() {
					@Override
					public int sedParsed( CSongExtData sed ) throws CException {
						int result = 65535;
						// Сначала попробуем определить, не отменил ли пользователь задачу.
						if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
							// Once the task is cancelled, every remaining record returns 1 instead
							// of being written.
							result = 1;
						}
						else if ( sed.isSedRemoved() ) {
							// The server's answer is applied locally: a removed record is deleted,
							// any other record is inserted or updated.
							sedTable.delete( sed.getGuid() );
						}
						else {
							sedTable.insertOrUpdate( sed );
						}
						return result;
					}
				} );
				// Парсим ответ сервера.
				requestResult.code = parser.parse( requestResult.response );
			}
			result = requestResult.code;
		}
		return result;
	}

	/**
	 * Отсылка авторов на сервер, которые пользователь пометил дополнительными флажками (на удаление, избранные и т.п.)
	 * 
	 * @return - обработанный ответ сервера.
	 * @throws CException
	 */
	private int uploadAuthorExtData() throws CException {
		int result = 65535;
		if ( !TextUtils.isEmpty( this.mUserEmail ) && !"79XsbkHxoshdGTSf".equals( this.mUserEmail ) ) {
			final CADbTableAuthor authorTable = this.mDbEngine.getTableAuthor();
			final CADbTableAuthorExt aedTable = this.mDbEngine.getTableAuthorExt();
			ArrayList<CAuthorExtData> authorExtDatas = aedTable.getAllForSync();
			final List<TValuePair> nameValuePairs = new ArrayList<TValuePair>();

			final int syncTime = aedTable.getSyncTime();
			nameValuePairs.add( new TValuePair( "u", this.mUserEmail ) );
			nameValuePairs.add( new TValuePair( "t", String.valueOf( syncTime ) ) );
			int k = 0;
			for ( CAuthorExtData aed : authorExtDatas ) {
				nameValuePairs.add( new TValuePair( "g" + k, aed.getGuid().toString() ) );
				nameValuePairs.add( new TValuePair( "sr" + k, aed.isRemoved() ? "1" : "0" ) );
				k++;
			}
			nameValuePairs.add( new TValuePair( "c", String.valueOf( k ) ) );

			String aedUrl = "https://sync-server.example:8443/servlets/sync_aed";
			TResult requestResult = this.doPostRequest( aedUrl, nameValuePairs );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				// Создаем парсер ответа сервера.
				CAedServletResultParser parser = new CAedServletResultParser( new IAedSyncParserObserver() {
					@Override
					public int aedParsed( CAuthorExtData aed ) throws CException {
						int result = 65535;
						// Сначала попробуем определить, не отменил ли пользователь задачу.
						if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
							result = 1;
						}
						else if ( !aed.isRemoved() ) {
							aedTable.delete( aed.getGuid() );
						}
						else {
							// A hide coming from the server is stored in the AuthorExt table and
							// also sets the hidden field in the Author table.
							aedTable.insertOrUpdate( aed.getGuid(), true, aed.getSyncTime() );
							authorTable.updateHiddenField( aed.getGuid(), true );
						}
						return result;
					}
				} );
				// Парсим ответ сервера.
				requestResult.code = parser.parse( requestResult.response );
			}
			result = requestResult.code;
		}
		return result;
	}

	/**
	 * Отсылка произведений на сервер, которые пользователь самостоятельно добавил
	 * 
	 * @return - обработанный ответ сервера.
	 * @throws CException
	 */
	private int doSyncMySongs() throws CException {
		int result = 65535;
		if ( !TextUtils.isEmpty( this.mUserEmail ) && !"79XsbkHxoshdGTSf".equals( this.mUserEmail ) ) {
			final CADbTableSong songTable = this.mDbEngine.getTableSong();
			final CADbTableAuthor authorTable = this.mDbEngine.getTableAuthor();
			final CADbTableSAConnection csaTable = this.mDbEngine.getTableSAConnection();
			ArrayList<CSongData> mySongs = songTable.getAllForSync();
			final List<TValuePair> nameValuePairs = new ArrayList<TValuePair>();

			final int syncTime = songTable.getSyncTime();
			nameValuePairs.add( new TValuePair( "u", this.mUserEmail ) );
			nameValuePairs.add( new TValuePair( "t", String.valueOf( syncTime ) ) );
			int k = 0;
			for ( CSongData song : mySongs ) {
				nameValuePairs.add( new TValuePair( "g" + k, song.getGuid().toString() ) );
				nameValuePairs.add( new TValuePair( "sr" + k, song.isHidden() ? "1" : "0" ) );
				// Hidden songs send only the guid and the flag.
				if ( !song.isHidden() ) {
					nameValuePairs.add( this.createValuePair( k, "m", song.getName() ) );
					nameValuePairs.add( this.createValuePair( k, "de", song.getComments() ) );
					nameValuePairs.add( this.createValuePair( k, "t", song.getText() ) );
					nameValuePairs.add( this.createValuePair( k, "du", song.getDuration() ) );
					nameValuePairs.add( this.createValuePair( k, "dl", song.getDelay() ) );
					if ( !song.isNotationNull() ) {
						nameValuePairs.add( this.createValuePair( k, "n", song.getNotation() ) );
					}

					// Only the first author that is neither system nor hidden is sent, under "a"
					// plus the index.
					List<CAuthorData> authors = csaTable.getAuthorsBySong( song.getGuid() );
					for ( CAuthorData author : authors ) {
						if ( !author.isSystem() && !author.isHidden() ) {
							String authorName = author.getName();
							nameValuePairs.add( this.createValuePair( k, "a", authorName ) );
							break;
						}
					}
				}
				k++;
			}
			nameValuePairs.add( new TValuePair( "c", String.valueOf( k ) ) );

			String msdUrl = "https://sync-server.example:8443/servlets/sync_msd";
			TResult requestResult = this.doPostRequest( msdUrl, nameValuePairs );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				// Создаем парсер ответа сервера.
				CMsdServletResultParser parser = new CMsdServletResultParser( new IMsdSyncParserObserver() {
					@Override
					public int msdParsed( String authorName, CSongData msd ) throws CException {
						int result = 65535;
						boolean shouldCancelTransaction = false;
						if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
							result = 1;
						}
						else if ( msd.isHidden() ) {
							songTable.delete( msd.getGuid() );
						}
						else {
							// Вне тихого режима изменения выполняются в транзакции.
							shouldCancelTransaction = !CAbstractSyncWithServerTask.this.mIsSilentMode;

							if ( shouldCancelTransaction ) {
								CAbstractSyncWithServerTask.this.mDbEngine.beginTransaction();
							}

							try {
								songTable.insertOrUpdate( msd );
								// Теперь надо обработать информацию об авторе. Причем надо заодно и разобраться,
								// не дублируется ли он по написанию с существующими, надо все делать аккуратно.
								if ( !TextUtils.isEmpty( authorName ) ) {
									CAuthorData existedAuthor = null;
									List<CAuthorData> authors = authorTable.getByName( authorName );
									// Среди найденных ищем хоть один авторский.
									for ( CAuthorData author : authors ) {
										if ( !author.isSystem() ) {
											existedAuthor = author;
											break;
										}
									}
									if ( existedAuthor == null ) {
										// Если ни одного авторского не найдено - создаем и записываем.
										existedAuthor = new CAuthorData();
										existedAuthor.setSystem( false );
										existedAuthor.setName( authorName );
										existedAuthor.setGuid( UUID.randomUUID() );
										authorTable.insert( existedAuthor );
									}

									CSAConnection csa = csaTable.getByGuid( msd.getGuid(), existedAuthor.getGuid() );
									// The connection is inserted only when missing, so repeated
									// syncs do not duplicate it.
									if ( csa == null ) {
										csaTable.insert( msd.getGuid(), existedAuthor.getGuid(), 0 );
									}
								}

								// The transaction is committed only when no exception was thrown
								// above.
								if ( shouldCancelTransaction ) {
									CAbstractSyncWithServerTask.this.mDbEngine.setTransactionSuccessful();
								}
							}
							finally {
								if ( shouldCancelTransaction ) {
									CAbstractSyncWithServerTask.this.mDbEngine.endTransaction();
								}
							}
						}
						return result;
					}
				} );
				// Парсим ответ сервера.
				requestResult.code = parser.parse( requestResult.response );
			}
			result = requestResult.code;
		}
		return result;
	}

	/**
	 * Создание пары "идентификатор поля - кодированное значение"
	 * 
	 * @param k
	 *            - порядковый номер записи.
	 * @param paramKey
	 *            - обозначение поля.
	 * @param paramValue
	 *            - значение.
	 * @return пара для передачи на сервер.
	 */
	private TValuePair createValuePair( int k, String paramKey, String paramValue ) {
		// paramValue must not be null. getBytes uses the platform default charset (UTF-8 on
		// Android), and Base64.DEFAULT wraps long output and ends it with a newline.
		return new TValuePair( paramKey + k, Base64.encodeToString( paramValue.getBytes(), Base64.DEFAULT ) );
	}

	/**
	 * Создание пары "идентификатор поля - значение"
	 * 
	 * @param k
	 *            - порядковый номер записи.
	 * @param paramKey
	 *            - обозначение поля.
	 * @param paramValue
	 *            - значение.
	 * @return пара для передачи на сервер.
	 */
	private TValuePair createValuePair( int k, String paramKey, int paramValue ) {
		// Numbers are sent as plain decimal text without Base64.
		return new TValuePair( paramKey + k, String.valueOf( paramValue ) );
	}

	/**
	 * Синхронизация произведений с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doSyncSongs() {
		// A CException leaves 102 and is not logged.
		int resultCode = 102;
		try {
			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/sync_songs" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			url.append( this.mStartSyncTime );
			// Конец интервала синхронизации.
			url.append( "&tt=" );
			url.append( this.mEndSyncTime );

			TResult requestResult = this.getServerResponse( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				requestResult.code = this.parseSyncResponse( requestResult.response );
			}
			// Вычисляем код результата для возврата.
			resultCode = requestResult.code;
		}
		catch ( CException e ) {
		}
		return resultCode;
	}

	/**
	 * Интерпретация ответа сервера, при условии, что он не привел к ошибке и выделение из него данных, которые и
	 * помещаются в возвращаемые данные.
	 * 
	 * @param response
	 *            - ответ сервера для анализа.
	 * @return - код, подсказывающий, удалось ли разобрать ответ сервер и лучше ли продолжать синхронизацию.
	 * @throws CException
	 */
	private int parseSyncResponse( String response ) throws CException {
		final CADbTableSong songsTable = this.mDbEngine.getTableSong();
		final CADbTableSongExt sedTable = this.mDbEngine.getTableSongExt();
		final CADbTablePlaylist playlistTable = this.mDbEngine.getTablePlaylist();
		final CADbTableSAConnection csaTable = this.mDbEngine.getTableSAConnection();

		CSongSyncParser parser = new CSongSyncParser( new ISongSyncParserObserver() {
			@Override
			public int songParsed( CSongData song, int tmpLangId ) throws Exception {
				int result = 65535;
				// Сначала попробуем определить, не отменил ли пользователь задачу.
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Обновляем прогресс.
					CAbstractSyncWithServerTask.this.updateProgress( 1 );
					// Теперь добавляем в базу данных.
					boolean isFetched = CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( tmpLangId );
					CAbstractSyncWithServerTask.this.syncSong( songsTable, sedTable, playlistTable, song, !isFetched );
					// Счетчик для определения общего числа песен, скачанных при синхронизации.
					CAbstractSyncWithServerTask.this.mSyncedSongCount++;
				}

				return result;
			}

			@Override
			public int connectionParsed( CSAConnection newCsa, int tmpLangId ) throws CException {
				int result = 65535;
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Обновляем прогресс.
					CAbstractSyncWithServerTask.this.updateProgress( 2 );
					// Теперь добавляем в базу данных.
					boolean isFetched = CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( tmpLangId );
					CAbstractSyncWithServerTask.this.syncConnection( csaTable, newCsa, !isFetched );
				}
				return result;
			}
		} );

		return this.parseResponse( parser, response );
	}

	/**
	 * Синхронизация произведений, авторов и ников пользователей с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	protected int doBunchSync( int langId ) {
		int result = 102;
		try {
			int start = this.mStartSyncTime;
			int end = this.mEndSyncTime;
			String deviceId = CAUtils.getDeviceId( this.mContext.get() );
			String buildId = CAUtils.readBuildConstant();
			String encodedInstallerId = CInstallerInfo.getInstallerId( this.mContext.get() );
			String encodedRealInstallerId = CInstallerInfo.getRealInstallerId( this.mContext.get(), this.mS0, this.mS3 );

			// Identity values are Base64-encoded with Base64.DEFAULT before they are appended to
			// the query.
			deviceId = Base64.encodeToString( deviceId.getBytes(), Base64.DEFAULT );
			buildId = Base64.encodeToString( buildId.getBytes(), Base64.DEFAULT );
			encodedInstallerId = Base64.encodeToString( encodedInstallerId.getBytes(), Base64.DEFAULT );
			encodedRealInstallerId = Base64.encodeToString( encodedRealInstallerId.getBytes(), Base64.DEFAULT );

			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/sync_bunch" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			url.append( start );
			// Конец интервала синхронизации.
			url.append( "&tt=" );
			url.append( end );
			// Язык, песни на котором нужно скачать.
			url.append( "&l=" );
			url.append( langId );

			// Передаем на сервер идентификационные данные клиента
			url.append( "&di=" );
			url.append( deviceId );
			url.append( "&si=" );
			url.append( buildId );
			url.append( "&ie=" );
			url.append( encodedInstallerId );
			url.append( "&ri=" );
			url.append( encodedRealInstallerId );

			TResult requestResult = this.getServerStream( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			try {
				if ( requestResult.code == 65535 ) {
					requestResult.code = this.receiveAndParseBunchSync( this.mStartSyncTime, requestResult.stream, langId );
				}
			}
			finally {
				// The stream is closed whether parsing succeeded or not. A close failure is only
				// logged and does not change the result.
				try {
					if ( requestResult.stream != null ) {
						requestResult.stream.close();
					}
				}
				catch ( Exception ex ) {
					this.mAnalytics.createErrorEvent( "doBunchSync", ex.toString() );
				}
			}
			// Вычисляем код результата для возврата.
			result = requestResult.code;
		}
		catch ( CException e ) {
		}
		return result;
	}

	/**
	 * Принять и разобрать поток-ответ сервера, при условии, что он не привел к ошибке и использовать его данные, чтобы
	 * обновить информацию о программе в базе данных.
	 * 
	 * @throws CException
	 */
	private int receiveAndParseBunchSync( final int syncTime, InputStream stream, final int langId )
			throws CException {
		final CADbTableAuthor authorsTable = this.mDbEngine.getTableAuthor();
		final CADbTableSong songsTable = this.mDbEngine.getTableSong();
		final CADbTableSongExt sedTable = this.mDbEngine.getTableSongExt();
		final CADbTableSAConnection csaTable = this.mDbEngine.getTableSAConnection();
		final CADbTablePlaylist favTable = this.mDbEngine.getTablePlaylist();
		final CADbTableComment commentsTable = this.mDbEngine.getTableComment();
		final CADbTableNickname nicknamesTable = this.mDbEngine.getTableNickname();
		final CADbTableUrl urlsTable = this.mDbEngine.getTableUrl();
		// Links from the bunch feed are applied only when the URL table already has rows. An empty
		// table is filled completely later by doSyncUrls, which then requests from a fixed start.
		final boolean parseUrls = urlsTable.getRowCount() > 0;

		CBunchSyncParser parser = new CBunchSyncParser( this.mContext.get(), new IBunchSyncParserObserver() {
			@Override
			public int authorParsed( CAuthorData author ) throws CException {
				int result = 65535;
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					CAbstractSyncWithServerTask.this.updateProgress( 4 );
					// Unlike songs and connections, authors are filtered by time whatever langId
					// is.
					if ( author.getModified() < syncTime ) {
						// Данные не новее времени синхронизации - пропускаем.
						result = 65535;
					}
					else {
						// Обычная синхронизация по более новой синхронизации.
						boolean isFetched = CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( author.getLangId() );
						CAbstractSyncWithServerTask.this.syncAuthor( authorsTable, author, !isFetched );
					}
				}
				return result;
			}

			@Override
			public int songParsed( CSongData song, int tmpLangId ) throws CException {
				int result = 65535;
				// Сначала попробуем определить, не отменил ли пользователь задачу.
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Обновляем прогресс.
					CAbstractSyncWithServerTask.this.updateProgress( 1 );
					// With langId <= 0 (regular sync), items modified before syncTime are skipped,
					// and each applied song counts toward mSyncedSongCount. With langId > 0, every
					// item is applied with isOriginalDataSaved true and is not counted.
					if ( langId <= 0 && song.getModified() < syncTime ) {
						// Данные не новее времени синхронизации - пропускаем.
						result = 65535;
					}
					else {
						// Теперь добавляем в базу данных.
						boolean isFetched = CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( tmpLangId );
						CAbstractSyncWithServerTask.this.syncSong( songsTable, sedTable, favTable, song, !isFetched
								|| langId > 0 );
						// Счетчик для определения общего числа песен, скачанных при синхронизации.
						if ( langId <= 0 ) {
							CAbstractSyncWithServerTask.this.mSyncedSongCount++;
						}
					}
				}
				return result;
			}

			@Override
			public int connectionParsed( CSAConnection conn, int tmpLangId ) throws CException {
				int result = 65535;
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Обновляем прогресс.
					CAbstractSyncWithServerTask.this.updateProgress( 2 );
					if ( langId <= 0 && conn.getModified() < syncTime ) {
						// Данные не новее времени синхронизации - пропускаем.
						result = 65535;
					}
					else {
						// Теперь добавляем в базу данных.
						boolean isFetched = CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( tmpLangId );
						CAbstractSyncWithServerTask.this.syncConnection( csaTable, conn, !isFetched || langId > 0 );
					}
				}
				return result;
			}

			@Override
			public int commentParsed( String songGuid, int tmpLangId, CCommentData comment ) throws CException {
				int result = 65535;
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// mRemovedLangIds is checked for null here before use.
					if ( CAbstractSyncWithServerTask.this.mRemovedLangIds != null
							&& CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( tmpLangId ) ) {
						// Комментарий к произведению на удаленном языке считаем удаленным.
						comment.setDeleted( true );
					}
					CAbstractSyncWithServerTask.this.syncComment( commentsTable, songGuid, comment );
				}
				return result;
			}

			@Override
			public int nicknameParsed( CNicknameData nickname ) throws CException {
				int result = 65535;
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Сначала проверим, а был ли он вообще обновлен после последней синхронизации.
					boolean wasUpdated = nickname.getModified() >= syncTime;
					if ( wasUpdated ) {
						CAbstractSyncWithServerTask.this.syncNickname( nicknamesTable, nickname );
					}
				}
				return result;
			}

			@Override
			public int urlsParsed( String songGuid, ArrayList<CUrlData> urls ) throws CException {
				int result = 65535;
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Добавляем в базу данных, только если таблица ссылок уже заполнена.
					if ( parseUrls ) {
						CAbstractSyncWithServerTask.this.syncUrl( urlsTable, songGuid, urls );
					}
				}
				return result;
			}

			@Override
			public void parseComplete( int newEndTime ) throws Exception {
				if ( newEndTime > 0 ) {
					// parseComplete moves mStartSyncTime to the end time reported by the server
					// and stores it as the songs sync time. The next doBunchSync call in runTask's
					// loop therefore asks for the following slice, and the later authors, songs,
					// nicknames, comments and urls requests also start from the advanced time.
					// Outside silent mode this write happens inside the parse transaction, so the
					// stored time and the parsed data are committed or rolled back together.
					CAbstractSyncWithServerTask.this.mStartSyncTime = newEndTime;
					CADbTableSetting settingsTable = CAbstractSyncWithServerTask.this.mDbEngine.getTableSetting();
					settingsTable.updateSyncTime( TTypSetting.EServerSyncSongsTime, newEndTime );
				}
			}
		} );

		int result;
		// Outside silent mode the whole stream is parsed in one transaction and committed whatever
		// code the parser returns; only an exception rolls it back. In silent mode each write
		// stands on its own.
		if ( !this.mIsSilentMode ) {
			this.mDbEngine.beginTransaction();
			try {
				result = parser.parse( stream );
				this.mDbEngine.setTransactionSuccessful();
			}
			finally {
				this.mDbEngine.endTransaction();
			}
		}
		else {
			result = parser.parse( stream );
		}

		return result;
	}

	/**
	 * Синхронизация авторов с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doAuthorsSync() {
		int resultCode = 102;
		try {
			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/sync_authors" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			url.append( this.mStartSyncTime );
			// Конец интервала синхронизации.
			url.append( "&tt=" );
			url.append( this.mEndSyncTime );

			TResult requestResult = this.getServerResponse( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				requestResult.code = this.parseAuthorsSyncResponse( requestResult.response );
			}
			// Вычисляем код результата для возврата.
			resultCode = requestResult.code;
		}
		catch ( CException e ) {
		}
		return resultCode;
	}

	/**
	 * Интерпретация ответа сервера, при условии, что он не привел к ошибке и выделение из него данных, которые и
	 * помещаются в возвращаемые данные.
	 * 
	 * @param response
	 *            - ответ сервера для анализа.
	 * @return - код, подсказывающий, удалось ли разобрать ответ сервер и лучше ли продолжать синхронизацию.
	 * @throws CException
	 */
	private int parseAuthorsSyncResponse( String response ) throws CException {
		final CADbTableAuthor authorsTable = this.mDbEngine.getTableAuthor();

		CAuthorsSyncParser parser = new CAuthorsSyncParser( this.mContext.get(), new IAuthorsSyncParserObserver() {
			@Override
			public int authorParsed( CAuthorData author ) throws Exception {
				int result = 65535;
				// Сначала попробуем определить, не отменил ли пользователь задачу.
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Обновляем прогресс.
					CAbstractSyncWithServerTask.this.updateProgress( 4 );
					// Теперь добавляем в базу данных.
					boolean isFetched = CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( author.getLangId() );
					CAbstractSyncWithServerTask.this.syncAuthor( authorsTable, author, !isFetched );
				}
				return result;

			}
		} );

		return this.parseResponse( parser, response );
	}

	/**
	 * Разбор ответа сервера; вне тихого режима разбор выполняется в транзакции.
	 * 
	 * @param parser
	 *            - парсер, уже привязанный к слушателю событий.
	 * @param response
	 *            - текст ответа сервера.
	 * @return - результат парсинга.
	 */
	private int parseResponse( IStringResponseParser parser, String response ) {
		int result;
		// The same rule applies here: a non-65535 parse result is still committed, and only an
		// exception rolls back.
		if ( !this.mIsSilentMode ) {
			this.mDbEngine.beginTransaction();
			try {
				result = parser.parse( response );
				this.mDbEngine.setTransactionSuccessful();
			}
			finally {
				this.mDbEngine.endTransaction();
			}
		}
		else {
			result = parser.parse( response );
		}
		return result;
	}

	/**
	 * Синхронизация комментариев с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doSyncComments() {
		// A CException is logged and reported as 102.
		int resultCode = 102;
		try {
			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/sync_comments" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			url.append( this.mStartSyncTime );
			// Конец интервала синхронизации.
			url.append( "&tt=" );
			url.append( this.mEndSyncTime );

			TResult requestResult = this.getServerResponse( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				requestResult.code = this.parseSyncCommentsResponse( requestResult.response );
			}
			// Вычисляем код результата для возврата.
			resultCode = requestResult.code;
		}
		catch ( CException e ) {
			this.mAnalytics.createErrorEvent( "SWST::doSyncComments 1", e.toString() );
			resultCode = 102;
		}
		return resultCode;
	}

	/**
	 * Интерпретация ответа сервера, при условии, что он не привел к ошибке и выделение из него данных, которые и
	 * помещаются в возвращаемые данные.
	 * 
	 * @param response
	 *            - ответ сервера для анализа.
	 * @return - код, подсказывающий, удалось ли разобрать ответ сервер и лучше ли продолжать синхронизацию.
	 * @throws CException
	 */
	private int parseSyncCommentsResponse( String response ) throws CException {
		final CADbTableComment commentsTable = this.mDbEngine.getTableComment();

		CSyncCommentsServletResultParser parser = new CSyncCommentsServletResultParser(
				new ICommentsSyncParserObserver() {
					@Override
					public int commentParsed( String songGuid, int tmpLangId, CCommentData comment )
							throws CException {
						int result = 65535;
						if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
							result = 1;
						}
						else {
							if ( CAbstractSyncWithServerTask.this.mRemovedLangIds.contains( tmpLangId ) ) {
								// Комментарий к произведению на удаленном языке считаем удаленным.
								comment.setDeleted( true );
							}

							CAbstractSyncWithServerTask.this.syncComment( commentsTable, songGuid, comment );
						}
						return result;
					}
				} );
		// Парсим ответ сервера.
		int result = parser.parse( response );
		return result;
	}

	/**
	 * Синхронизация ссылок на аудио с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doSyncUrls() {
		int resultCode = 102;
		try {
			final CADbTableUrl urlsTable = this.mDbEngine.getTableUrl();
			// An empty URL table switches the request to a fixed start time, so the whole set is
			// downloaded instead of the interval from mStartSyncTime.
			final boolean shouldFillTable = urlsTable.getRowCount() == 0;

			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/" );
			url.append( "sync_urls2" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			// Если таблица пуста, скачиваем все ссылки.
			url.append( shouldFillTable ? 1200000001 : this.mStartSyncTime );
			// Конец интервала синхронизации.
			url.append( "&tt=" );
			url.append( this.mEndSyncTime );

			TResult requestResult = this.getServerResponse( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				requestResult.code = this.parseSyncUrlsResponse( requestResult.response );
			}
			// Вычисляем код результата для возврата.
			resultCode = requestResult.code;
		}
		catch ( CException e ) {
			this.mAnalytics.createErrorEvent( "SWST::doSyncUrls 1", e.toString() );
			resultCode = 102;
		}
		return resultCode;
	}

	/**
	 * Интерпретация аудио-ссылок с сервера, при условии, что он не привел к ошибке и выделение из него данных, которые
	 * и помещаются в возвращаемые данные.
	 * 
	 * @param response
	 *            - ответ сервера для анализа.
	 * @return - код, подсказывающий, удалось ли разобрать ответ сервер и лучше ли продолжать синхронизацию.
	 * @throws CException
	 */
	private int parseSyncUrlsResponse( String response ) throws CException {
		final CADbTableUrl urlsTable = this.mDbEngine.getTableUrl();

		CSyncUrlsServletParser parser = new CSyncUrlsServletParser( new IUrlsSyncParserObserver() {
			@Override
			public int urlParsed( String songGuid, CUrlData urlData ) throws CException {
				int result = 65535;
				// Сначала попробуем определить, не отменил ли пользователь задачу.
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Теперь добавляем в базу данных.
					CAbstractSyncWithServerTask.this.syncUrl( urlsTable, songGuid, urlData );
				}
				return result;
			}
		} );
		// Парсим ответ сервера.
		int result;
		// Unlike parseResponse, this always uses a transaction, even in silent mode, and commits
		// only when the parser returns 65535. A cancelled or failed parse therefore leaves the URL
		// table unchanged.
		this.mDbEngine.beginTransaction();
		try {
			result = parser.parse( response );
			if ( result == 65535 ) {
				this.mDbEngine.setTransactionSuccessful();
			}
		}
		finally {
			this.mDbEngine.endTransaction();
		}
		return result;
	}

	/**
	 * Синхронизация аккордов с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doSyncAccords() {
		int resultCode = 102;
		try {
			this.publishProgress( this.mContext.get().getResources().getString( R.string.inetReceiveAccordsMessage ) );

			CADbTableSetting settingsTable = this.mDbEngine.getTableSetting();
			// Берем время последней синхронизации с сервером
			int syncTime = settingsTable.getSyncTime( TTypSetting.EServerSyncAccordsTime );

			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/sync_accords" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			url.append( syncTime );

			TResult requestResult = this.getServerResponse( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				requestResult.code = this.parseSyncAccordsResponse( requestResult.response );
			}

			if ( requestResult.code == 65535 ) {
				// The new accords time, set by syncTimeParsed, is saved only on success, so a
				// failed run starts again from the same point.
				settingsTable.updateSyncTime( TTypSetting.EServerSyncAccordsTime, this.mSyncAccordsTime );
			}
			// Вычисляем код результата для возврата.
			resultCode = requestResult.code;
		}
		catch ( CException e ) {
			this.mAnalytics.createErrorEvent( "SWST::doSyncAccords 1", e.toString() );
			resultCode = 102;
		}
		return resultCode;
	}

	/**
	 * Интерпретация ответа сервера, при условии, что он не привел к ошибке и выделение из него данных, которые и
	 * помещаются в возвращаемые данные.
	 * 
	 * @param response
	 *            - ответ сервера для анализа.
	 * @return - код, подсказывающий, удалось ли разобрать ответ сервер и лучше ли продолжать синхронизацию.
	 * @throws CException
	 */
	private int parseSyncAccordsResponse( String response ) throws CException {
		final CADbTableAccord accordsTable = this.mDbEngine.getTableAccord();

		CAccordsSyncParser parser = new CAccordsSyncParser( new IAccordsSyncParserObserver() {
			@Override
			public void syncTimeParsed( int syncTime ) {
				CAbstractSyncWithServerTask.this.mSyncAccordsTime = syncTime;
			}

			@Override
			public int accordParsed( CAccordData newAccord ) throws Exception {
				int result = 65535;
				// Сначала попробуем определить, не отменил ли пользователь задачу.
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Теперь добавляем в базу данных.
					CAbstractSyncWithServerTask.this.syncAccord( accordsTable, newAccord );
				}
				return result;
			}
		} );
		// Парсим ответ сервера.
		return parser.parse( response );
	}

	/**
	 * Синхронизация псевдонимов пользователей с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doSyncNicknames() {
		int resultCode = 102;
		try {
			StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/sync_nicknames" );

			// Начало интервала синхронизации
			url.append( "?t=" );
			url.append( this.mStartSyncTime );
			// Конец интервала синхронизации.
			url.append( "&tt=" );
			url.append( this.mEndSyncTime );

			TResult requestResult = this.getServerResponse( url.toString() );
			// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
			if ( requestResult.code == 65535 ) {
				requestResult.code = this.parseSyncNicknamesResponse( requestResult.response );
			}

			// Вычисляем код результата для возврата.
			resultCode = requestResult.code;
		}
		catch ( CException e ) {
			this.mAnalytics.createErrorEvent( "SWST::doSyncNicknames 1", e.toString() );
			resultCode = 102;
		}
		return resultCode;
	}

	private int parseSyncNicknamesResponse( String response ) throws CException {
		final CADbTableNickname nicknamesTable = this.mDbEngine.getTableNickname();

		CNicknamesSyncParser parser = new CNicknamesSyncParser( new INicknamesSyncParserObserver() {
			@Override
			public int nicknameParsed( CNicknameData nickname ) throws Exception {
				int result = 65535;
				// Сначала попробуем определить, не отменил ли пользователь задачу.
				if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
					result = 1;
				}
				else {
					// Теперь добавляем в базу данных.
					CAbstractSyncWithServerTask.this.syncNickname( nicknamesTable, nickname );
				}
				return result;
			}
		} );
		// Парсим ответ сервера.
		return parser.parse( response );
	}

	// ============================== Специализированные функции для конкретных таблиц.

	/**
	 * Синхронизируем список языков с сервером.
	 * 
	 * @throws Exception
	 *             - в случае неудачи.
	 */
	private void syncLanguages() throws Exception {
		CADbTableLanguage langsTable = this.mDbEngine.getTableLanguage();

		// A null list from getLanguagesInfoFromServer throws in the loop below, and runTask
		// reports that as 127.
		List<CLanguageData> newLangs = this.getLanguagesInfoFromServer();
		for ( CLanguageData lang : newLangs ) {
			CLanguageData oldLang = langsTable.getById( lang.getId() );
			if ( oldLang == null ) {
				langsTable.Insert( lang );
				// New language ids go into mRemovedLangIds, so songs, connections and authors in
				// that language are passed with isOriginalDataSaved false for the rest of this
				// run.
				this.mRemovedLangIds.add( lang.getId() );
				// оповещение пользователя о новом варианте.
				String str = this.mContext.get().getString( R.string.new_lang_available, lang.getName() );
				if ( TextUtils.isEmpty( this.mStaticProgress ) ) {
					this.mStaticProgress = str;
				}
				else {
					// Notices for several new languages are joined by a comma and line break.
					// updateProgress shows them above the percent text.
					this.mStaticProgress = this.mStaticProgress + ",\n" + str;
				}

				// Проверка - не того ли языка, на котором установлено приложение.
				String currentLang = this.mContext.get().getString( ru.garrimex.guitarsongs.donate.R.string.lang_id );
				// Integer.valueOf throws NumberFormatException if the lang_id resource is not
				// numeric.
				if ( Integer.valueOf( currentLang ) == lang.getId() ) {
					String langs = CSettings.getPrefSongLangsStr( this.mContext.get(), true );
					// The new id is appended to the comma-separated song-languages preference.
					langs = langs + "," + lang.getId();
					CSettings.setPreference( this.mContext.get(), TSettings.ESongsLanguage, langs );
				}
			}
			else {
				// The local removed flag is kept, so a server update never clears it.
				lang.setRemoved( oldLang.isRemoved() );
				langsTable.update( lang );
			}
		}
	}

	/**
	 * Синхронизация комментария к произведению.
	 * 
	 * @param commentsTable
	 *            - таблица для вставки или удаления.
	 * @param songGuid
	 *            - идентификатор произведения.
	 * @param comment
	 *            - полученный с сервера комментарий. Пришедшая снаружи версия имеет приоритет.
	 * @throws CException
	 */
	private void syncComment( CADbTableComment commentsTable, String songGuid, CCommentData comment )
			throws CException {
		// Comments without a song guid are ignored. UUID.fromString throws
		// IllegalArgumentException on a malformed guid.
		if ( !TextUtils.isEmpty( songGuid ) ) {
			if ( comment.isDeleted() ) {
				// Сервер присылает комментарий на удаление, удаляем вслед за ним.
				commentsTable.delete( UUID.fromString( songGuid ), comment.getCreated() );
			}
			else {
				comment.setSongGuid( songGuid );
				commentsTable.Insert( comment );
			}
		}
	}

	/**
	 * Предназначенная для (пере-)записи аудио-ссылок на файл.
	 * 
	 * @param urlsTable
	 *            - таблица для вставки или удаления.
	 * @param songGuid
	 *            - идентификатор произведения.
	 * @param urls
	 *            - список ссылок. Пришедшая снаружи версия имеет приоритет.
	 * @throws CException
	 */
	private void syncUrl( CADbTableUrl urlsTable, String songGuid, List<CUrlData> urls ) throws CException {
		// A null list is ignored.
		if ( urls != null ) {
			for ( CUrlData urlData : urls ) {
				this.syncUrl( urlsTable, songGuid, urlData );
			}
		}
	}

	/**
	 * Предназначенная для (пере-)записи аудио-ссылки на файл.
	 * 
	 * @param urlsTable
	 *            - таблица для вставки или удаления.
	 * @param songGuid
	 *            - идентификатор произведения.
	 * @param urlData
	 *            - подготовленная ссылка.
	 * @throws CException
	 */
	private void syncUrl( CADbTableUrl urlsTable, String songGuid, CUrlData urlData ) throws CException {
		// A null link is ignored.
		if ( urlData != null ) {
			if ( urlData.isDeleted() ) {
				// Сервер присылает ссылку на удаление, удаляем вслед за ним.
				urlsTable.delete( urlData.getId() );
			}
			else {
				urlData.setSongGuid( songGuid );
				urlsTable.Insert( urlData );
			}
		}
	}

	/**
	 * Синхронизация или удаление конкретного автора
	 * 
	 * @param authorsTable
	 *            - таблица, к которой будем обращаться.
	 * @param newAuthor
	 *            - данные, справочно полученные с сервера.
	 * @param isOriginalDataSaved
	 *            - можно ли добавлять нового автора (его язык не удален).
	 * @throws CException
	 */
	private void syncAuthor( CADbTableAuthor authorsTable, CAuthorData newAuthor, boolean isOriginalDataSaved )
			throws CException {
		if ( newAuthor != null ) {
			CAuthorData oldAuthor = authorsTable.getByGuid( newAuthor.getGuid() );
			if ( oldAuthor == null ) {
				// A new author is inserted only when isOriginalDataSaved is true and the server
				// does not mark it hidden. The hidden flag then comes from the local list in
				// mNeedToRemoveAuthors.
				if ( isOriginalDataSaved && !newAuthor.isHidden() ) {
					// Сначала ищем, нет ли такого автора в табличке скрываемых.
					newAuthor.setHidden( this.mNeedToRemoveAuthors.contains( newAuthor.getGuid() ) );
					// Такого автора еще не было - заносим в базу данных.
					authorsTable.insert( newAuthor );
				}
			}
			else {
				if ( newAuthor.isHidden() ) {
					// An existing author that the server marks hidden is deleted locally and
					// recorded in mRemovedAuthors with hidden cleared.
					newAuthor.setHidden( false );
					this.mRemovedAuthors.add( newAuthor );
					// Удаляем то, что не надо.
					authorsTable.delete( newAuthor );
				}
				else {
					// Такой автор уже существует - обновляем поля.
					oldAuthor.setName( newAuthor.getName() );
					oldAuthor.setAbusive( newAuthor.isAbusive() );
					oldAuthor.setLangId( newAuthor.getLangId() );
					// For an existing author the hidden flag comes from the local list, not from
					// the server.
					oldAuthor.setHidden( this.mNeedToRemoveAuthors.contains( newAuthor.getGuid() ) );
					authorsTable.update( oldAuthor );
				}
			}
			this.sleepIfNeeded();
		}
	}

	/**
	 * Синхронизация аккорда с сервером
	 * 
	 * @param accordsTable
	 *            - таблица аккордов
	 * @param newAccord
	 *            - полученные с сервера данные.
	 * @throws CException
	 */
	private void syncAccord( CADbTableAccord accordsTable, CAccordData newAccord ) throws CException {
		if ( newAccord != null ) {
			CAccordData oldAccord = accordsTable.getById( newAccord.getId() );
			if ( oldAccord == null ) {
				// A deleted accord that is not stored locally is ignored.
				if ( !newAccord.isDeleted() ) {
					// Такого аккорда еще не было - заносим в базу данных.
					accordsTable.Insert( newAccord );
				}
			}
			else {
				if ( newAccord.isDeleted() ) {
					// Удаляем то, что не надо.
					accordsTable.delete( newAccord );
				}
				else {
					// Такой аккорд уже существует - обновляем поля.
					oldAccord.setName( newAccord.getName() );
					oldAccord.setNotation( newAccord.getNotation() );
					oldAccord.setInstrument( newAccord.getInstrument() );
					oldAccord.setModified( newAccord.getModified() );
					oldAccord.setLayouts( newAccord.getLayouts() );
					accordsTable.update( oldAccord );
				}
			}
			this.sleepIfNeeded();
		}
	}

	/**
	 * Синхронизация псевдонима пользователя сервиса
	 * 
	 * @param nicknamesTable
	 *            - таблица псевдонимов.
	 * @param newNickname
	 *            - полученные с сервера данные.
	 * @throws CException
	 */
	private void syncNickname( CADbTableNickname nicknamesTable, CNicknameData newNickname ) throws CException {
		if ( newNickname != null ) {
			if ( newNickname.isDeleted() ) {
				// Удаляем то, что не надо.
				nicknamesTable.delete( newNickname );
			}
			else {
				nicknamesTable.insert( newNickname );
			}
			this.sleepIfNeeded();
		}
	}

	// ========================================= Функции, относящиеся к прогрессу.

	/**
	 * Для каждого этапа обработки есть обратный отсчет оставшихся записей. Каждая обработанная запись уменьшает
	 * соответствующий счетчик, и при изменении процента публикуется прогресс.
	 * 
	 * @param pos
	 *            - индекс счетчика этапа.
	 */
	private void updateProgress( int pos ) {
		// A zero total means progress was not initialised. Skipping also keeps calcCurrentPercent
		// from dividing by zero.
		if ( this.mProgress[0] != 0 ) {
			// Прежде чем обновлять - сохраним для дальнейшего анализа старое значение.
			int lastPercent = this.calcCurrentPercent();
			// Уменьшаем счетчик оставшихся записей этапа.
			if ( this.mProgress[pos] > 0 ) {
				// Counters never drop below zero, so records beyond the estimate leave the percent
				// unchanged.
				this.mProgress[pos]--;
			}
			// Публикуем прогресс, только если процент изменился.
			int percent = this.calcCurrentPercent();
			if ( percent > 100 ) {
				percent = 100;
			}
			// Publishing only on a change of percent limits UI updates to at most about one per
			// percent.
			if ( lastPercent != percent ) {
				// Наложение шаблона.
				String str = this.mContext.get().getResources()
						.getString( R.string.readingServerDataProgress, percent );
				if ( !TextUtils.isEmpty( this.mStaticProgress ) ) {
					str = this.mStaticProgress + "\n\n" + str;
				}
				this.publishProgress( str, percent, true );
			}
		}
	}

	/**
	 * Вычисляет процент завершенности по оставшимся счетчикам этапов.
	 * 
	 * @return оценку усредненной готовности операции.
	 */
	private int calcCurrentPercent() {
		int progress = 0;
		for ( int i = 1; i < this.mProgress.length; i++ ) {
			progress += this.mProgress[i];
		}
		// Index 0 holds the total and the other slots hold the records still left per stage. The
		// division is integer: a total of 200 with 50 left gives 100 - 50*100/200 = 75. Callers
		// must make sure mProgress[0] is not zero.
		return 100 - ( progress * 100 / this.mProgress[0] );
	}

	/**
	 * Обновление числа последних добавленных песен: если с прошлой синхронизации прошло больше часа и песни были
	 * скачаны - запоминаем их количество, иначе прибавляем к прежнему значению. Не больше 200.
	 */
	private void doUpdateLastAppendSongsFolder() {
		try {
			int prevCount = CSettings.getIntPreference( this.mContext.get(), TSettings.ELastSyncCount );
			int lastSyncDate = CSettings.getIntPreference( this.mContext.get(), TSettings.ELastSyncDate );

			// ELastSyncDate is written by sendResult after this step, so lastSyncDate here is the
			// time of the previous successful sync. Within 3600 seconds of it, or when nothing was
			// downloaded, the count accumulates; otherwise it restarts from this run's count.
			// Example: prevCount 150, last success 20 minutes ago and 80 new songs give 230,
			// capped to 200. The same 80 songs two hours later give 80.
			if ( ( System.currentTimeMillis() / 1000 - lastSyncDate ) <= ( 60 * 60 ) || this.mSyncedSongCount <= 0 ) {
				prevCount += this.mSyncedSongCount;
			}
			else {
				prevCount = this.mSyncedSongCount;
			}
			// Не больше 200 песен.
			prevCount = Math.min( prevCount, 200 );

			CSettings.setPreference( this.mContext.get(), TSettings.ELastSyncCount, prevCount );
		}
		catch ( Exception ignore ) {
			this.mAnalytics.createErrorEvent( "SWST::doUpdateLastAppendSongsFolder", ignore.toString() );
		}
	}

	/**
	 * Синхронизация папок и избранных произведений с сервером
	 * 
	 * @return Код, отсылаемый локально разным наблюдателям в случае успешной или неуспешной загрузки данных.
	 */
	private int doSyncPlaylists() {
		// 145 is returned when a CException is thrown below.
		int result = 145;

		try {
			if ( !TextUtils.isEmpty( this.mUserEmail ) && !"79XsbkHxoshdGTSf".equals( this.mUserEmail ) ) {
				this.publishProgress( this.mContext.get().getResources()
						.getString( R.string.inetReceivePlaylistsMessage ) );

				final CADbTableFolder folderTable = this.mDbEngine.getTableFolder();
				final CADbTablePlaylist playlistTable = this.mDbEngine.getTablePlaylist();

				ArrayList<CFolderData> folders = folderTable.getAllForSync();
				ArrayList<CPlaylistData> pdatas = playlistTable.getAllForSync();

				// The larger of the folder and playlist sync times is sent as the single "t".
				int syncTime = folderTable.getSyncTime();
				syncTime = Math.max( syncTime, playlistTable.getSyncTime() );

				final List<TValuePair> nameValuePairs = new ArrayList<TValuePair>();
				nameValuePairs.add( new TValuePair( "u", this.mUserEmail ) );
				nameValuePairs.add( new TValuePair( "t", String.valueOf( syncTime ) ) );
				// Counts are sent before the records. Folder keys (fi, fr, fn) and playlist keys
				// (si, ss, sr, nu) are indexed separately from 0.
				nameValuePairs.add( new TValuePair( "fc", String.valueOf( folders.size() ) ) );
				nameValuePairs.add( new TValuePair( "sc", String.valueOf( pdatas.size() ) ) );

				int k = 0;
				for ( CFolderData folder : folders ) {
					nameValuePairs.add( new TValuePair( "fi" + k, String.valueOf( folder.getId() ) ) );
					nameValuePairs.add( new TValuePair( "fr" + k, folder.isRemoved() ? "1" : "0" ) );
					if ( !folder.isRemoved() ) {
						String nameEnc = Base64.encodeToString( folder.getName().getBytes(), Base64.DEFAULT );
						nameValuePairs.add( new TValuePair( "fn" + k, nameEnc ) );
					}

					k++;
				}

				k = 0;
				for ( CPlaylistData pdata : pdatas ) {
					nameValuePairs.add( new TValuePair( "si" + k, String.valueOf( pdata
							.getFolderId() ) ) );
					nameValuePairs.add( new TValuePair( "ss" + k, pdata.getGuidSong().toString() ) );
					nameValuePairs.add( new TValuePair( "sr" + k, pdata.isRemoved() ? "1" : "0" ) );

					if ( !pdata.isRemoved() ) {
						nameValuePairs.add( new TValuePair( "nu" + k, String.valueOf( pdata.getNum() ) ) );
					}

					k++;
				}

				String sedUrl = "https://sync-server.example:8443/servlets/sync_playlists";
				TResult requestResult = this.doPostRequest( sedUrl, nameValuePairs );
				// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
				if ( requestResult.code == 65535 ) {
					// Создаем парсер ответа сервера.
					CPlaylistsSyncParser parser = new CPlaylistsSyncParser( new IPlaylistsSyncParserObserver() {

						@Override
						public int folderParsed( CFolderData folder ) throws CException {
							int result = 65535;
							// Сначала попробуем определить, не отменил ли пользователь задачу.
							if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
								result = 1;
							}
							else if ( folder.isRemoved() ) {
								// Playlist entries of a removed folder are deleted before the
								// folder itself.
								playlistTable.deleteByFolder( folder );
								folderTable.delete( folder );
							}
							else {
								try {
									// An insert that returns an id <= 0 or throws falls back to
									// update, which makes this an upsert.
									long id = folderTable.insert( folder );
									if ( id <= 0 ) {
										folderTable.update( folder );
									}
								}
								catch ( Exception ignore ) {
									folderTable.update( folder );
								}

								CAbstractSyncWithServerTask.this.sleepIfNeeded();
							}
							return result;
						}

						@Override
						public int playlistDataParsed( CPlaylistData pdata ) throws CException {
							int result = 65535;
							// Сначала попробуем определить, не отменил ли пользователь задачу.
							if ( CAbstractSyncWithServerTask.this.isCancelled() ) {
								result = 1;
							}
							else {
								if ( pdata.isRemoved() ) {
									playlistTable.delete( pdata.getGuidSong() );
								}
								else {
									playlistTable.insert( pdata );
								}

								CAbstractSyncWithServerTask.this.sleepIfNeeded();
							}

							return result;
						}
					} );

					// Парсим ответ сервера.
					requestResult.code = parser.parse( requestResult.response );
				}

				result = requestResult.code;
			}
			else {
				// Without a usable e-mail the playlists stage counts as successful.
				result = 65535;
			}
		}
		catch ( CException e ) {
			this.mAnalytics.createErrorEvent( "SWST::doSyncPlaylists 1", e.toString() );
			result = 145;
		}

		return result;
	}

	/**
	 * Получение описаний языков с сервера.
	 * 
	 * @return - список полученных описаний языков или null при ошибке.
	 */
	private List<CLanguageData> getLanguagesInfoFromServer() {
		StringBuilder url = new StringBuilder( "https://sync-server.example:8443/servlets/get_langs" );
		// Returns null on a connection or parse error.
		TResult result = this.getServerResponse( url.toString() );
		// Если ошибки при соединении с сервером не произошло, то начинаем парсить его ответ.
		if ( result.code == 65535 ) {
			CGetLanguagesServletResultParser parser = new CGetLanguagesServletResultParser();
			result.code = parser.parse( result.response );
			if ( result.code == 65535 ) {
				return parser.getLanguages();
			}
		}
		return null;
	}
}
