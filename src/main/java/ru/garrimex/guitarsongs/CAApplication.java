/*
 * Sets up shared services once, in the main process only, and hands them to the rest of the app:
 * logger, analytics, crash reporting, data model, database holder, background task thread and ads.
 * Screens start background work through the start...Task methods, which only queue tasks on the
 * task thread. Results come back through postResult and postProgressMessage as intents pushed into
 * the dispatcher, and this class listens to that dispatcher itself to set model flags and keep the
 * latest news item. It also caches decoded background textures in soft references, applies the
 * stored locale and theme, and picks a default chord notation from the language id and device
 * country.
 */
package ru.garrimex.guitarsongs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Locale;

import ru.garrimex.adsmodule.CAdsController;
import ru.garrimex.common.ads.IAdsController;
import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.analytics.IAnalyticsObserver;
import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.logger.CAFileLogger;
import ru.garrimex.common.logger.CALightLogger;
import ru.garrimex.common.logger.IALogger;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.taskmanager.dispatcher.CADispatcher;
import ru.garrimex.common.taskmanager.dispatcher.IAEventListener;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.activities.CMainActivity;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.CLangUtils;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.TTypSetting;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSetting;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.CDataModel;
import ru.garrimex.guitarsongs.taskmanager.tasks.CSaveSongsToFileTask;
import ru.garrimex.guitarsongs.taskmanager.thread.CATaskThread;
import ru.garrimex.guitarsongs.taskmanager.thread.IATaskThreadObserver;

public class CAApplication extends CAApplicationBase implements IAnalyticsObserver, IAEventListener, IATaskThreadObserver {
	
	/**
	 * Set in onCreate after super.onCreate and stays null in secondary processes; CDbHolder reads
	 * the logger through it, so it must be set before a CDbHolder is built.
	 */
	protected static CAApplication mInstance;
	
	private boolean mIsSlowDevice = false;
	private CAnalytics mAnalytics;
	/**
	 * Created with the object so getDispatcher works before onCreate finishes; onCreate registers
	 * this class as one of its listeners.
	 */
	private final CADispatcher mDispatcher = new CADispatcher();
	
	/**
	 * Время старта приложения (nanoTime) для <b>однократной</b> синхронизации новостей
	 * спустя 10 секунд после запуска.
	 */
	private long mStartTime; 
	/**
	 * One-shot flag for the delayed news sync in activityResumed, reset on each main-process
	 * start.
	 */
	private boolean mNewsSynced = false;
	
	/**
	 * Soft references let the garbage collector drop decoded textures under memory pressure; the
	 * getters then decode them again on the next call. Portrait and landscape backgrounds are
	 * cached separately.
	 */
	private SoftReference<Bitmap> mPaperBitmapRef = new SoftReference<Bitmap>(null);
	private SoftReference<BitmapDrawable> mBackgroundBitmapPortRef = new SoftReference<BitmapDrawable>(null);
	private SoftReference<BitmapDrawable> mBackgroundBitmapLandRef = new SoftReference<BitmapDrawable>(null);
	
	/**
	 * Latest news item delivered with a sync result; held until a screen takes it with
	 * getAndNullNewsItem, and not replaced while one is pending.
	 */
	private CNewsData mNewsItem = null;
	private boolean mIsFullTextSearchChecked = false;
	
	private CATaskThread mTaskThread;
	private IAdsController mAdsController;
	private CDataModel mModel;
	private CDbHolder mDbHolder;
	private IALogger mLogger;
	
	public CAApplication() {
		CBillingHelper.DEBUG = false;
	}
		
