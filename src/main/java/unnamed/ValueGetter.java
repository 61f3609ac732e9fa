/*
 * Property reference whose get reads through the base getter. The constructor casts owner to
 * ClassProvider and passes 0 if owner is a KClass, otherwise 1.
 */
package unnamed;

public class ValueGetter extends DelegatingProperty {
    public ValueGetter(ClassOwner owner, String name, String signature) {
        super(CallableRef.NO_RECEIVER, ((ClassProvider) owner).getClassType(), name, signature, !(owner instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        return getGetter().get(obj);
    }
}
