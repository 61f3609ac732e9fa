/*
 * Maps a KClass to its boxed Java class, so Int::class yields java.lang.Integer instead of the
 * primitive int.
 */
package unnamed

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class of this Kotlin class; primitive types are mapped
 * to their wrapper classes.
 */
fun <T : Any> KClass<T>.javaObjectType(): Class<T> {
    // Reads the backing Java class through the jClass property of the KClass implementation.
    val c: Class<*> = (this as ClassBasedDeclarationContainer).jClass
    if (!c.isPrimitive) {
        @Suppress("UNCHECKED_CAST")
        return c as Class<T>
    }

    // The primitive's Java name selects its wrapper; "void" maps to Void, and any other name
    // returns the class unchanged.
    @Suppress("UNCHECKED_CAST")
    return when (c.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> c
    } as Class<T>
}
