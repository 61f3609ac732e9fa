package unnamed;

/**
 * Navigation of the chord screens (see MainRouter).
 */
public interface ChordRouter {
}
