/*
 * Describes an item with a name and a source to read from; only the source is marked non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemInfo {
    String getName();

    @NotNull
    InputStreamSource getSource();
}
