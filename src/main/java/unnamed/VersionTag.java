/*
 * Immutable version value made of two integers and an optional tag, compared and hashed on all
 * three fields. toString writes major, minor and tag joined by percent signs, and Companion.parse
 * reads that form back. For example, 3, 7 and "a" become "3%7%a", and parsing that string gives an
 * equal value.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VersionTag {
    public static final Companion Companion = new Companion(null);
    private final int major;
    private final int minor;
    private final String tag;

    public VersionTag(int major2, int minor2, String tag2) {
        this.major = major2;
        this.minor = minor2;
        this.tag = tag2;
    }

    public final int getMajor() {
        return this.major;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getMinor() {
        return this.minor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionTag)) {
            return false;
        }
        VersionTag versionTag = (VersionTag) obj;
        if (this.major != versionTag.major) {
            return false;
        }
        if (this.minor != versionTag.minor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, versionTag.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination; for major 1, minor 2 and a null tag: (1*31 + 2)*31 + 0 =
        // 1023.
        int r0 = ((this.major * 31) + this.minor) * 31;
        String str = this.tag;
        return r0 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // The output has three parts, which parse maps back to a tagged value.
        return this.major + "%" + this.minor + "%" + this.tag;
    }

    // Bit 4 of the mask leaves the tag at its default (null).
    public /* synthetic */ VersionTag(int major, int minor, String tag, int mask, DefaultConstructorMarker marker) {
        this(major, minor, (mask & 4) != 0 ? null : tag);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VersionTag parse(String buffer) {
            Intrinsics.checkNotNullParameter(buffer, "buffer");
            // Splits on every percent sign with no limit; a string without one yields a single
            // part.
            List parts = StringsKt.split(buffer, new String[]{"%"}, false, 0);
            // Two parts, such as "3%7", give a value with a null tag; a part that is not an
            // integer makes parseInt throw NumberFormatException.
            if (parts.size() == 2) {
                return new VersionTag(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)), null, 4, null);
            }
            if (parts.size() == 3) {
                return new VersionTag(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)), (String) parts.get(2));
            }
            // Any other part count, such as one or four parts, falls back to 0, 0 and a null tag
            // rather than throwing.
            return new VersionTag(0, 0, null, 4, null);
        }
    }
}