	@Override
	public void onCreate() {
		// Processes whose /proc command line differs from the package name skip all
		// initialization, so fields such as mTaskThread and mAnalytics stay null there.
		if(!isMainProcess()) {
			super.onCreate();
			return;
		}
		
		mNewsSynced = false;
		mStartTime = System.nanoTime();
		
		// The logger must exist before anything below writes to it, including the CDbHolder field
		// initializer.
		reinitLog();
		
		mLogger.writeLog("\napp oncreate");
		
		// Locale and theme are applied before super.onCreate so resources loaded afterwards use
		// them.
		applyCurrentLocale(this);
		
		// Загрузить класс AsyncTask заранее в главном потоке
		try {
			// Loading the class here runs its static initialization on the main thread rather than
			// on whichever background thread first touches it.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}

		// The design preference is stored as a string, so a non-numeric value makes
		// Integer.valueOf throw here; applyTheme maps the number to a style.
		int design=Integer.valueOf(CSettings.getPreference(this, TSettings.EDesign, "1"));
		applyTheme(this,design);

		super.onCreate();
		mInstance=this;

		// Created before the crash reporting setup because that block's catch reports through
		// analytics.
		mAnalytics = new CAnalytics(this, "200u", false);
		
		// Включим подсистему для рэпорта ошибок Crashlytics
		try {
			Crashlytics crashlyticsKit = new Crashlytics.Builder()
	                .core(new CrashlyticsCore.Builder().disabled(false).build())
	                .build();
		    Fabric.with(this, crashlyticsKit);
		} catch (Exception e) {
			mAnalytics.createErrorEvent("CAppBase::onCreate",e.toString());
		}

		mModel = new CDataModel(this);
		// Built after mInstance is set, because CDbHolder reads the logger through getInstance
		// while it is constructed.
		mDbHolder = new CDbHolder(this);
		
		// Очередь фоновых процессов начальная загрузка данных, синхронизация с сервером и др.
		mTaskThread = new CATaskThread(this);
		// Started here so tasks queued by the start...Task methods have a thread to run on;
		// onTerminate ends it.
		mTaskThread.start();
		
		// Инициализация рекламы
		mAdsController = new CAdsController(this, "pro");
		
		int installDate = CSettings.getPreference(this, TSettings.EInstallDate,0);
		// Если дата установки отсутствует - запишем новую дату, иначе оставим старую
		if(installDate == 0){
			// Seconds since the epoch, written only on the first launch, because later launches
			// find a non-zero stored value.
			installDate = (int)(System.currentTimeMillis()/1000);
			CSettings.setPreference(this, TSettings.EInstallDate, installDate);
		}
		
		/** Счетчик запусков приложения */
		int appStartCount = CSettings.getPreference(this, TSettings.EAppStartCount, 0);
		appStartCount ++;
		CSettings.setPreference(this, TSettings.EAppStartCount, appStartCount);
		
		// Подключение уведомления о событии от диспетчера событий
		mDispatcher.addListener(this);
	}
	
	/**
	 * Reads the current process's command line from /proc, where it ends with a zero byte, so the
	 * loop stops at the first zero or at end of file (-1). Any read error leaves the names unset
	 * and the method returns false.
	 */
	private boolean isMainProcess(){
		String processName = null, myProcessName = null;
        InputStreamReader reader = null;
        try {
            FileInputStream file = new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline");
            reader = new InputStreamReader(file);
            StringBuilder builder = new StringBuilder();
            int nextChar = reader.read();
            while (nextChar > 0) {
                builder.append((char) nextChar);
                nextChar = reader.read();
            }
            processName = builder.toString();
            myProcessName = this.getContext().getPackageName();
        } catch (Exception e) {
        	processName = null;
        } finally {
        	if(reader!=null) try { reader.close(); } catch (Exception ignore){ }
        }
        // myProcessName is still null when the read failed before it was assigned, which also
        // yields false.
        return myProcessName != null && myProcessName.equals(processName);
	}

	/**	Доступ к аналитике */
	public CAnalytics getAnalytics() {
		return mAnalytics;
	}


	/** Перезапустить приложение с главного экрана */
	public void restartApp(){
		// Below Honeycomb nothing happens, since the clear-task flag exists only from API 11.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			Intent mainIntent = new Intent(this,CMainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
		}
	}

	/** Установить тему оформления */
	public static void applyTheme(Context context, int design){
		// 3 selects the light theme and 2 the dark one; every other value, including the default
		// preference of 1, selects the texture theme.
		switch (design) {
			case 3:
				context.setTheme(R.style.AppThemeLight);
				break;
			case 2:
				context.setTheme(R.style.AppThemeDark);
				break;
			default:
				context.setTheme(R.style.AppThemeTexture);
				break;
		}
	}
	
	public long getUpTimeSeconds(){
		// Nanoseconds divided by 10^9 and truncated; for example a difference of 12,700,000,000 ns
		// gives 12.
		return (System.nanoTime()-mStartTime)/1000/1000/1000;
	}
	
	public void activityResumed(){
		// Because of truncation the news sync is queued on the first resume at 11 or more whole
		// seconds after start; a resume at 10.9 seconds reads 10 and does nothing. The flag limits
		// it to once per start.
		if(!mNewsSynced && (getUpTimeSeconds()>10)){
			mNewsSynced = true;
			mTaskThread.addSyncNewsTask(getApplicationContext());
		}
	}

