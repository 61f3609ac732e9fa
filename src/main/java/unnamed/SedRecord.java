/*
 * Mutable per-song record keyed by a Guid, holding a favorite flag, duration, font size, audio
 * link, personal rating, transpose step, notes and sync time. Numeric and string fields carry
 * three states. Negative numbers or an empty string mean unset, which is what the masked
 * constructor gives. 0 or "0" mean cleared, which is what the clear methods write. Any other value
 * counts as set, which the has methods test. mergeFrom uses those tests to copy only set values
 * from another record, while equals and hashCode cover all nine fields.
 */
package unnamed;

public final class SedRecord
{
    private String audioLink;
    private int    duration;
    private int    fontSize;
    private Guid   guid;
    private boolean favorite;
    private int     myRating;
    private String  notes;
    private long    syncTime;
    private int     transposeNum;

    /**
     * Primary constructor; every other constructor and copy path ends here.
     */
    public SedRecord(final Guid guid, final boolean isFav, final int duration, final int fontSize, final String audioLink, final int myRating, final int transposeNum, final String notes, final long syncTime)
    {
        wb.e(audioLink, "audioLink");
        wb.e(notes, "notes");
        this.guid = guid;
        this.favorite = isFav;
        this.duration = duration;
        this.fontSize = fontSize;
        this.audioLink = audioLink;
        this.myRating = myRating;
        this.transposeNum = transposeNum;
        this.notes = notes;
        this.syncTime = syncTime;
    }

    /**
     * A set mask bit keeps gsSed's own value for that field, and a clear bit takes the argument.
     * Example: mask 511 ignores every argument and duplicates gsSed, while mask 507 (all bits but
     * 4) replaces only duration.
     */
    public static SedRecord copy(SedRecord gsSed, Guid guid, boolean isFav, int duration, int fontSize, String audioLink, int myRating, int transposeNum, String notes, long syncTime, int mask, Object marker)
    {
        return gsSed.copy((mask & 1) != 0 ? gsSed.guid : guid, (mask & 2) != 0 ? gsSed.favorite : isFav, (mask & 4) != 0 ? gsSed.duration : duration, (mask & 8) != 0 ? gsSed.fontSize : fontSize, (mask & 16) != 0 ? gsSed.audioLink : audioLink, (mask & 32) != 0 ? gsSed.myRating : myRating, (mask & 64) != 0 ? gsSed.transposeNum : transposeNum, (mask & 128) != 0 ? gsSed.notes : notes, (mask & 256) != 0 ? gsSed.syncTime : syncTime);
    }

    public final boolean isDefault()
    {
        // guid and syncTime are not checked, so a record whose only data is those two counts as
        // default.
        return !favorite && !hasDuration() && !hasFontSize() && !hasAudioLink() && !hasMyRating() && !isTransposed() && !hasNotes();
    }

    public final boolean isTransposeDown() {
        return this.transposeNum < 0;
    }

    public final boolean isTransposed()
    {
        // Negative steps return false here, so mergeFrom never copies them and isDefault treats
        // them as no transposition.
        return !isTransposeDown() && this.transposeNum != 0;
    }

