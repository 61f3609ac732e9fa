/*
 * Names a property by owner, name and signature, and resolves its reflected form lazily through h.
 * Two instances are equal when they have the same owner class by identity, the same name and
 * signature, and pass a wb.a check on their receivers. hashCode leaves out the receiver, so equal
 * objects still hash alike.
 */
package unnamed;

import kotlin.jvm.KotlinReflectionNotSupportedError;

/**
 * Stands for kotlin.jvm.internal.PropertyReference: a property named by its owner class, name and
 * JVM signature. m gives the reflected property; without kotlin-reflect there is none.
 */
public abstract class gc implements md {
    protected final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final int flags;
    /**
     * Transient, so a deserialized copy starts empty and runs h again on its first m call.
     */
    private transient fd reflected;

    public gc(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    public String getName() {
        return this.name;
    }

    /**
     * h returning this instance means reflection is not available.
     */
    protected fd m() {
        fd result = this.reflected;
        if (result == null) {
            result = this.h();
            this.reflected = result;
        }
        // Checked after caching, so the unusable result stays stored and every later call throws
        // again without rerunning h.
        if (result == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return result;
    }

    protected abstract fd h();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof gc)) {
            return false;
        }
        gc that = (gc) other;
        return this.owner == that.owner && this.name.equals(that.name)
                && this.signature.equals(that.signature) && wb.a(this.receiver, that.receiver);
    }

    @Override
    public int hashCode() {
        // Example: a null owner adds 0, which leaves name.hashCode()*31 + signature.hashCode().
        return ((this.owner == null ? 0 : this.owner.hashCode()) * 31 + this.name.hashCode()) * 31
                + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "property " + this.name + " (Kotlin reflection is not available)";
    }
}