	public static void applyCurrentLocale(Context context){
		// With no stored language the system locale is left as it is.
		String appLang = CSettings.getPreference(context, TSettings.EAppLanguage, null);
		if(appLang!=null){
			applyLocale(context,CLangUtils.getAppLangSignById(appLang));
		}
	}
	
	public static void applyLocale(Context context, String lang){
		// Changes both the JVM default locale and the resources configuration; the new
		// Configuration carries only the locale.
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}
	
	public CDbHolder getDbHolder(){
		return mDbHolder;
	}
	
	public CDataModel getModel(){
		return mModel;
	}
	
	@Override
	public void onTerminate() {
		mTaskThread.end();
		super.onTerminate();
	}
	
	public static CAApplication getInstance(){
		return mInstance;
	}
	
	public void cancelAllTasks(){
		mTaskThread.cancelAllTasks();
	}
	
	public int getTaskQueueSize(){
		return mTaskThread.getTaskQueueSize();
	}

	public void startSyncWithServerTask(boolean isSilentMode){
		boolean hasItem = false;

		try {
			// The acquire is paired with the release in finally, so the engine closes here unless
			// another user still holds it.
			final CADbEngine dbEngine = mDbHolder.acquireDbEngine();
			final CADbTableSetting tableSetting = dbEngine.getTableSetting();
			final CADbTablePlaylist tablePlaylist = dbEngine.getTablePlaylist();
			final CADbTableSong tableSong = dbEngine.getTableSong();
			final CADbTableSongExt tableSongExt = dbEngine.getTableSongExt();
			final int serverSyncSongsTime = tableSetting.getSyncTime(TTypSetting.EServerSyncSongsTime);
			final int playlistRowsCount = tablePlaylist.getRowCount();
			final int songRowsCount  = tableSong.getRowCount(false);
			final int songExtRowsCount  = tableSongExt.getRowCount();

			// Threshold in epoch seconds, compared with the stored time of the last song sync.
			final int minSyncTime = 1494000000; // Fri May 05 2017 16:00:00 GMT
			// Clearing replaces the sync only when the last song sync is older than the threshold
			// and the playlist, song and extra song tables are all empty; any row in them or a
			// newer sync time leads to a normal sync.
			if((serverSyncSongsTime<minSyncTime) && (playlistRowsCount == 0) && (songRowsCount == 0) && (songExtRowsCount == 0)){
				mTaskThread.addClearDbTask(CAApplication.this.getApplicationContext()); // очищаем вместо синхронизации
				hasItem = true;
				mAnalytics.createStatisticEvent("startSyncWithServerTask", "Do clear DB, time="+serverSyncSongsTime);
			}

		} catch (Exception e) {
			// A failed check is reported and hasItem stays false, so a normal sync is still
			// queued.
			mAnalytics.createErrorEvent("startSyncWithServerTask", e.toString());
		} finally {
			mDbHolder.releaseDbEngine();
		}

		// Each call queues exactly one of the two tasks.
		if(!hasItem){
			mTaskThread.addSyncWithServerTask(CAApplication.this.getApplicationContext(), isSilentMode);
		}
	}

	/**	Обновить информацию об изменении песни */
	public void startUpdateSongTimestampTask(CSAConnection sa){
		mTaskThread.addUpdateSongTimestampTask(CAApplication.this.getApplicationContext(),sa);
	}
	
	/**	Инициализировать БД значениями по-умолчанию */
	public void startInitDbTask(){
		mTaskThread.addInitDbTask(CAApplication.this.getApplicationContext());
	}
	
	/**	Очистить БД */
	public void startClearDbTask(){
		mTaskThread.addClearDbTask(CAApplication.this.getApplicationContext());
	}
	
	/**	Обновить информацию о присвоенной guid для песни */
	public void startReceiveSongGuidTask(int song_id){
		mTaskThread.addReceiveSongGuidTask(CAApplication.this.getApplicationContext(),song_id);
	}
	
	/**	Восстановить авторов в БД */
	public void startRestoreAuthorsTask(ArrayList<CAuthorData> authors){
		mTaskThread.addRestoreAuthorsTask(CAApplication.this.getApplicationContext(),authors);
	}
	
