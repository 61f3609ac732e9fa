/*
 * Supplies app strings from Android resources. Each override looks up a resource id on the
 * application context and fills in the given values as format arguments, so the wording and
 * placement of each value live in the resource files. backupCreatedText decodes its path before
 * formatting. formatFileSize builds its text itself from a number and a localised unit name.
 */
package unnamed;

import android.content.Context;

import java.net.URLDecoder;
import java.util.Arrays;
import kotlin.NoWhenBranchMatchedException;

public final class AndroidStringProvider extends AppStrings {
	@Override
	public String getAnalyticsOptOutMessage() {
		return this.getAppContext().getString(R.string.analyticsOptOutMessage);
	}

	@Override
	public String loadedSongsText(int count) {
		// The count is boxed and passed as a format argument, and the resource string decides
		// where it appears; the similar methods below work the same way.
		String string = this.getAppContext().getString(ResourceIds.loadedSongs, new Object[]{Integer.valueOf(count)});
		return string;
	}

	@Override
	public String dbAccordsCountText(int count) {
		String string = this.getAppContext().getString(ResourceIds.dbAccordsCount, new Object[]{Integer.valueOf(count)});
		return string;
	}

	@Override
	public String copiedSongsText(int count) {
		String string = this.getAppContext().getString(ResourceIds.copiedSongs, new Object[]{Integer.valueOf(count)});
		return string;
	}

	@Override
	public String backupCreatedText(String filepath) {
		try {
			// The path is URL-decoded first, so '+' becomes a space. A malformed escape leaves the
			// path as given, and checked exceptions are rethrown unchecked.
			String string = this.getAppContext().getString(ResourceIds.backupCreated, new Object[]{URLDecoder.decode(filepath, "UTF-8")});
			return string;
		} catch (IllegalArgumentException malformed) {
			return this.getAppContext().getString(ResourceIds.backupCreated, new Object[]{filepath});
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	@Override
	public String readingServerDataProgressText(int percent) {
		String string = this.getAppContext().getString(ResourceIds.readingServerDataProgress, new Object[]{Integer.valueOf(percent)});
		return string;
	}

	@Override
	public String inetReceiveErrorText(int code) {
		String string = this.getAppContext().getString(ResourceIds.inetReceiveError, new Object[]{Integer.valueOf(code)});
		return string;
	}

	@Override
	public String inviteFriendText(String freeLink, String proLink) {
		// Both links go in as format arguments in this order, the free link first and the pro link
		// second.
		String string = this.getAppContext().getString(ResourceIds.inviteFriendText, new Object[]{freeLink, proLink});
		return string;
	}

	@Override
	public String dbServerSongsCountText(int count) {
		String string = this.getAppContext().getString(ResourceIds.dbServerSongsCount, new Object[]{Integer.valueOf(count)});
		return string;
	}

	@Override
	public String songsAddedToPlaylistText(String playlist) {
		String string = this.getAppContext().getString(ResourceIds.songsAddedToPlaylist_, new Object[]{playlist});
		return string;
	}

	@Override
	public String downloadAvailableLangMessageText(String lang) {
		String string = this.getAppContext().getString(ResourceIds.downloadAvailableLangMessage, new Object[]{lang});
		return string;
	}

	@Override
	public String appendingText(String text) {
		String string = this.getAppContext().getString(ResourceIds.appending, new Object[]{text});
		return string;
	}

	@Override
	public String overwriteFileMessageText(String filename) {
		String string = this.getAppContext().getString(ResourceIds.overwriteFileMessage, new Object[]{filename});
		return string;
	}

	@Override
	public String errorHappenedText(int code) {
		String string = this.getAppContext().getString(ResourceIds.errorHappened, new Object[]{Integer.valueOf(code)});
		return string;
	}

	@Override
	public String formatFileSize(float value, ByteSizeUnit unit) {
		// KB, MB and GB are shown with two decimals, while bytes are whole and shown with none.
		// Example: 1.5 with KB gives "1.50 " followed by the kilobyte unit text, and 512 with B
		// gives "512 " followed by the bytes unit text.
		String fmat = "%.2f %s";
		if(unit == ByteSizeUnit.B) {
			fmat = "%.0f %s";
		}

		int sizeUnitId;
		// Maps the unit to its resource id. A null unit fails here with a NullPointerException
		// from the enum switch. The default branch is reached only by a unit constant this switch
		// does not list.
		switch (unit) {
			case B:
				sizeUnitId = ResourceIds.unitBytes;
				break;
			case KB:
				sizeUnitId = ResourceIds.unitKilobytes;
				break;
			case MB:
				sizeUnitId = ResourceIds.unitMegabytes;
				break;
			case GB:
				sizeUnitId = ResourceIds.unitGigabytes;
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}

		kotlin.jvm.internal.StringCompanionObject unit1 = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
		Object[] args = new Object[]{value, this.getAppContext().getString(sizeUnitId)};
		// String.format uses the default locale, so the decimal separator follows the device
		// setting.
		String result = String.format(fmat, Arrays.copyOf(args, args.length));
		return result;
	}

	/**
	 * The context is handed to the AppStrings constructor, and every lookup above reads it back
	 * through getAppContext.
	 */
	public AndroidStringProvider(Context context) {
		super(context);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
