/*
 * Value holder for ad settings: three strings, with null rejected, and three flags, all set in the
 * constructor and afterwards only read through getters. equals and hashCode both use all six
 * fields, so two instances built from the same arguments match as map keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class GsFeature {
    private String adKeywords;
    private String adsPriorityList;
    private boolean adsAllowed;
    private boolean shouldUseStrictAdShowMode;
    private String specialOfferCode;
    private boolean smartBannerAllowed;

    public GsFeature(String adKeywords, String adsPriorityList, String specialOfferCode, boolean adsAllowed, boolean shouldUseStrictAdShowMode, boolean smartBannerAllowed) {
        Intrinsics.checkNotNullParameter(adKeywords, "adKeywords");
        Intrinsics.checkNotNullParameter(adsPriorityList, "adsPriorityList");
        Intrinsics.checkNotNullParameter(specialOfferCode, "specialOfferCode");
        this.adKeywords = adKeywords;
        this.adsPriorityList = adsPriorityList;
        this.specialOfferCode = specialOfferCode;
        this.adsAllowed = adsAllowed;
        this.shouldUseStrictAdShowMode = shouldUseStrictAdShowMode;
        this.smartBannerAllowed = smartBannerAllowed;
    }

    public final boolean isAdsAllowed() {
        return this.adsAllowed;
    }

    public final String getAdKeywords() {
        return this.adKeywords;
    }

    public final String getAdsPriorityList() {
        return this.adsPriorityList;
    }

    public final boolean getShouldUseStrictAdShowMode() {
        return this.shouldUseStrictAdShowMode;
    }

    public final String getSpecialOfferCode() {
        return this.specialOfferCode;
    }

    /**
     * Equal only when the other object is a GsFeature with matching values in all six fields; the
     * strings are compared by value, not identity.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GsFeature)) {
            return false;
        }
        GsFeature gsFeature = (GsFeature) other;
        if (!Intrinsics.areEqual(this.adKeywords, gsFeature.adKeywords) || !Intrinsics.areEqual(this.adsPriorityList, gsFeature.adsPriorityList) || !Intrinsics.areEqual(this.specialOfferCode, gsFeature.specialOfferCode) || this.adsAllowed != gsFeature.adsAllowed || this.shouldUseStrictAdShowMode != gsFeature.shouldUseStrictAdShowMode || this.smartBannerAllowed != gsFeature.smartBannerAllowed) {
            return false;
        }
        return true;
    }

    public final boolean isSmartBannerAllowed() {
        return this.smartBannerAllowed;
    }

    /**
     * Usual 31-multiplier fold over the three strings and then the three flags, each flag counted
     * as 1 or 0. Flipping only adsAllowed changes the result by 31*31 = 961, since that bit is
     * multiplied by 31 twice, with int overflow simply wrapping.
     */
    public int hashCode() {
        int hash = ((((this.adKeywords.hashCode() * 31) + this.adsPriorityList.hashCode()) * 31) + this.specialOfferCode.hashCode()) * 31;
        int adsAllowedBit = this.adsAllowed ? 1 : 0;
        int hash2 = (hash + adsAllowedBit) * 31;
        int strictModeBit = this.shouldUseStrictAdShowMode ? 1 : 0;
        int hash3 = (hash2 + strictModeBit) * 31;
        int smartBannerBit = this.smartBannerAllowed ? 1 : 0;
        return hash3 + smartBannerBit;
    }

    /**
     * The adsAllowed flag is printed under the label a and smartBannerAllowed under
     * isSmartBannerAllowed; the other fields keep their names.
     */
    public String toString() {
        return "GsFeature(adKeywords=" + this.adKeywords + ", adsPriorityList=" + this.adsPriorityList + ", specialOfferCode=" + this.specialOfferCode + ", a=" + this.adsAllowed + ", shouldUseStrictAdShowMode=" + this.shouldUseStrictAdShowMode + ", isSmartBannerAllowed=" + this.smartBannerAllowed + ")";
    }
}
