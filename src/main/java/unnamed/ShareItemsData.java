/*
 * Wraps one share entity so it can be passed through an Android Parcel. writeToParcel writes an
 * int tag for the entity kind, then that kind's payload. Tag 0 is Empty and tag 1 is Sas, followed
 * by a count and that many GUID pairs. Tag 2 is Playlists with an int array, 5 is Favourites and 6
 * is MyAuthors. The Parcel constructor reads the tag and the payload back in the same order, and
 * the companion reads the GUID pairs. Equality, hashing and toString all go through the wrapped
 * entity alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/** Represents metadata of items chosen for sharing. */
public final class ShareItemsData implements EntityHolder<ShareEntity> {
	public static final Companion Companion = new Companion();

	private final ShareEntity entity;

	public ShareItemsData(ShareEntity entity) {
		this.entity = entity;
	}

	@Override public ShareEntity getEntity() { return this.entity; }

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ShareItemsData)) return false;

		final ShareItemsData that = (ShareItemsData) o;
		if (!this.entity.equals(that.entity)) return false;

		return true;
	}

	@Override public int hashCode() { return this.entity.hashCode(); }

	@Override public String toString() {
		return "ShareItemsData(entity=" + this.entity + ")";
	}

	// Creator for the parcelable interface.
	public static final
	Parcelable.Creator<?> CREATOR =
			new Parcelable.Creator<ShareItemsData>() {
		// Rebuilds the value through the Parcel constructor, which reverses writeToParcel.
		@Override public
		ShareItemsData createFromParcel(Parcel dest) {
			return new ShareItemsData(dest);
		}
		@Override public ShareItemsData[] newArray(int size) {
			return new ShareItemsData[size];
		}
	};

	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(Parcel dest, int flags) {
		final ShareEntity se = getEntity();
		// Each tag must match a case in the Parcel constructor's switch; an entity type other than
		// these five throws NoWhenBranchMatchedException.
		if (se instanceof ShareEntity.Empty)
			dest.writeInt(0);
		else if (se instanceof ShareEntity.Sas) {
			dest.writeInt(1);
			final List<Pair<Guid, Guid>> pairs =
					((ShareEntity.Sas) getEntity()).getGuids();
			// The pair count comes before the pairs, because readPairList uses it as its loop
			// bound; two pairs are written as 2 followed by four GUIDs.
			dest.writeInt(pairs.size());
			for (Pair<Guid, Guid> pair : pairs) {
				ParcelExtensionsKt.writeGuid(dest, pair.getFirst());
				ParcelExtensionsKt.writeGuid(dest, pair.getSecond());
			}
		} else if (se instanceof ShareEntity.Playlists) {
			dest.writeInt(2);
			List<Integer> ids =
					((ShareEntity.Playlists) getEntity()).getIds();
			// writeIntArray stores the length before the values, so createIntArray on the reading
			// side can rebuild the array.
			dest.writeIntArray(CollectionsKt.toIntArray(ids));
		} else if (se instanceof ShareEntity.Favourites)
			dest.writeInt(5);
		else if (se instanceof ShareEntity.MyAuthors)
			dest.writeInt(6);
		else
			throw new NoWhenBranchMatchedException();
	}

	/**
	 * Mirrors writeToParcel. Tags 3, 4 and any unknown tag fall back to Empty, so unrecognised
	 * input still yields an entity.
	 */
	public ShareItemsData(Parcel dest) {
		// The reads must follow writeToParcel's order exactly: tag first, then that tag's payload.
		final int seType = dest.readInt();
		ShareEntity se;
		switch (seType) {
			case 0:
				se = ShareEntity.Empty.INSTANCE; break;
			case 1:
				List<Pair<Guid, Guid>> pairs =
						Companion.readPairList(dest);
				se = new ShareEntity.Sas(pairs); break;
			case 2:
				int[] ids = dest.createIntArray();
				// createIntArray returns null when the written array was null, and that case
				// throws here.
				Objects.requireNonNull(ids);
				List<Integer> idsList = x8.w(ids);
				se = new ShareEntity.Playlists(idsList); break;
			case 3: se = ShareEntity.Empty.INSTANCE; break;
			case 4: se = ShareEntity.Empty.INSTANCE; break;
			case 5: se = ShareEntity.Favourites.INSTANCE; break;
			case 6: se = ShareEntity.MyAuthors.INSTANCE; break;
			default: se = ShareEntity.Empty.INSTANCE; break;
		}

		this.entity = se;
	}

	public static final class Companion {
		private Companion() {}

		private List<Pair<Guid, Guid>> readPairList(Parcel dest) {
			// until(0, n) covers 0 to n-1, so a count of zero or below gives an empty range and an
			// empty list.
			IntRange range = RangesKt.until(0, dest.readInt());
			ArrayList<Pair<Guid, Guid>> pairs =
					new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
			IntIterator iterator = range.iterator();
			while (iterator.hasNext()) {
				// The index is only advanced, never used, so the loop reads exactly count pairs of
				// GUIDs in order.
				iterator.nextInt();
				Guid first = ParcelExtensionsKt.readGuid(dest);
				Guid second = ParcelExtensionsKt.readGuid(dest);
				Objects.requireNonNull(second);
				pairs.add(new Pair<>(first, second));
			}
			return pairs;
		}
	}
}
