/*
 * Links a song to an author by their guids. It can also cache the Song and Author objects, plus a
 * rating, a deleted flag and a modification time. The guid getters fall back to the cached
 * object's guid and throw when neither source has one. setSong and setAuthor update the guid only
 * when the new object carries one, while setSongData and setAuthorOrNull change only the object.
 * equals and hashCode cover all seven fields, so two records with the same key but different
 * ratings are not equal.
 */
package unnamed;

public final class SongRecord implements Item {

	public final Author getAuthorOrNull() {
		return this._author;
	}

	/**
	 * Sets the author alone; unlike setAuthor the stored author guid stays as it is.
	 */
	public final void setAuthorOrNull(Author author) {
		this._author = author;
	}

	@Override
	public Author getAuthor() {
		Author author = getAuthorOrNull();
		// Meant only for records whose author object has been loaded; otherwise use
		// getAuthorOrNull.
		wb.c(author);
		return author;
	}

	public final Guid getAuthorGuid() {
		Guid guid = this.guidAuthor;
		// Example: guidAuthor is null and the cached author has guid G, so G is returned. If there
		// is no cached author, or it has no guid, a RuntimeException is thrown.
		if (guid == null) {
			Author author = this._author;
			guid = author == null ? null : author.getGuid();
			if (guid == null) {
				throw new RuntimeException("Author guid == null");
			}
		}

		return guid;
	}

	public final SongAuthorPair getKey() {
		// The key uses the resolved guids, so this throws whenever either guid cannot be resolved.
		return new SongAuthorPair(getSongGuid(), getAuthorGuid());
	}

	public final Guid getRawAuthorGuid() {
		return this.guidAuthor;
	}

	public final Guid getRawSongGuid() {
		return this.guidSong;
	}

	public final long getModified() {
		return this.modified;
	}

	@Override
	public String getName() {
		// getName and isSystem both require a loaded song object.
		Song song = getSong();
		wb.c(song);
		return song.getName();
	}

	public final int getRating() {
		return this.rating;
	}

	public final Song getSongData() {
		return this._song;
	}

	/**
	 * Sets the song alone; unlike setSong the stored song guid stays as it is.
	 */
	public final void setSongData(Song song) {
		this._song = song;
	}

	@Override
	public Song getSong() {
		return getSongData();
	}

	public final Guid getSongGuid() {
		Guid guid = this.guidSong;
		if (guid == null) {
			Song song = this._song;
			guid = song == null ? null : song.getGuid();
			if (guid == null) {
				throw new RuntimeException("Song guid == null");
			}
		}

		return guid;
	}

	@Override
	public boolean isSystem() {
		Song song = getSong();
		wb.c(song);
		return song.isSystem();
	}

	public final boolean isDeleted() {
		return this.isDeleted;
	}

	public final void setAuthor(Author value) {
		this._author = value;
		// A null author, or one without a guid, leaves the previous guidAuthor in place. The
		// cached object and the stored guid can then disagree.
		if ((value == null ? null : value.getGuid()) != null) {
			this.guidAuthor = value.getGuid();
		}

	}

	public final void setDeleted(boolean deleted) {
		this.isDeleted = deleted;
	}

	public final void setAuthorGuid(Guid guid) {
		this.guidAuthor = guid;
	}

	public final void setSongGuid(Guid guid) {
		this.guidSong = guid;
	}

	public final void setModified(long modified) {
		this.modified = modified;
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final void setSong(Song value) {
		this._song = value;
		// Same rule as setAuthor: guidSong changes only when the new song has a guid.
		if ((value == null ? null : value.getGuid()) != null) {
			this.guidSong = value.getGuid();
		}

	}

	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		}

		if(!(other instanceof SongRecord)) {
			return false;
		}

		SongRecord that = (SongRecord)other;
		// Raw guids are compared, not resolved ones. A record with guidSong null and a song
		// carrying G is not equal to one storing G directly.
		if(!wb.a(this.guidSong, that.guidSong)) {
			return false;
		}

		if(!wb.a(this.guidAuthor, that.guidAuthor)) {
			return false;
		}

		if(!wb.a(this._song, that._song)) {
			return false;
		}

		if(!wb.a(this._author, that._author)) {
			return false;
		}

		if(this.rating != that.rating) {
			return false;
		}

		if(this.isDeleted != that.isDeleted) {
			return false;
		}

