/*
 * Stores, lists, downloads and deletes song backup files in Google Drive behind the SongRepository
 * interface. A caller first runs startSignIn, which launches the Google sign-in activity and
 * remembers a listener. The host must then pass the activity result to onSignInResult. On success,
 * SignInSuccessListener builds the Drive client, installs it through setDriveService and reports
 * true; on failure, the error is logged and false is reported. Until then driveService is null,
 * isReady returns false, and the Drive methods cannot be used. getSongsByName refreshes
 * cachedEntries, which resolveFileId later uses to find ids for entries that lack one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class CloudStorage implements SongRepository {
	/**
	 * Null until a sign-in succeeds; it is assigned only through the static setDriveService.
	 */
	private Drive driveService;
	/**
	 * Listener for the single pending sign-in attempt; it is cleared after its success or failure
	 * is reported.
	 */
	private SongListener callback;
	private final @NotNull GsContext gsContext;
	private final @NotNull Analytics analytics;
	/**
	 * Snapshot of the last complete listing; getSongsByName replaces it as a whole.
	 */
	private final List<CloudEntry> cachedEntries;

	public CloudStorage(final @NotNull GsContext gsContext, final @NotNull Analytics analytics) {
		this.gsContext = gsContext;
		this.analytics = analytics;
		this.cachedEntries = new ArrayList<>();
	}

	// Entries without an id are looked up by name in the last listing; "" when not found.
	private final @NotNull String resolveFileId(@NotNull CloudEntry entry) {
		String id = entry.getId();
		// A non-empty id is returned directly without consulting the cache, so it wins over any
		// name match.
		boolean hasId = (id.length() > 0);
		if (hasId) {
			return id;
		}
		else {
			CloudEntry cached = null;
			for (CloudEntry candidate : cachedEntries) {
				if (wb.a(candidate.getName(), entry.getName())) {
					cached = candidate;
					break;
				}
			}
			String cachedId = (cached != null) ? cached.getId() : null;
			return (cachedId != null) ? cachedId : "";
		}
	}

	@Override
	public final boolean isReady() {
		return (driveService != null);
	}

	@Override
	public final @NotNull GsContext getSettings() {
		return this.gsContext;
	}

	@Override
	public final @NotNull List<CloudEntry> getSongsByName(final @NotNull String fileId) throws IOException {
		List<File> files = new ArrayList<>();
		String pageToken = null;
		// Pages through the listing until getNextPageToken returns null, appending each page in
		// order; one page gives a single request.
		do {
			FileList fileList = driveService.files().list().setSpaces("drive").setPageToken(pageToken).execute();
			files.addAll(fileList.getFiles());
			pageToken = fileList.getNextPageToken();
		} while (pageToken != null);
		List<CloudEntry> listEntry = new ArrayList<>(e9.i(files, 10));
		for (final File it : files) {
			// One extra request per file fetches its id, name, size and modified time, so 3 pages
			// and 250 files cost 253 requests in all.
			File file = driveService.files().get(it.getId()).setFields("id,name,size,modifiedTime").execute();
			String id = file.getId();
			String name = file.getName();
			Long size = file.getSize();
			long sizeValue = size;
			listEntry.add(new CloudEntry(id, name, sizeValue));
		}

		// The cache is replaced only after every request has succeeded; an IOException midway
		// leaves the previous listing in place.
		this.cachedEntries.clear();
		this.cachedEntries.addAll(listEntry);
		return listEntry;
	}

	@Override
	public final @NotNull CloudEntry addSong(final @NotNull String name, @NotNull BufferedSource inputStream) throws IOException {
		File newFile = (new File()).setName(ee.p(name, "/", "", false, 4, null));
		// The cast needs the passed source to be an InputStreamSource at runtime, otherwise a
		// ClassCastException is thrown.
		InputStream stream = ((InputStreamSource)inputStream).getStream();
		InputStreamContent contentStream = new InputStreamContent("gs/backup", stream);
		// Two requests are made: create adds a file with only the name metadata, then update
		// uploads the stream as content typed "gs/backup" and returns id, name and size. If the
		// update fails, the file created first remains on Drive.
		File result = driveService.files().create(newFile).execute();
		File updated = driveService.files().update(result.getId(), newFile, contentStream).setFields("id,name,size").execute();

		String id = updated.getId();
		String updatedName = updated.getName();
		long size = updated.getSize();
		return new CloudEntry(id, updatedName, size);
	}

	@Override
	public final void removeSong(final @NotNull CloudEntry entry) throws IOException {
		// Entries without an id can only be resolved after an earlier getSongsByName cached a file
		// of the same name.
		String fileId = this.resolveFileId(entry);
		driveService.files().delete(fileId).execute();
	}

	/**
	 * Requests the email and the drive.file scope. The activity's result arrives with requestId,
	 * and the host must forward it to onSignInResult. The callback is stored only after the
	 * sign-in intent has been launched.
	 */
	public final void startSignIn(final @NotNull Screen2 screen, final int requestId, final @NotNull SongListener callback) {
		GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestEmail().requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).build();
		Activity activity = ActivityUtil.getActivity(screen);
		GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
		activity.startActivityForResult(googleSignInClient.getSignInIntent(), requestId);
		this.callback = callback;
	}

	@Override
	public final @NotNull InputStreamSource getSongInfo(final @NotNull CloudEntry entry) throws IOException {
		String fileId = this.resolveFileId(entry);
		// Returns the file's content stream; the returned InputStreamSource wraps it, and the
		// caller is responsible for closing it.
		InputStream stream = driveService.files().get(fileId).executeMediaAsInputStream();
		return new InputStreamSource(stream);
	}

	public final void onSignInResult(final @NotNull Screen2 screen, final @NotNull TypedBundle data) {
		Intent intent = data.getIntent();
		// With no intent, neither listener runs, so the stored callback stays pending and is not
		// notified.
		if (intent == null) {
			return;
		}
		else {
			GoogleSignIn.getSignedInAccountFromIntent(intent).addOnSuccessListener(new SignInSuccessListener(screen, this)).addOnFailureListener(new OnFailureListener() {
				@Override
				public final void onFailure(@NotNull Exception exception) {
					AnalyticsLoggingKt.logException(CloudStorage.this.analytics, "AGDS", exception);
					SongListener listener = CloudStorage.this.callback;
					if (listener != null) {
						listener.onStateChanged(false);
					}

					// Cleared so that a later attempt does not report to a stale listener.
					CloudStorage.this.callback = null;
				}
			});
		}
	}

	/**
	 * Static accessors let SignInSuccessListener read and write the private state of this class.
	 */
	public static final Analytics getAnalytics(CloudStorage storage) {
		return storage.analytics;
	}

	public static final SongListener getCallback(CloudStorage storage) {
		return storage.callback;
	}

	public static final void setDriveService(CloudStorage storage, Drive driveService) {
		storage.driveService = driveService;
	}

	public static final void setCallback(CloudStorage storage, SongListener callback) {
		storage.callback = callback;
	}
}
