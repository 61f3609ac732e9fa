/*
 * Mutable record for one comment on a song: the song guid, creation and modification times, text,
 * author name and a deleted flag. equals and hashCode cover all six fields. The constructor and
 * setters keep text and userName non-null, while the song may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GsComment {
	private Guid song;
	private long created;
	private long modified;
	private String text;
	private String userName;
	private boolean isDeleted;

	public GsComment(Guid song,
	                 long created,
	                 long modified,
	                 String text,
	                 String userName,
	                 boolean isDeleted) {
		super();
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(userName, "userName");

		this.song = song;
		this.created = created;
		this.modified = modified;
		this.text = text;
		this.userName = userName;
		this.isDeleted = isDeleted;
	}

	/**
	 * Empty comment with a null song, zero times, empty strings, and not deleted.
	 */
	public GsComment() {
		this(null, 0, 0, "", "", false);
	}

	public final long getCreated() {
		return this.created;
	}

	public final long getModified() {
		return this.modified;
	}

	public final Guid getSong() {
		return this.song;
	}

	public final String getText() {
		return this.text;
	}

	public final String getUserName() {
		return this.userName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof GsComment)) return false;

		GsComment comment = (GsComment) o;
		if (!Intrinsics.areEqual(this.song, comment.song)) return false;
		if (this.created != comment.created) return false;
		if (this.modified != comment.modified) return false;
		if (!Intrinsics.areEqual(this.text, comment.text)) return false;
		if (!Intrinsics.areEqual(this.userName, comment.userName)) return false;
		if (this.isDeleted != comment.isDeleted) return false;
		return true;
	}

	public final boolean isDeleted() {
		return this.isDeleted;
	}

	public final void setCreated(long created) {
		this.created = created;
	}

	public final void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	@Override
	public int hashCode() {
		// Longs are folded to int by xoring their high and low halves; for example, created = 5
		// contributes 5. Every field is mutable and changing one alters the hash, so a comment
		// should not be changed while it sits in a hash-based collection.
		return (((((this.song == null ? 0 : this.song.hashCode()) * 31 + ((int) (this.created ^ this.created >>> 32))) * 31
				+ ((int) (this.modified ^ this.modified >>> 32))) * 31
				+ this.text.hashCode()) * 31
				+ this.userName.hashCode()) * 31
				+ (this.isDeleted ? 1 : 0);
	}

	public final void setModified(long modified) {
		this.modified = modified;
	}

	public final void setSong(Guid guid) {
		this.song = guid;
	}

	public final void setText(String string) {
		Intrinsics.checkNotNullParameter(string, "<set-?>");
		this.text = string;
	}

	public final void setUserName(String string) {
		Intrinsics.checkNotNullParameter(string, "<set-?>");
		this.userName = string;
	}

	@Override
	public String toString() {
		// The song field is printed under the label songGuid.
		return "GsComment(songGuid=" + this.song + ", created=" + this.created + ", modified=" + this.modified + ", text=" + this.text + ", userName=" + this.userName + ", isDeleted=" + this.isDeleted + ')';
	}
}