		return this.modified == that.modified;
	}

	@Override
	public int hashCode() {
		Guid songGuid = this.guidSong;
		// Fields are folded in the same order that equals checks them, multiplying by 31 between
		// each.
		int result = (songGuid == null ? 0 : songGuid.hashCode()) * 31;
		Guid authorGuid = this.guidAuthor;
		result = (result + (authorGuid == null ? 0 : authorGuid.hashCode())) * 31;
		Song song = this._song;
		result = (result + (song == null ? 0 : song.hashCode())) * 31;
		Author author = this._author;
		result = ((result + (author != null ? author.hashCode() : 0)) * 31 + this.rating) * 31;
		int deleted = this.isDeleted ? 1 : 0;
		// The deleted flag contributes 1 when set and 0 otherwise.
		result = (result + (deleted != 0 ? 1 : deleted)) * 31;
		long modified = this.modified;
		// Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
		return result + (int)(modified ^ modified >>> 32);
	}

	@Override
	public String toString() {
		return "GsSa(guidSong=" + this.guidSong + ", guidAuthor=" + this.guidAuthor + ", _song=" + this._song + ", _author=" + this._author + ", rating=" + this.rating + ", isDeleted=" + this.isDeleted + ", modified=" + this.modified + ")";
	}

	private Guid guidAuthor;
	private Author _author;
	private long modified;
	private Guid guidSong;
	private Song _song;
	private boolean isDeleted;
	private int rating;
	public static final Companion Companion = new Companion(null);
	/**
	 * Built in the static block with fixed song and author guids and no cached objects.
	 */
	private static final SongRecord DEFAULT;

	public static final SongRecord getDefaultInstance() {
		return DEFAULT;
	}

	public static final class Companion {
		public final SongRecord getDefaultInstance() {
			return SongRecord.getDefaultInstance();
		}

		private Companion() {
		}

		public Companion(sb marker) {
			this();
		}
	}

	static {
		Guid songsGuid = new Guid("60576416-557f-4d6c-9634-744705c31c85");
		Guid authorGuid = new Guid("0479eb25-71f8-49bd-9814-f77c581ed951");
		// Mask 124 is 4+8+0x10+0x20+0x40, so the song, author, rating, flag and time take their
		// defaults and only the two guids are kept.
		DEFAULT = new SongRecord(songsGuid, authorGuid, null, null, 0, false, 0L, 124, null);
	}

	public SongRecord(SongRecord source) {
		// Mask 127 sets all seven bits, so every field starts at its default before the copy
		// below.
		this(null, null, null, null, 0, false, 0L, 127, null);
		wb.e(source, "proto");
		rating = source.rating;
		guidSong = source.guidSong;
		guidAuthor = source.guidAuthor;

		Song data = source._song;
		// New Song and Author instances are built from the source's objects rather than shared
		// with it.
		_song = (data == null) ? null : new Song(data);

		Author author = source._author;
		this._author = (author == null) ? null : new Author(author);

		isDeleted = source.isDeleted;
		modified = source.modified;
	}

	public SongRecord(Song song, Author author) {
		// Mask 112 is 0x10+0x20+0x40, so the guids and the new Song and Author are kept while
		// rating, flag and time start at zero.
		this(song.getGuid(), author.getGuid(), new Song(song), new Author(author), 0, false, 0L, 112, null);
		wb.e(song, "song");
		wb.e(author, "author");
	}

	// Bits of mask select which arguments fall back to their defaults
	public SongRecord(Guid guidSong, Guid guidAuthor, Song song, Author author, int rating, boolean isDeleted, long modified, int mask, sb marker) {
		this((mask & 1) != 0 ? null : guidSong, (mask & 2) != 0 ? null : guidAuthor, (mask & 4) != 0 ? null : song,
				(mask & 8) == 0 ? author : null, (mask & 0x10) != 0 ? 0 : rating, (mask & 0x20) != 0 ? false : isDeleted,
				(mask & 0x40) != 0 ? 0L : modified);
	}

	public SongRecord(Guid guidSong, Guid guidAuthor, Song song, Author author, int rating, boolean isDeleted, long modified) {
		super();
		this.guidSong = guidSong;
		this.guidAuthor = guidAuthor;
		this._song = song;
		this._author = author;
		this.rating = rating;
		this.isDeleted = isDeleted;
		this.modified = modified;
	}

	public SongRecord(Guid guidSong, Guid guidAuthor) {
		this(guidSong, guidAuthor, null, null, 0, false, 0L);
	}

	public SongRecord(Author author) {
		this(null, null, null, null, 0, false, 0L, 127, null);
		wb.e(author, "author");
		// Only the author side is filled, so getSongGuid throws until a song or song guid is set.
		guidAuthor = author.getGuid();
		this._author = new Author(author);
	}

	public SongRecord() {
		this(null, null, null, null, 0, false, 0L, 127, null);
	}

}
