package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class of this Kotlin class; primitive types are mapped
 * to their wrapper classes.
 */
fun <T : Any> KClass<T>.javaObjectType(): Class<T> {
    // Assumes the KClass implementation is ClassBasedDeclarationContainer; any other
    // implementation throws ClassCastException.
    val c: Class<*> = (this as ClassBasedDeclarationContainer).jClass
    if (!c.isPrimitive) {
        @Suppress("UNCHECKED_CAST")
        return c as Class<T>
    }

    // Primitives map to their boxed classes, for example Int::class gives java.lang.Integer
    // instead of int.
    @Suppress("UNCHECKED_CAST")
    return when (c.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> c
    } as Class<T>
}
