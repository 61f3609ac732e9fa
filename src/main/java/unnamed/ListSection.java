/*
 * Defines a small closed set of list sections: two singletons, All and Empty, and Primary, which
 * carries an integer id and a title and compares by value. The nested classes all go through the
 * public constructor with a null marker, which then delegates to the private no-argument
 * constructor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class ListSection {
    private ListSection() {}

    /**
     * The marker is never stored; it only selects this constructor, and the nested subclasses pass
     * null.
     */
    public ListSection(sb marker) {
        this();
    }

    public static final class All extends ListSection {
        public static final All instance = new All();
        private All() {
            super(null);
        }
    }

    public static final class Empty extends ListSection {
        public static final Empty instance = new Empty();
        private Empty() {
            super(null);
        }
    }

    public static final class Primary extends ListSection {
        private final int id;
        private final String title;

        public Primary(int id, @NotNull String title) {
            super(null);
            wb.e(title, "title");
            this.id = id;
            this.title = title;
        }

        public final int getId() {
            return this.id;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof Primary)) {
                return false;
            } else {
                Primary o = (Primary)object;
                if (this.id != o.id) {
                    return false;
                } else if (wb.a(this.title, o.title)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            // Combines id and title. For example, id 2 with title "a" (hash 97) gives 2 * 31 + 97
            // = 159; equal Primary values share both fields and so share this hash.
            return (this.id * 31) + this.title.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "Primary(id=" + this.id + ", title=" + this.title + ')';
        }
    }
}