	/**	Удалить все песни */
	public void startRemoveAllSongsTask(){
		mTaskThread.addRemoveAllSongsTask(CAApplication.this.getApplicationContext());
	}
	
	/** Удалить песни выбранного языка */
	public void startRemoveLanguageTask(int langId){
		mTaskThread.addRemoveLanguageTask(CAApplication.this.getApplicationContext(),langId);
	}

	/** Загрузить песни выбранного языка */
	public void startDownloadLanguageTask(int langId){
		mTaskThread.addDownloadLanguageTask(CAApplication.this.getApplicationContext(),langId);
	}

	/** Сохранить песни в файл */
	public void startExportToFileTask(ArrayList<String> songGuids, String fileName, CSaveSongsToFileTask.Type type){
		mTaskThread.addExportToFileTask(CAApplication.this.getApplicationContext(),fileName,songGuids,type);
	}
	
	/** Импорт песен из файла */
	public void startImportFromFileTask(CAuthorData defaultAuthor, String fileName){
		mTaskThread.addImportFromFileTask(CAApplication.this.getApplicationContext(),defaultAuthor,fileName);
	}
	
	/** Сохранить резервную копию базы данных */
	public void startBackupDbTask(String fileName, int dbVersion){
		// Pending tasks are dropped first, so nothing queued earlier runs ahead of the backup.
		mTaskThread.cancelAllTasks();
		mTaskThread.addBackupDbTask(CAApplication.this.getApplicationContext(),fileName,dbVersion);
	}
	
	/** Восстановить базу данных из резервной копии */
	public void startRestoreDbTask(String fileName){
		// As with the backup, the queue is cleared before the restore is added.
		mTaskThread.cancelAllTasks();
		mTaskThread.addRestoreDbTask( CAApplication.this.getApplicationContext(),fileName);
	}
	
	// -------------------------------------------------------------------------
	// WORK WITH INTENT
	// -------------------------------------------------------------------------
	
	@SuppressWarnings("unchecked")
	public static <T extends Parcelable> T getParcelable(Intent intent, String key){
		// Returns null when the intent has no extras or the key is absent; the unchecked cast
		// trusts the caller's T, so a wrong type fails only where the result is used.
		Bundle extras = intent.getExtras();
		T action = null;
		if(extras != null){
			action = (T)extras.getParcelable(key);
		}
		return action;
	}
	
	public static String getString(Intent intent, String key){
		Bundle extras = intent.getExtras();
		String action = null;
		if(extras != null){
			action = extras.getString(key);
		}
		return action;
	}
	
	public static int getInt(Intent intent, String key){
		Bundle extras = intent.getExtras();
		// No extras or no key yields 0, so callers cannot tell a stored 0 from an absent value;
		// getBoolean below does the same with false.
		int action = 0;
		if(extras != null){
			action = extras.getInt(key, 0);
		}
		return action;
	}
	
	public static boolean getBoolean(Intent intent, String key){
		Bundle extras = intent.getExtras();
		boolean action = false;
		if(extras != null){
			action = extras.getBoolean(key, false);
		}
		return action;
	}
	
	public Bitmap getPaperBitmap(int availWidth) {
		// A cleared or never-filled soft reference returns null, which triggers a fresh decode.
		Bitmap bmp = mPaperBitmapRef.get();
		if(bmp==null){
			try {
				// Загружаем растр в память.
				bmp = BitmapFactory.decodeResource(getResources(),R.drawable.paper);
				// The new reference replaces the cleared one; after an OutOfMemoryError nothing is
				// cached and the next call tries again.
				mPaperBitmapRef = new SoftReference<Bitmap>(bmp);
			}
			catch(OutOfMemoryError err){
				bmp = null; // отсутствие текстуры допустимо
			}
		}
		return bmp;
	}
	
	public Drawable getBackgroundBitmap() {
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		Drawable bgDrawable = null;
		// Rotations of 90 and 270 degrees use the landscape texture, all others the portrait one;
		// either getter may return null after an OutOfMemoryError.
		switch (d.getRotation()) {
		case Surface.ROTATION_90:case Surface.ROTATION_270:
			bgDrawable = getBgLandDrawable();
			break;
		default:
			bgDrawable = getBgPortDrawable();
		}
		return bgDrawable;
	}
	
