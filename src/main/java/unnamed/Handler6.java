/*
 * Single-method callback taking six untyped arguments and returning an untyped result.
 */
package unnamed;

public interface Handler6 {
    Object invoke(Object lifecycle, Object args, Object extensionGroup, Object storeOwnerAndKeyVM, Object factory, Object stateFlowAndStartedKey);
}
