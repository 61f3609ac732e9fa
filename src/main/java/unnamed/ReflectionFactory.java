package unnamed;

/**
 * Stands for kotlin.jvm.internal.ReflectionFactory, the plain factory kc uses when kotlin-reflect is
 * absent: references stay as they are and classes carry only their Java class.
 */
public class ReflectionFactory {
    public fd a(fd functionReference) {
        return functionReference;
    }

    public gd b(Class c) {
        return new gd(c);
    }

    public hd c(Class c, String moduleName) {
        return new gd(c);
    }

    public jd d(jd property) {
        return property;
    }

    public md e(md property) {
        return property;
    }

    public ld f(ld property) {
        return property;
    }

    /**
     * The lambda's first generic interface without the "kotlin.jvm.functions." prefix.
     */
    public String h(Lambda lambda) {
        String name = lambda.getClass().getGenericInterfaces()[0].toString();
        return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
    }
}
