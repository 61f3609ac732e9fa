package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable list of at most 32 values.
 */
public abstract class ObjectList {
    /**
     * Package-private, so subclasses can only be declared in this package.
     */
    ObjectList() {
    }

    /**
     * Creates a builder that starts from the empty list.
     */
    public static Builder newBuilder() {
        return new Builder(Builder.EMPTY);
    }

    public abstract List<Object> asList();

    /**
     * Wraps the given values in an unmodifiable list; at most 32 values are allowed.
     */
    private static ObjectList create(List<Object> list) {
        // Lists over 32 values fail this check instead of being wrapped.
        Preconditions.checkState(list.size() <= 32, "Invalid size");
        return new ObjectListImpl(Collections.unmodifiableList(list));
    }


    public static final class Builder {
        private static final ObjectList EMPTY = create(Collections.emptyList());
        private final ObjectList parent;
        private ArrayList<Object> values;

        /**
         * Returns the parent when no values are held, otherwise a new list of the values.
         */
        public ObjectList build() {
            // Values stay null until something is held, so a builder with none returns the parent
            // instance itself rather than a copy.
            if (values == null) {
                return parent;
            }
            return create(values);
        }

        private Builder(ObjectList parent) {
            Preconditions.checkNotNull(parent, "parent");
            this.parent = parent;
            this.values = null;
        }
    }
}
