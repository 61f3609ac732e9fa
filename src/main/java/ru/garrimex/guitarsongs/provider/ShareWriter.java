/*
 * Renders a share selection into a caller's StringBuilder, choosing the layout by ShareEntity
 * subtype. Sas exports the listed songs. Playlists exports each folder's entries and then a
 * setlist section. Favourites exports every song and then a favorites section. Any other subtype,
 * such as Empty, appends nothing. The caller must pass a SongLibrary that is already open, and
 * each helper creates its own TextExporter over it.
 */
package ru.garrimex.guitarsongs.provider;

import java.util.List;

import unnamed.GsFolder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PlaylistItem;
import unnamed.ShareEntity;
import unnamed.SongLibrary;
import unnamed.SongRecord;
import unnamed.TextExporter;

public final class ShareWriter {

	public static final ShareWriter instance = new ShareWriter();

	private ShareWriter() {
	}

	/**
	 * The song sections come first, each after its record's song is loaded by guid. A single
	 * favorites section over the same list comes last.
	 */
	private void appendAll(final SongLibrary dao, final StringBuilder builder) {
		TextExporter textExporter = new TextExporter(dao);
		List<SongRecord> items = dao.getSongs(false);
		for (int i = 0; i < items.size(); i += 1) {
			SongRecord songRecord = (SongRecord) items.get(i);
			songRecord.setSong(dao.getSongByGuid(songRecord.getSongGuid()));
			builder.append(textExporter.exportSong(songRecord));
		}
		builder.append(textExporter.exportFavorites(items));
	}

	/**
	 * Folders are written in the order of the ids. Each entry gets its author and song resolved
	 * before export, and each folder ends with its own setlist section.
	 */
	private void appendByIds(final SongLibrary dao, final StringBuilder builder, final ShareEntity.Playlists byIds) {
		TextExporter textExporter = new TextExporter(dao);
		for (Number id : byIds.getIds()) {
			final int folderId = id.intValue();
			List<PlaylistItem> songs = dao.getPlaylistEntries(folderId);
			for (int j = 0; j < songs.size(); j += 1) {
				PlaylistItem item = (PlaylistItem) songs.get(j);
				item.setAuthor(dao.getAuthorByGuid(item.getGuidAuthor()));
				item.setSong(dao.getSongByGuid(item.getGuidSong()));
				builder.append(textExporter.exportSong(item.toSongRecord()));
			}
			GsFolder folder = dao.getFolder(folderId);
			// A missing folder throws here after that folder's songs are already appended, so the
			// builder is left partly written.
			Intrinsics.checkNotNull(folder);
			builder.append(textExporter.exportSetlists(folder, songs));
		}
	}

	/**
	 * Resolves all pairs in one call and appends only song sections, with no trailing summary
	 * section.
	 */
	private void appendPlaylist(final SongLibrary dao, final StringBuilder builder, final ShareEntity.Sas item) {
		TextExporter textExporter = new TextExporter(dao);
		List<SongRecord> songs = dao.resolveSongAuthorPairs(item.getGuids());
		for (int i = 0; i < songs.size(); i += 1) {
			builder.append(textExporter.exportSong((SongRecord) songs.get(i)));
		}
	}

	public final void writeShareItems(final SongLibrary dao, final StringBuilder builder, final ShareEntity shareItems) {
		Intrinsics.checkNotNullParameter(dao, "dao");
		Intrinsics.checkNotNullParameter(builder, "builder");
		Intrinsics.checkNotNullParameter(shareItems, "shareItems");
		if (shareItems instanceof ShareEntity.Sas) {
			this.appendPlaylist(dao, builder, (ShareEntity.Sas) shareItems);
		} else if (shareItems instanceof ShareEntity.Playlists) {
			this.appendByIds(dao, builder, (ShareEntity.Playlists) shareItems);
		} else if (shareItems instanceof ShareEntity.Favourites) {
			this.appendAll(dao, builder);
		}
	}
}
