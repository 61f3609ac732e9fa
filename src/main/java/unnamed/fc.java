package unnamed;

import kotlin.jvm.internal.CallableReference;

/**
 * Stands for kotlin.jvm.internal.PropertyReference1Impl: a property reference made from its owner,
 * name and signature.
 */
public class fc extends ec {
    public fc(hd owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner.getJClass(), name, signature, owner instanceof gd ? 0 : 1);
    }

    @Override
    public Object get(Object receiver) {
        return this.a().d(receiver);
    }
}
