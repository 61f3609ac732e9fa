/*
 * Abstract gc subclass that also implements ld: a returns the a() of m()'s result cast to ld, d
 * forwards the receiver to get, and h passes itself to kc.g and returns this.
 */
package unnamed;

public abstract class ec extends gc implements ld {
    public ec(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ld.a a() {
        return ((ld) this.m()).a();
    }

    @Override
    public Object d(Object receiver) {
        return this.get(receiver);
    }

    @Override
    protected fd h() {
        kc.g(this);
        return this;
    }
}
