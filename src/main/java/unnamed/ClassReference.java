/*
 * Wraps a Java Class as a declaration container whose equality, hash and string form all come from
 * that class; the module name is null-checked but not kept.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassBasedDeclarationContainer {

    private final Class<?> jClass;

    public ClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getClassType() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Two references are equal when they wrap the same class, whatever module name each was
        // built with.
        return other instanceof ClassReference &&
                Intrinsics.areEqual(getClassType(), ((ClassReference) other).getClassType());
    }

    @Override
    public int hashCode() {
        return getClassType().hashCode();
    }

    @Override
    public String toString() {
        return getClassType().toString() + " (Kotlin reflection is not available)";
    }
}
