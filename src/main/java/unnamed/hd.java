package unnamed;

/**
 * Stands for kotlin.reflect.KDeclarationContainer with its Java class
 * (kotlin.jvm.internal.ClassBasedDeclarationContainer).
 */
public interface hd {
    Class<?> getJClass();
}
