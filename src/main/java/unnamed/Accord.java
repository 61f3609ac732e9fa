/*
 * Holds one chord record with seven mutable fields: an integer id, a name, a notation, an
 * instrument, a modification stamp, a deletion flag and a list of layout strings. Equality and
 * hashing both cover all seven fields, so changing any of them through a setter also changes the
 * hash of an instance already stored in a hash-based collection. The no-argument constructor
 * passes fixed defaults to the full constructor. A single companion instance offers a separator
 * test on chord text.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Accord implements Named {
	public static final Companion Companion = new Companion();

	private int accordId;
	private String name;
	private LanguageId notation;
	private Instrument instrument;
	private long modified;
	private boolean deleted;
	private List<String> layouts;

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Accord)) return false;

		final Accord that = (Accord) o;
		// The checks run in field order and stop at the first mismatch; name and layouts use
		// equals and throw NullPointerException if this side's value is null, while notation and
		// instrument are compared by identity.
		if (this.accordId   != that.accordId)   return false;
		if (!this.name .equals(that.name))      return false;
		if (this.notation   != that.notation)   return false;
		if (this.instrument != that.instrument) return false;
		if (this.modified   != that.modified)   return false;
		if (this.deleted    != that.deleted)    return false;
		if (!this.layouts.equals(that.layouts)) return false;

		return true;
	}

	@Override public int hashCode() {
		int result = this.accordId;
		result = 31 * result + this.name.hashCode();
		result = 31 * result + this.notation.hashCode();
		result = 31 * result + this.instrument.hashCode();
		// Folds the 64-bit stamp into 32 bits by XOR of its high and low halves, so for example
		// modified = 4294967297 (high 1, low 1) contributes 0.
		result = 31 * result + (int)(this.modified ^ (this.modified >>> 32));
		result = 31 * result + (this.deleted ? 1 : 0);
		result = 31 * result + this.layouts.hashCode();
		return result;
	}

	public final int getAccordId() { return this.accordId; }

	@Override public String getName() { return this.name; }

	public void setName(String s) {
		this.name = s;
	}

	public final LanguageId getNotation() {
		return this.notation;
	}

	public final void setNotation(LanguageId notation) {
		this.notation = notation;
	}

	public final Instrument getInstrument() {
		return this.instrument;
	}

	public final void setInstrument(Instrument instrument) {
		this.instrument = instrument;
	}

	public final long getModified() {
		return this.modified;
	}

	public final void setModified(long modified) {
		this.modified = modified;
	}

	public final boolean isDeleted() {
		return this.deleted;
	}

	public final void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public final List<String> getLayouts() {
		return this.layouts;
	}

	public final void setLayouts(List<String> list) {
		this.layouts = list;
	}

	public Accord(int accordId, String name, LanguageId notation,
			Instrument instrument, long modified, boolean deleted,
			List<String> layouts) {
        this.accordId   = accordId;
        this.name       = name;
        this.notation   = notation;
        this.instrument = instrument;
        this.modified   = modified;
        this.deleted    = deleted;
        this.layouts    = layouts;
    }

	/**
	 * Defaults are id 0, empty name, EUnknown notation, acoustic guitar, stamp 0, not deleted and
	 * Kotlin's empty list, which cannot be added to.
	 */
	public Accord() {
		this(0, "",
				LanguageId.EUnknown,
				Instrument.EAcousticGuitar,
				0, false, CollectionsKt.emptyList());
	}

	public final void setAccordId(int accordId) {
		this.accordId = accordId;
	}

	/**
	 * Builds the new instance only from the arguments, so every field must be passed even when
	 * only one differs from this record.
	 */
	public final Accord copy(int accordId, String name,
			LanguageId notation, Instrument instrument,
			long modified, boolean deleted,
			List<String> layouts) {
        return new Accord(accordId, name, notation, instrument,
                modified, deleted, layouts);
    }

	@Override public String toString() {
		return "GsAccord(id=" + this.accordId + ", name=" + this.name
				+ ", notation=" + this.notation + ", instrument=" + this.instrument
				+ ", modified=" + this.modified + ", isDeleted=" + this.deleted
				+ ", layouts=" + this.layouts + ")";
	}

	public static final class Companion {
		/**
		 * The private constructor leaves the static Companion field as the only instance.
		 */
		private Companion() {}

		/** Tells whether the given accord text is a bar or slash separator. */
		public final boolean isSeparator(String accord) {
			// Only an exact one-character match counts, so "||" or " |" return false, and a null
			// argument throws NullPointerException.
			return accord.equals("|")
					|| accord.equals("/")
					|| accord.equals("\\");
		}
	}

}
