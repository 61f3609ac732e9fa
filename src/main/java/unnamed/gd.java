package unnamed;

/**
 * Stands for kotlin.reflect.KClass of a Java class, as the plain reflection factory gives it.
 */
public final class gd implements hd {
    private final Class<?> jClass;

    public gd(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof gd && ((gd) other).jClass == this.jClass;
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
