/*
 * Zero-argument value source that returns the creator from CoreModule's factory, read anew on each
 * getValue call.
 */
package unnamed;

final class CreatorSupplier extends Lambda implements ValueSource<AdsCreator> {

    public static final CreatorSupplier INSTANCE = new CreatorSupplier();

    @Override
    public final AdsCreator getValue() {
        return CoreModule.getFactory().getCreator();
    }

    CreatorSupplier() {
        super(0);
    }
}
