/*
 * Parses an HTTP response body with a builder and hands the parsed value to the registered
 * resource provider. It then packs the value, the response tag and the source into an exception
 * object, which build returns rather than throws. The provider is notified twice: once with the
 * value itself and once with the content of its tag-named field.
 */
package unnamed;

import java.lang.reflect.Field;

public final class BuildException extends Exception {
    private final Object value;
    private final String tag;
    private final v source;

    public BuildException(Object value, String tag, v source) {
        this.value = value;
        this.tag = tag;
        this.source = source;
    }

    public Object getValue() {
        return this.value;
    }

    public String getTag() {
        return this.tag;
    }

    public v getSource() {
        return this.source;
    }

    /**
     * Does nothing when the provider is null or creates no wrapper; otherwise the result is set
     * before run is called.
     */
    public static <T> void dispatchToListener(ResourceProvider provider, String tag, T req) {
        if (provider != null) {
            ValueWrapper wrapper = provider.createValue(tag, req);
            if (wrapper != null) {
                wrapper.onResult(req);
                wrapper.run();
            }
        }
    }

    // Looks up the declared field named after the object's tag() plus "value" and dispatches its content.
    public static void notifyByTagField(ResourceProvider provider, String tag, Object obj) {
        try {
            // The tag is lowercased and then compared ignoring case, so a tag of "Text" matches a
            // field named textValue.
            String getterName = obj.getClass()
                    .getMethod("tag")
                    .invoke(obj).toString()
                    .toLowerCase() + "value";

            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                // Only the first matching field is dispatched.
                if (f.getName().equalsIgnoreCase(getterName)) {
                    f.setAccessible(true);
                    dispatchToListener(provider, tag, f.get(obj));
                    return;
                }
            }
        } catch (Exception ignored) {

        }
    }

    public static <T> BuildException build(Builder<T> builder, HttpTransport.HttpResponse response, String tag) {
        String responseTag = Registry.getResponseTag(response);
        Wrapper wrapper = (Wrapper) new Wrapper.Factory<>(builder).parse(response.getBody());
        Object req = wrapper.getValue();
        ResourceProvider provider = Registry.resourceProvider;
        dispatchToListener(provider, tag, req);
        notifyByTagField(provider, tag, req);
        return new BuildException(req, responseTag, wrapper.getSource());
    }
}
