/*
 * Mutable news item with a group id, text, two URL strings, a read flag and a language id, whose
 * equality and hash cover all six fields. The full constructor and copy take every field. The
 * masked constructor and copy$default take a bit mask that picks which arguments are replaced: by
 * fixed defaults in the constructor, and by the source item's values in copy$default.
 */
package unnamed;

public final class News {
    private int groupId;
    private String text;
    private String url1;
    private String url2;
    private boolean isReaded;
    private int langId;

    public News() {
        // Mask 63 has all six low bits set, so every field takes its default: 0, empty strings and
        // false.
        this(0, null, null, null, false, 0, 63, null);
    }

    public News(int n, String string, String string2, String string3, boolean bl, int n2) {
        wb.e(string, "text");
        wb.e(string2, "url1");
        wb.e(string3, "url2");
        this.groupId = n;
        this.text = string;
        this.url1 = string2;
        this.url2 = string3;
        this.isReaded = bl;
        this.langId = n2;
    }

    /**
     * Bit 1 is groupId, 2 text, 4 url1, 8 url2, 16 the read flag and 32 langId; a set bit throws
     * away the passed value. Example: mask 6 keeps n, string3, bl and n2 but replaces text and
     * url1 with empty strings.
     */
    public News(int n, String string, String string2, String string3, boolean bl, int n2, int n3, sb marker) {
        this((n3 & 1) != 0 ? 0 : n, (n3 & 2) != 0 ? "" : string, (n3 & 4) != 0 ? "" : string2, (n3 & 8) != 0 ? "" : string3, (n3 & 16) != 0 ? false : bl, (n3 & 32) != 0 ? 0 : n2);
    }

    /**
     * Uses the same bit layout as the masked constructor, but a set bit takes the field from news
     * instead of a fixed default. Example: mask 62 with n = 7 gives a copy whose groupId is 7 and
     * whose other fields match news.
     */
    public static News copy$default(News news, int n, String string, String string2, String string3, boolean bl, int n2, int n3, Object object) {
        if ((n3 & 1) != 0) {
            n = news.groupId;
        }
        if ((n3 & 2) != 0) {
            string = news.text;
        }
        if ((n3 & 4) != 0) {
            string2 = news.url1;
        }
        if ((n3 & 8) != 0) {
            string3 = news.url2;
        }
        if ((n3 & 16) != 0) {
            bl = news.isReaded;
        }
        if ((n3 & 32) != 0) {
            n2 = news.langId;
        }
        return news.copy(n, string, string2, string3, bl, n2);
    }

    public final News copy(int n, String string, String string2, String string3, boolean bl, int n2) {
        wb.e(string, "text");
        wb.e(string2, "url1");
        wb.e(string3, "url2");
        return new News(n, string, string2, string3, bl, n2);
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final int getLangId() {
        return this.langId;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Two items are equal only when all six fields match; text and both URLs are compared through
     * wb.a.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof News)) {
            return false;
        }
        News news = (News)object;
        if (this.groupId != news.groupId) {
            return false;
        }
        if (!wb.a(this.text, news.text)) {
            return false;
        }
        if (!wb.a(this.url1, news.url1)) {
            return false;
        }
        if (!wb.a(this.url2, news.url2)) {
            return false;
        }
        if (this.isReaded != news.isReaded) {
            return false;
        }
        return this.langId == news.langId;
    }

    public final String getUrl1() {
        return this.url1;
    }

    public final String getUrl2() {
        return this.url2;
    }

    public final boolean isReaded() {
        return this.isReaded;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, counting the read flag as
        // 1 or 0, so equal items give equal hashes.
        int n = (((this.groupId * 31 + this.text.hashCode()) * 31 + this.url1.hashCode()) * 31 + this.url2.hashCode()) * 31;
        int n2 = this.isReaded ? 1 : 0;
        return (n + n2) * 31 + this.langId;
    }

    public final void setGroupId(int n) {
        this.groupId = n;
    }

    public final void setLangId(int n) {
        this.langId = n;
    }

    public final void setReaded(boolean bl) {
        this.isReaded = bl;
    }

    public final void setText(String string) {
        wb.e(string, "<set-?>");
        this.text = string;
    }

    public final void setUrl1(String string) {
        wb.e(string, "<set-?>");
        this.url1 = string;
    }

    public final void setUrl2(String string) {
        wb.e(string, "<set-?>");
        this.url2 = string;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output begins with the GsNews label and then lists all six fields.
        stringBuilder.append("GsNews(groupId=").append(this.groupId).append(", text=").append(this.text).append(", url1=").append(this.url1).append(", url2=").append(this.url2).append(", isReaded=").append(this.isReaded).append(", langId=").append(this.langId).append(")");
        return stringBuilder.toString();
    }
}
