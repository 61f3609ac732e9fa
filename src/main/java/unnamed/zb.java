/*
 * Reference to a mutable property: the constructor passes its owner's class, name and signature up
 * to gc, and reads and writes go through the object that m returns, cast to jd.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;

/**
 * Stands for kotlin.jvm.internal.MutablePropertyReference1Impl: a mutable property reference
 * made from its owner, name and signature.
 */
public class zb extends gc implements jd {
    public zb(hd owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner.getJClass(), name, signature, owner instanceof gd ? 0 : 1);
    }

    @Override
    public ld.a a() {
        return ((jd) this.m()).a();
    }

    @Override
    public Object get(Object receiver) {
        // get reads through the getter that a() returns, while set calls set on m's result
        // directly; d only repeats get.
        return this.a().d(receiver);
    }

    @Override
    public void set(Object receiver, Object value) {
        ((jd) this.m()).set(receiver, value);
    }

    @Override
    public Object d(Object receiver) {
        return this.get(receiver);
    }

    @Override
    protected fd h() {
        return kc.e(this);
    }
}
