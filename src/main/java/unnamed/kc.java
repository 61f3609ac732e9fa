/*
 * Static front for a ReflectionFactory. At class load it instantiates the full implementation by
 * class name when that is available, and otherwise a base ReflectionFactory. Every method forwards
 * to that factory, and those given a reference return the same argument.
 */
package unnamed;

public class kc {
	private static final ReflectionFactory a;

	private static final gd[] b = new gd[0];

	static {
		ReflectionFactory factoryOrNull = null;
		try {
			factoryOrNull = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
		} catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {}
		a = factoryOrNull != null ? factoryOrNull : new ReflectionFactory();
	}

	public static fd a(fd functionReference) {
		a.a(functionReference);
		return functionReference;
	}

	public static gd b(Class c) {
		return a.b(c);
	}

	public static hd c(Class c) {
		return a.c(c, "");
	}

	public static hd d(Class c, String name) {
		return a.c(c, name);
	}

	public static jd e(jd lightPropertyReference) {
		a.d(lightPropertyReference);
		return lightPropertyReference;
	}

	public static md f(md baseDelegate) {
		a.e(baseDelegate);
		return baseDelegate;
	}

	public static ld g(ec reflectionPropertyBase) {
		a.f(reflectionPropertyBase);
		return reflectionPropertyBase;
	}

	public static String h(Lambda lambda) {
		return a.h(lambda);
	}

}
