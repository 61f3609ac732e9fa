/*
 * Holds one lazily created ComponentConfig for the whole process. The static initializer builds a
 * Kotlin Lazy around FactoryInitializer, so the ComponentConfig is constructed on the first
 * getFactory call and that same instance is returned afterwards; Kotlin's default lazy is
 * synchronized.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CoreModule {

    /**
     * Property reference metadata for the delegated property; getLazyFactory reads it, but it
     * plays no part in producing the value.
     */
    static final KProperty<Object>[] propertyDelegates;

    private static final Lazy lazyFactory;

    static {
        KProperty[] propertyRefArr = new KProperty[1];
        PropertyReference0Impl propertyReference = new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(CoreModule.class, "coremodule_release"),
                "_instance", "get_instance()Lru/garrimex/guitarsongs/core/GsFactory;");
        Reflection.property0(propertyReference);
        propertyRefArr[0] = propertyReference;
        propertyDelegates = propertyRefArr;
        lazyFactory = LazyKt.lazy(FactoryInitializer.INSTANCE);
    }

    public static final ComponentConfig getFactory() {
        return getLazyFactory();
    }

    private static final ComponentConfig getLazyFactory() {
        Lazy valueHolder = lazyFactory;
        KProperty propertyRef = propertyDelegates[0];
        // The first getValue runs FactoryInitializer.invoke and caches its result; later calls
        // return the cached object.
        return (ComponentConfig) valueHolder.getValue();
    }
}
