package unnamed;

/**
 * Navigation of the import screens (see MainRouter).
 */
public interface ImportRouter {
}