    public final void setAudioLink(String audioLink)
    {
        wb.e(audioLink, "<set-?>");
        this.audioLink = audioLink;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setFavorite(boolean isFav) {
        this.favorite = isFav;
    }

    public final void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public final void setGuid(Guid guid) {
        this.guid = guid;
    }

    public final void setMyRating(int myRating) {
        this.myRating = myRating;
    }

    public final void setNotes(String notes)
    {
        wb.e(notes, "<set-?>");
        this.notes = notes;
    }

    public final void setSyncTime(final long syncTime) {
        this.syncTime = syncTime;
    }

    public final void setTransposeNum(final int transposeNum) {
        this.transposeNum = transposeNum;
    }

    public final void mergeFrom(final SedRecord gsSed)
    {
        wb.e(gsSed, "sed");
        // favorite is always copied. Every other field is taken only when the source has a set
        // value, and guid and syncTime are never taken. Example: a source duration of -1 or 0
        // leaves this duration unchanged, while 180 overwrites it.
        this.favorite = gsSed.favorite;
        if ( gsSed.hasDuration() )
        {
            this.duration = gsSed.duration;
        }
        if ( gsSed.hasFontSize() )
        {
            this.fontSize = gsSed.fontSize;
        }
        if ( gsSed.hasAudioLink() )
        {
            this.audioLink = gsSed.audioLink;
        }
        if ( gsSed.hasMyRating() )
        {
            this.myRating = gsSed.myRating;
        }
        if ( gsSed.isTransposed() )
        {
            this.transposeNum = gsSed.transposeNum;
        }
        if ( gsSed.hasNotes() )
        {
            this.notes = gsSed.notes;
        }
    }

    public final SedRecord copy(final Guid guid, final boolean isFav, final int duration, final int fontSize, final String audioLink, final int myRating, final int transposeNum, final String notes, final long syncTime)
    {
        wb.e(audioLink, "audioLink");
        wb.e(notes, "notes");
        return new SedRecord(guid, isFav, duration, fontSize, audioLink, myRating, transposeNum, notes, syncTime);
    }

    public final String getAudioLink() { return this.audioLink;  }
    public final int getDuration()     { return this.duration;   }
    public final int getFontSize()     { return this.fontSize;   }
    public final Guid getGuid()        { return this.guid;       }
    public final int getMyRating()     { return this.myRating;   }
    public final String getNotes()     { return this.notes;      }
    public final long getSyncTime()    { return this.syncTime;   }
    public final int getTransposeNum() { return this.transposeNum; }

    public SedRecord()
    {
        // 511 sets all nine mask bits, so every field gets its unset default: null guid, false, -1
        // numbers, empty strings and syncTime 0.
        this( (Guid) null, false, 0, 0, (String) null, 0, 0, (String) null, 0L, 511, (sb) null );
    }

    // Fields whose bit is set in mask take their default value
    public SedRecord(final Guid guid, final boolean isFav, final int duration, final int fontSize, final String audioLink, final int myRating, final int transposeNum, final String notes, final long syncTime, final int mask, sb marker)
    {
        // Bit map: 1 guid, 2 favorite, 4 duration, 8 fontSize, 16 audioLink, 32 myRating, 64
        // transposeNum, 128 notes, 256 syncTime. Example: mask 4 with duration 200 yields duration
        // -1.
        this( (mask & 1 ) != 0 ? null : guid, (mask & 2) != 0 ? false : isFav, (mask & 4) != 0 ? -1 : duration, (mask & 8) != 0 ? -1 : fontSize, (mask & 16) != 0 ? "" : audioLink, (mask & 32) != 0 ? -1 : myRating, (mask & 64) == 0 ? transposeNum : -1, (mask & 128) == 0 ? notes : "", (mask & 256) != 0 ? 0 : syncTime );
    }

    public SedRecord(final SedRecord sed)
    {
        // Fields start at their unset defaults and are then overwritten from sed. The Guid
        // reference is shared, not copied.
        this( (Guid) null, false, 0, 0, (String) null, 0, 0, (String) null, 0L, 511, (sb) null );
        wb.e(sed, "sed");
        guid = sed.guid;
        favorite = sed.favorite;
        duration = sed.duration;
        fontSize = sed.fontSize;
        audioLink = sed.audioLink;
        myRating = sed.myRating;
        transposeNum = sed.transposeNum;
        notes = sed.notes;
        syncTime = sed.syncTime;
    }

    public final void clearAudioLink() {
        // "0" rather than an empty string marks the field as cleared rather than unset;
        // hasAudioLink is false for both.
        this.audioLink = "0";
    }

    public final void clearDuration() {
        // For numbers, 0 is the cleared value and -1 the unset value; the has methods report false
        // for both.
        this.duration = 0;
    }

    public final void clearFontSize() {
        this.fontSize = 0;
    }

    public final void clearMyRating() {
        this.myRating = 0;
    }

    public final void clearNotes() {
        this.notes = "0";
    }

    public final void clearTransposeNum() {
        this.transposeNum = 0;
    }

    /**
     * Compares all nine fields, including syncTime, so two records that differ only in sync time
     * are unequal.
     */
    @Override
    public final boolean equals(final Object other)
    {
        if ( this == other )
        {
            return true;
        }
        if ( !( other instanceof SedRecord ) )
        {
            return false;
        }
        final SedRecord seb = (SedRecord) other;
        if ( !wb.a(this.guid, seb.guid) )
        {
            return false;
        }
        if ( this.favorite != seb.favorite )
        {
            return false;
        }
        if ( this.duration != seb.duration )
        {
            return false;
        }
        if ( this.fontSize != seb.fontSize )
        {
            return false;
        }
        if ( !wb.a(this.audioLink, seb.audioLink) )
        {
            return false;
        }
        if ( this.myRating != seb.myRating )
        {
            return false;
        }
        if ( this.transposeNum != seb.transposeNum )
        {
            return false;
        }
        if ( !wb.a(this.notes, seb.notes) )
        {
            return false;
        }
        if ( this.syncTime != seb.syncTime )
        {
            return false;
        }
        return true;
    }

    public final boolean hasAudioLink()
    {
        return !isAudioLinkEmpty() && !wb.a(this.audioLink, "0");
    }

    public final boolean hasDuration()
    {
        return !isDurationNegative() && this.duration != 0;
    }

    public final boolean hasFontSize()
    {
        return !isFontSizeNegative() && this.fontSize != 0;
    }

    public final boolean hasMyRating()
    {
        return !isMyRatingNegative() && this.myRating != 0;
    }

    public final boolean hasNotes()
    {
        return !isNotesEmpty() && !wb.a(this.notes, "0");
    }

    @Override
    public final int hashCode()
    {
        Guid gu = this.guid;
        final int guidHash = gu == null ? 0 : gu.hashCode();
        int result = guidHash * 31;
        final boolean favorite = this.favorite;
        // favoriteHash ends as 1 for true and 0 for false.
        int favoriteHash = 1;
        if ( !favorite )
        {
            favoriteHash = (favorite ? 1 : 0);
        }
        final int partial = (result + favoriteHash) * 31 + this.duration;
        final int fontSize = this.fontSize;
        final String audioLink = this.audioLink;
        final int audioLinkHash = audioLink.hashCode();
        final int myRating = this.myRating;
        final int transposeNum = this.transposeNum;
        final int notesHash = this.notes.hashCode();
        final long syncTime = this.syncTime;
        // Folds the long into an int the same way Long.hashCode does.
        final int syncTimeHash = (int) ( syncTime ^ ( syncTime >>> 32 ) );
        return (((((partial * 31 + fontSize) * 31 + audioLinkHash) * 31 + myRating) * 31 + transposeNum) * 31 + notesHash) * 31 + syncTimeHash;
    }

    public final boolean isAudioLinkEmpty()
    {
        return this.audioLink.length() == 0;
    }



    public final boolean isDurationNegative()
    {
        return this.duration < 0;
    }



    public final boolean isFavorite() {
        return this.favorite;
    }

    public final boolean isFontSizeNegative()
    {
        return this.fontSize < 0;
    }

    public final boolean isMyRatingNegative()
    {
        return this.myRating < 0;
    }

    public final boolean isNotesEmpty() {
        return this.notes.length() == 0;
    }

    @Override
    public final String toString()
    {
        return
            "GsSed(guid=" + this.guid +
            ", isFav=" + this.favorite +
            ", duration=" + this.duration +
            ", fontSize=" + this.fontSize +
            ", audioLink=" + this.audioLink +
            ", myRating=" + this.myRating +
            ", transposeNum=" + this.transposeNum +
            ", notes=" + this.notes +
            ", syncTime=" + this.syncTime + ")";
    }
}
