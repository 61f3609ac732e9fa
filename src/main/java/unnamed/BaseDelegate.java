/*
 * Property reference base class: getValue returns get(), the accessor comes from the reflected
 * ReadableProperty, and preparing an instance registers it with ReflectionRegistry and returns
 * itself.
 */
package unnamed;

import kotlin.reflect.KProperty;

public abstract class BaseDelegate extends KProperty implements ReadableProperty {
    public BaseDelegate(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public ReadableProperty.Accessor getAccessor() {
        return ((ReadableProperty) getReflected()).getAccessor();
    }

    @Override
    public Object getValue() {
        return get();
    }

    @Override
    protected Component prepareInstance() {
        ReflectionRegistry.registerProperty(this);
        return this;
    }
}
