/*
 * Wraps a News item so it can travel in a Parcel. writeToParcel writes its six fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order
 * into a fresh default News. equals, hashCode and toString all go through the wrapped entity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class NewsData implements EntityHolder<News> {
    public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<NewsData>() {
        @Override // android.os.Parcelable.Creator
        public NewsData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NewsData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public NewsData[] newArray(int size) {
            return new NewsData[size];
        }
    };

    private final News entity;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewsData)) {
            return false;
        }
        NewsData newsData = (NewsData) obj;
        return Intrinsics.areEqual(entity, newsData.entity);
    }

    @Override // unnamed.EntityHolder
    public News getEntity() {
        return this.entity;
    }

    public int hashCode() {
        return entity.hashCode();
    }

    public String toString() {
        return "NewsData(entity=" + entity + ")";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        NewsData newsData = this;
        News entity = newsData.getEntity();
        dest.writeInt(entity.getGroupId());
        dest.writeString(entity.getText());
        dest.writeString(entity.getUrl1());
        dest.writeString(entity.getUrl2());
        dest.writeInt(entity.isReaded() ? 1 : 0);
        dest.writeInt(entity.getLangId());
    }

    public NewsData(Parcel parcel) {
        // The default News only gives the setters something to fill; every field is overwritten
        // below.
        this(new News(0, null, null, null, false, 0, 63, null));
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        NewsData newsData = this;
        News entity = newsData.getEntity();
        entity.setGroupId(parcel.readInt());
        String reqNotNull = parcel.readString();
        // All three strings must be present: a null text, url1 or url2 in the parcel throws rather
        // than being stored.
        Intrinsics.checkNotNull(reqNotNull);
        entity.setText(reqNotNull);
        String reqNotNull2 = parcel.readString();
        Intrinsics.checkNotNull(reqNotNull2);
        entity.setUrl1(reqNotNull2);
        String reqNotNull3 = parcel.readString();
        Intrinsics.checkNotNull(reqNotNull3);
        entity.setUrl2(reqNotNull3);
        // Any value above 0 means read, which matches the 1 written for true.
        entity.setReaded(parcel.readInt() > 0);
        entity.setLangId(parcel.readInt());
    }

    public NewsData(News entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        this.entity = entity;
    }
}
