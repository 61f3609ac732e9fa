package unnamed;

import android.os.Parcelable;

/**
 * A held entity that travels in a Bundle: the Parcelable form of EntityHolder2.
 */
public interface EntityHolder<T> extends EntityHolder2<T>, Parcelable {
}
