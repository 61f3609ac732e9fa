/*
 * Abstract KProperty base that passes receiver, owner class, name, signature and flags straight to
 * CallableReference.
 */
package unnamed;

public abstract class PropertyReferenceBase extends CallableReference implements KProperty {
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
