/*
 * Ignores the result bundle and always returns the export path fixed at construction.
 */
package unnamed;

final class ExportPathMapper extends xb implements ab<TypedBundle, String> {
    private final String path;

    @Override
    public final String d(TypedBundle it) {
        return path;
    }

    ExportPathMapper(String path) {
        super(1);
        this.path = path;
    }
}