	private Drawable getBgPortDrawable() {
		// Same lazy, soft-referenced caching as getPaperBitmap, kept in the portrait reference.
		BitmapDrawable bd = mBackgroundBitmapPortRef.get();
		if(bd==null){
			try {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_portrait_texture);
		        bd = new BitmapDrawable(getResources(),bmp);
		        mBackgroundBitmapPortRef = new SoftReference<BitmapDrawable>(bd);
			} catch (OutOfMemoryError e) {
				bd=null;
			}
		}
        return bd;
	}
	
	private Drawable getBgLandDrawable() {
		// Same scheme as the portrait getter, kept in the landscape reference.
		BitmapDrawable bd = mBackgroundBitmapLandRef.get();
		if(bd==null){
			try {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_landscape_texture);
		        bd = new BitmapDrawable(getResources(),bmp);
		        mBackgroundBitmapLandRef = new SoftReference<BitmapDrawable>(bd);
			} catch (OutOfMemoryError e) {
				bd=null;
			}
		}
        return bd;
	}

	@Override
	public void postResult(Intent intent) {
		// Task results go to the dispatcher unchanged, which delivers them to its listeners,
		// newEvent here among them.
		mDispatcher.pushEvent(intent);
	}
	
	/**	Отправляет интент для текстового подсказки процесса или для отмены изменений ProgressDialog при null */
	@Override
	public void postProgressMessage(String message) {
		// Defaults to not silent, percent -1 and cancelable; a null message closes the progress
		// dialog.
		postProgressMessage(false,message,-1,true);
	}

	/** Вывести информацию о процессе
	 * @param isSilentMode - признак фонового (silent) режима
	 * @param message - значение null отменит отображение диалогового окна
	 * @param percent - процент выполенения процесса для прогресс-бара
	 * @param isCancelable - разрешена ли отмена диалогового окна
	 */
	@Override
	public void postProgressMessage(boolean isSilentMode, String message, int percent, boolean isCancelable){
		Intent i;
		// A non-null message produces a show intent with percent, cancel and silent-mode extras;
		// null produces the dispose intent with no extras.
		if(message!=null){
			i = new Intent("ru.garrimex.guitarsongs.v2.showMessage");
			i.putExtra("DATA_PROGRESS_MESSAGE", message);
			i.putExtra("DATA_PROGRESS_PERCENT", percent);
			i.putExtra("DATA_IS_CANCELABLE", isCancelable);
			i.putExtra("DATA_IS_SILENT_MODE", isSilentMode);
		}else{
			i = new Intent("ru.garrimex.guitarsongs.v2.disposeProgressDialog"); // завершить диалог ProgressDialog
		}
		mDispatcher.pushEvent(i);
	}
	
	/**	Доступ к классу диспетчеризации сообщений */
	public CADispatcher getDispatcher(){
		return mDispatcher;
	}
	
	/**	Доступ к менеджеру рекламы */
	public IAdsController getAdsController(){
		return mAdsController;
	}
	
	@Override
	public IALogger getLogger() {
		return mLogger;
	}
	
	public void reinitLog(){
		// если логгирование включено, то проверить, не пора ли его выключить
		boolean useLogfile = CSettings.getPreference(this, TSettings.EUseLogfile, false);
		if (useLogfile) {	
			int logStartTime = CSettings.getPreference(this, TSettings.EUseLogfileTime, 0);
			// Seconds since file logging was turned on; for example a start 90,000 seconds ago
			// exceeds 86,400, so logging is switched off and the setting updated. A stored start
			// of 0 also gives a value far above the limit.
			int secondsSinceStart = (int) ((System.currentTimeMillis() / 1000)-logStartTime);
			if(secondsSinceStart > 86400){ // 1 сутки логгирования
				useLogfile=false;
				CAUtils.setLogFileEnabled(this,false); // обновить настройки
			}
		}

		// The file logger is used only while logging is enabled and within its day; otherwise the
		// light logger.
		mLogger = (useLogfile) ? new CAFileLogger(false) : new CALightLogger(false);
		mLogger.writeLog("app reinit log");
	}

	public CAccordTransposer getAccordTransposer() {
		// Source notation 0 is passed when the song's notation is not given; the target is the
		// user's notation.
		return new CAccordTransposer(0, getUserNotation());
	}

	public CAccordTransposer getAccordTransposer(int songNotation) {
		return new CAccordTransposer(songNotation, getUserNotation());
	}

	public int getUserNotation() {
		final int defaultUserNotation = calcDefaultUserNotation();
		// The setting is stored as a string; without one the computed default applies, and a
		// non-numeric value makes Integer.valueOf throw.
		return Integer.valueOf(CSettings.getPreference(this, TSettings.EUserNotation, String.valueOf(defaultUserNotation)));
	}

	/** Выбор системы обозначения аккордов по умолчанию на основе языка приложения и локали */
	public int calcDefaultUserNotation() {
		// The app language id comes from a string resource and is tried first, then the device
		// country, then 2. For example id 19 gives 2 directly, an unlisted id with country DE
		// gives 1, and an unlisted id with country JP falls back to 2.
		final Integer langId = Integer.valueOf(getString(R.string.lang_id));
		int result = chooseUserNotationByLangId(langId);
		if(result==0) {
			result = chooseUserNotationByLocale();
			if(result==0) {
				result = 2;
			}
		}
		return result;
	}

	/**
	 * Any id not listed returns 0, which tells the caller to try the locale.
	 */
	private int chooseUserNotationByLangId(int langId) {
		int result;
		// 0 - не определено
		switch (langId) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 15:
			case 16:
			case 18:
			case 22:
			case 25:
			case 32:
			case 38:
			case 40:
			case 46:
				result = 1;
				break;

			case 19:
			case 26:
				result = 2;
				break;

			case 6:
			case 13:
			case 17:
			case 23:
			case 24:
			case 43:
				result = 3;
				break;

			default:
				result = 0;
		}
		return result;
	}
	private int chooseUserNotationByLocale() {
		int result;
		Locale locale = Locale.getDefault();
		String countryCode = locale.getCountry();
		// Cases separated by blank lines fall through to the same result; an empty country code,
		// which getCountry returns when the locale has none, reaches the default.
		switch(countryCode){
			case "GB":
			case "US":
			case "AU":
			case "AN":
			case "NL":
				result = 2;
				break;
			case "RU":
			case "UA":
			case "BY":

			case "DE":
			case "AT":

			case "PL":
			case "CZ":
			case "SK":

			case "HU":
			case "RS":
			case "HR":

			case "FI":
			case "EE":
			case "SE":
			case "NO":

			case "DK":
			case "IS":

			case "KZ":  case "AM": case "AZ": case "GE": case "KG": case "LV": case "LT": case "MD": case "TJ": case "TM": case "UZ":
				result = 1;
				break;
			case "FR":
			case "IT":
			case "PT":
			case "ES":
			case "IL":
			case "TL":

			case "AR":
			case "CU":
			case "BR":
			case "VE":
			case "CL":
				result = 3;
				break;
			default:
				result = 0; // не вышло выбрать
		}
		return result;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The guard covers calls before analytics exists, such as in a secondary process where
		// onCreate returned early.
		if(mAnalytics!=null)
			mAnalytics.eventWarning("onLowMemory");
	}
	
	public void showError(int errorCode){
		// Error and text display are handed to the task thread.
		mTaskThread.showError(errorCode);
	}
	
	@Override
	public void showText(String text){
		mTaskThread.showText(text);
	}
	
	@Override
	public Context getContext() {
		// The application itself serves as the context; isMainProcess uses it for the package
		// name.
		return this;
	}

	@Override
	public void newEvent(Intent i) {
		String action = i.getAction();
		// After a server sync the model's author and chord flags are set so screens reload that
		// data; both sync results may carry a news item, which is kept only if none is pending.
		if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
			getModel().setupFavAuthorsChangedFlag();
			getModel().setupMyAuthorsChangedFlag();
			getModel().setupAuthorsChangedFlag();
			getModel().setupAccordsChangedFlag();
			if (mNewsItem == null) {
				mNewsItem = i.getParcelableExtra("DATA_NEWS_ITEM");
			}
		} else if ("ru.garrimex.guitarsongs.v2.syncNewsComplete".equals(action)) {
			if (mNewsItem == null) {
				mNewsItem = i.getParcelableExtra("DATA_NEWS_ITEM");
			}
		}
	}
	
	public CNewsData getAndNullNewsItem(){
		// Hands out the pending news item once; a second call returns null until another sync
		// supplies one.
		CNewsData ni = mNewsItem;
		mNewsItem=null;
		return ni;
	}

	/**	Помечаем полнотекстовый поиск */
	public void setFullTextSearchChecked(boolean isFullTextSearchChecked) {
		mIsFullTextSearchChecked = isFullTextSearchChecked;
	}
	
	public boolean isFullTextSearchChecked(){
		return mIsFullTextSearchChecked;
	}
}
