/*
 * Models entries of a navigation list in three kinds: Primary, which has a title, an icon and an
 * integer id, plus the marker items Separator and Spacer. Subclasses reach the private base
 * constructor through the public one that takes a DefaultConstructorMarker, which is passed as
 * null here. Primary compares by value over all three fields. Separator and Spacer are each used
 * through one shared instance.
 */
package unnamed;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NavItem {
    private NavItem() {
    }

    public NavItem(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Primary extends NavItem {
        private final String title;
        private final FontAwesome.Icon icon;
        private final int id;

        public Primary(String title, FontAwesome.Icon icon, int id) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.title = title;
            this.icon = icon;
            this.id = id;
        }

        public final FontAwesome.Icon getIcon() {
            return icon;
        }

        public final int getId() {
            return id;
        }

        public final String getTitle() {
            return title;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Primary)) {
                return false;
            }
            Primary other = (Primary) object;
            if (!Intrinsics.areEqual(title, other.title)) {
                return false;
            }
            // The icon is compared by reference, while the title is compared by value.
            if (icon != other.icon) {
                return false;
            }
            return id == other.id;
        }

        public int hashCode() {
            // Combines the fields with multiplier 31 in the same order that equals checks them.
            // For title "A" (hash 65), icon hash h and id 3, the result is (31*65 + h)*31 + 3.
            int result = title.hashCode();
            result = (31 * result) + icon.hashCode();
            result = (31 * result) + id;
            return result;
        }

        public String toString() {
            return "Primary(title=" + title + ", icon=" + icon + ", id=" + id + ")";
        }
    }

    public static final class Separator extends NavItem {
        /**
         * The constructor is private and equals is not overridden, so this instance compares only
         * to itself by identity.
         */
        public static final Separator instance = new Separator();

        private Separator() {
            super(null);
        }
    }

    public static final class Spacer extends NavItem {
        public static final Spacer instance = new Spacer();

        private Spacer() {
            super(null);
        }
    }
}
