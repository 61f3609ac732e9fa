/*
 * Setting value stored as a string and tied to a SettingKey. The numeric getters parse the string
 * on every call, and setLongValue writes back its decimal text, so a value set as a long reads
 * back through getIntValue only if it fits in int range. equals and hashCode cover both the key
 * and the current string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GsSetting {
    private final SettingKey settingId;
    /**
     * Not final: setLongValue replaces it and so changes equals and hashCode, so an instance held
     * as a map key or set element must not be changed while it is there.
     */
    private String valStr;

    public GsSetting(SettingKey id, String valStr) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(valStr, "valStr");
        this.settingId = id;
        this.valStr = valStr;
    }

    public final SettingKey getId() {
        return this.settingId;
    }

    public final int getIntValue() throws ErrorCodeException {
        try {
            // parseInt rejects anything outside int range, so "3000000000" fails here while
            // getLongValue accepts it.
            return Integer.parseInt(this.valStr);
        } catch (NumberFormatException unused) {
            // A parse failure becomes ErrorCodeException with code 3025 and the text in its
            // message; for example "12a" gives "Bad value 12a".
            throw new ErrorCodeException(3025, null, Intrinsics.stringPlus("Bad value ", this.valStr), 2, null);
        }
    }

    public final long getLongValue() throws ErrorCodeException {
        try {
            return Long.parseLong(this.valStr);
        } catch (NumberFormatException unused) {
            throw new ErrorCodeException(3025, null, Intrinsics.stringPlus("Bad value ", this.valStr), 2, null);
        }
    }

    public final String getStringValue() {
        return this.valStr;
    }

    public final void setLongValue(long val1) {
        this.valStr = String.valueOf(val1);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GsSetting)) {
            return false;
        }
        GsSetting gsSetting = (GsSetting) other;
        // Keys are compared by identity, not by equals.
        if (this.settingId != gsSetting.settingId) {
            return false;
        }
        return Intrinsics.areEqual(this.valStr, gsSetting.valStr);
    }

    @Override
    public int hashCode() {
        // Combines the key and value hashes with the usual factor of 31, matching the fields that
        // equals compares.
        return (this.settingId.hashCode() * 31) + this.valStr.hashCode();
    }

    @Override
    public String toString() {
        return "GsSetting(id=" + this.settingId + ", valStr=" + this.valStr + ")";
    }
}
