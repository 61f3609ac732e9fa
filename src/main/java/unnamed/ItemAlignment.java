/*
 * Four alignment choices; the int passed to each constant is not stored.
 */
package unnamed;

public enum ItemAlignment {
    FILL(0),
    START(1),
    CENTER(2),
    END(3);

    ItemAlignment(int value) {
    }
}
