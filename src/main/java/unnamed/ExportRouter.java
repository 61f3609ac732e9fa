package unnamed;

/**
 * Navigation of the export screens (see MainRouter).
 */
public interface ExportRouter {
}
