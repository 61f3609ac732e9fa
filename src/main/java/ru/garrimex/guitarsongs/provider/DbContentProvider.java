/*
 * Serves the songs currently chosen for sharing as a single plain-text document. Other apps first
 * call query to read the display name and byte size, then openFile to read the text. Each of these
 * two calls rebuilds the text separately from preferences and the song database. Because of this,
 * the reported SIZE matches the file only if the share selection does not change between the
 * calls. The write operations do nothing, and onCreate does no work, so preferences are first read
 * on the first query or openFile.
 */
package ru.garrimex.guitarsongs.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.reflect.KProperty;
import ru.garrimex.guitarsongs.GsApplication;

import unnamed.DbPath;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import unnamed.AppPreferences2;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.ShareEntity;
import unnamed.SongLibrary;
import unnamed.TextFileWriter;
import kotlin.Lazy;

public final class DbContentProvider extends ContentProvider {

	static final KProperty<Object>[] propertyDelegates;

	static {
		KProperty[] delegates = new KProperty[1];
		PropertyReference1Impl appPreferencesRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DbContentProvider.class), "appPreferences", "getAppPreferences()Lru/garrimex/guitarsongs/core/model/AppPreferences;");
		Reflection.property1(appPreferencesRef);
		delegates[0] = appPreferencesRef;
		propertyDelegates = delegates;
	}

	/**
	 * With no mode given, LazyKt.lazy is synchronized. Concurrent binder threads therefore get the
	 * same preferences instance, which is resolved once and cached for the provider's lifetime.
	 */
	private final Lazy appPreferencesLazy = LazyKt.lazy(AppPreferencesFactory.instance);
	private AppPreferences2 getAppPreferences() {
		Lazy valueHolder = this.appPreferencesLazy;
		KProperty<Object> propertyRef = DbContentProvider.propertyDelegates[0];
		return (AppPreferences2) valueHolder.getValue();
	}

	/**
	 * Returns null for an Empty selection. Otherwise it opens a new SongLibrary, lets ShareWriter
	 * render the selection, and closes the database in finally, so an exception still propagates
	 * after closing. query catches such exceptions, but the call in openFile sits outside its try.
	 */
	private String buildShareData() {
		String data;

		ShareEntity items = this.getAppPreferences().getShareItems();
		if (items == ShareEntity.Empty.INSTANCE) {
			data = null;
		} else {
			StringBuilder builder = new StringBuilder();
			SongLibrary dao = new SongLibrary(GsApplication.Companion.getInstance().getGsContext(), this.getAppPreferences(), GsApplication.Companion.getInstance().getAnalytics());
			dao.openDatabase(true);
			try {
				ShareWriter.instance.writeShareItems(dao, builder, items);
			} finally {
				dao.closeDatabase();
			}

			data = builder.toString();
		}

		return data;
	}

	/**
	 * The uri under which the songs chosen for sharing are served, as a file named fileName.txt.
	 */
	public static Uri getUri(String fileName) {
		return Uri.parse("content://" + GsApplication.Companion.getInstance().getPackageName() + ".provider/fragments/" + fileName + ".txt");
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		Intrinsics.checkNotNullParameter(mode, "mode");
		// No selection means there is nothing to open, so the caller gets a null descriptor
		// instead of an empty file.
		String data = this.buildShareData();
		if (data == null) {
			return null;
		}
		Context context = this.getContext();
		// getContext is null before the provider is attached, and this case also yields no
		// descriptor.
		File cachePath = context == null ? null : context.getCacheDir();
		if (cachePath == null) {
			return null;
		}
		// Every call overwrites the same cache file, whatever uri or mode was requested. The
		// returned descriptor is read-only even if a write mode was asked for.
		String targetPath = (cachePath + "/fragment.gsf");

		try {
			DbPath targetFile = new DbPath(targetPath);
			final TextFileWriter textFileWriter = new TextFileWriter();
			textFileWriter.writeText(targetFile, data);
			return ParcelFileDescriptor.open(targetFile.getFile(), ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (Exception ignored) {
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Intrinsics.checkNotNullParameter(uri, "uri");

		try {
			// The projection argument is ignored. Clients always get exactly these two columns in
			// one row.
			MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
			String data = this.buildShareData();
			// The title is read whether or not data is null, so an Empty selection still reports a
			// name, with size 0.
			String title = this.getAppPreferences().getShareItems().getTitle();
			MatrixCursor.RowBuilder builder = cursor.newRow();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// For example, a title of "Favorites" gives "Songs.Favorites". Size is the length
				// of the UTF-8 file openFile writes, or 0 when nothing is selected.
				builder.add(OpenableColumns.DISPLAY_NAME, ("Songs." + title))
					.add(OpenableColumns.SIZE, Long.valueOf(data == null ? 0L : data.getBytes(StandardCharsets.UTF_8).length));
			} else {
				// Before KitKat the named add is unavailable, so values are filled by position and
				// must follow the column order declared above.
				builder.add(("Songs." + title))
					.add(Long.valueOf(data == null ? 0L : data.getBytes(StandardCharsets.UTF_8).length));
			}
			return cursor;
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * The provider is read-only: delete, insert and update change nothing and report zero rows or
	 * no uri.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		return 0;
	}

	/**
	 * Every uri is reported as plain text, matching the .txt name built by getUri.
	 */
	@Override
	public String getType(Uri uri) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		return "text/plain";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		return 0;
	}
}
