/*
 * Maps an import result bundle to the int it holds under Count.
 */
package unnamed;

final class ImportCountMapper extends xb implements ab<TypedBundle, Integer> {
    public static final ImportCountMapper INSTANCE = new ImportCountMapper();

    public final int toCount(TypedBundle it) {
        // The default of 0 means a bundle without Count yields zero, not an error.
        return it.getInt(ExtraKey.Count, 0);
    }

    ImportCountMapper() {
        super(1);
    }

    @Override
    public Integer d(TypedBundle it) {
        return toCount(it);
    }
}
