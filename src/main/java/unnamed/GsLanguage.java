/*
 * Holds one language record: numeric id, sign, English and local names, and a removed flag. It is
 * mutable, and equals and hashCode use all five fields, so changing a field of an instance already
 * stored in a hash set or map changes its hash. copy and copy$default build new instances from
 * another one, and the mask constructor supplies constant defaults.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GsLanguage {
    private int id;
    @NotNull
    private String sign;
    @NotNull
    private String nameEng;
    @NotNull
    private String nameLoc;
    private boolean isRemoved;

    @NotNull
    public final GsLanguage copy(int id, @NotNull String sign, @NotNull String nameEng, @NotNull String nameLoc, boolean isRemoved) {
        Intrinsics.checkNotNullParameter(sign, "sign");
        Intrinsics.checkNotNullParameter(nameEng, "nameEng");
        Intrinsics.checkNotNullParameter(nameLoc, "nameLoc");
        return new GsLanguage(id, sign, nameEng, nameLoc, isRemoved);
    }

    @NotNull
    public final String getDisplayName() {
        // If localized name is the same as English, show only the English name
        if (Intrinsics.areEqual(this.nameLoc, this.nameEng))
            return this.nameEng;

        // The local name comes first with the English one in brackets. For example, nameLoc
        // "Deutsch" and nameEng "German" give "Deutsch (German)".
        return this.nameLoc + " (" + this.nameEng + ")";
    }

    /**
     * Each set mask bit takes that field from language instead of the passed value: 1 id, 2 sign,
     * 4 nameEng, 8 nameLoc, 16 isRemoved. For example, mask 30 keeps everything but id, giving a
     * copy with a new id.
     */
    public static GsLanguage copy$default(GsLanguage language, int id, String sign, String nameEng, String nameLoc, boolean isRemoved, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = language.id;
        }

        if ((mask & 2) != 0) {
            sign = language.sign;
        }

        if ((mask & 4) != 0) {
            nameEng = language.nameEng;
        }

        if ((mask & 8) != 0) {
            nameLoc = language.nameLoc;
        }

        if ((mask & 16) != 0) {
            isRemoved = language.isRemoved;
        }

        return language.copy(id, sign, nameEng, nameLoc, isRemoved);
    }

    public int getId() {
        return this.id;
    }

    @NotNull
    public String getSign() {
        return this.sign;
    }

    @NotNull
    public String getNameEng() {
        return this.nameEng;
    }

    @NotNull
    public String getNameLoc() {
        return this.nameLoc;
    }

    public boolean isRemoved() {
        return this.isRemoved;
    }

    public GsLanguage(int id, @NotNull String sign, @NotNull String nameEng, @NotNull String nameLoc, boolean isRemoved) {
        Intrinsics.checkNotNullParameter(sign, "sign");
        Intrinsics.checkNotNullParameter(nameEng, "nameEng");
        Intrinsics.checkNotNullParameter(nameLoc, "nameLoc");
        this.id = id;
        this.sign = sign;
        this.nameEng = nameEng;
        this.nameLoc = nameLoc;
        this.isRemoved = isRemoved;
    }

    public GsLanguage() {
        // Mask 31 sets all five bits, so the null strings passed here are replaced by "" and the
        // result is id 0, empty names and not removed.
        this(0, (String)null, (String)null, (String)null, false, 31, (DefaultConstructorMarker)null);
    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order as equals with multiplier 31, so equal records
        // always hash alike; isRemoved adds 1 or 0.
        int result = this.id;
        result = result * 31 + this.sign.hashCode();
        result = result * 31 + this.nameEng.hashCode();
        result = result * 31 + this.nameLoc.hashCode();
        result = result * 31 + (this.isRemoved ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof GsLanguage)) return false;

        GsLanguage otherLanguage = (GsLanguage) other;
        if (this.id != otherLanguage.id)
            return false;
        else if (!Intrinsics.areEqual(this.sign, otherLanguage.sign))
            return false;
        else if (!Intrinsics.areEqual(this.nameEng, otherLanguage.nameEng))
            return false;
        else if (!Intrinsics.areEqual(this.nameLoc, otherLanguage.nameLoc))
            return false;
        else
            return this.isRemoved == otherLanguage.isRemoved;
    }

    /**
     * These setters change fields that equals and hashCode depend on.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setSign(@NotNull String sign) {
        Intrinsics.checkNotNullParameter(sign, "<set-?>");
        this.sign = sign;
    }

    public void setNameEng(@NotNull String nameEng) {
        Intrinsics.checkNotNullParameter(nameEng, "<set-?>");
        this.nameEng = nameEng;
    }

    public void setNameLoc(@NotNull String nameLoc) {
        Intrinsics.checkNotNullParameter(nameLoc, "<set-?>");
        this.nameLoc = nameLoc;
    }

    public void setRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    @Override
    public String toString() {
        return "GsLanguage(id=" + this.id + ", sign=" + this.sign + ", nameEng=" + this.nameEng + ", nameLoc=" + this.nameLoc + ", isRemoved=" + this.isRemoved + ")";
    }

    /**
     * Unlike copy$default, the defaults here are constants, not another instance's values.
     */
    public GsLanguage(int id, String sign, String nameEng, String nameLoc, boolean isRemoved, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? "" : sign,
                (mask & 4) != 0 ? "" : nameEng,
                (mask & 8) != 0 ? "" : nameLoc,
                (mask & 16) != 0 ? false : isRemoved);
    }
}
