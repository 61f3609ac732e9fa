/*
 * Dialog view with no members of its own, usable only as a type.
 */
package unnamed;

    public interface ViewMarker extends DialogView {
    }
