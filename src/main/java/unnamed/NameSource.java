/*
 * Supplies a name for a share entity as an asynchronous single value.
 */
package unnamed;

public interface NameSource {
    Single<String> observeName(ShareEntity shareEntity);
}
