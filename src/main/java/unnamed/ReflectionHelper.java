/*
 * Creates class and property descriptors and names lambdas after the first generic interface their
 * class implements. The as... methods return their argument unchanged, only viewed as a wider
 * type.
 */
package unnamed;

public class ReflectionHelper {
    public ClassDescriptor createClass(Class jClass) {
        return new ClassImpl(jClass);
    }

    public DeclarationContainer createPropertyReference(Class cls, String name) {
        return new NamedClassContainer(cls, name);
    }

    public String getLambdaName(FunctionHolder function) {
        // Example: "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
        // "Function1<java.lang.String, kotlin.Unit>", while other interface names are kept whole.
        // A class with no interfaces makes the [0] access throw ArrayIndexOutOfBoundsException.
        String strSubstring = function.getClass().getGenericInterfaces()[0].toString();
        // cuts off the 21-character prefix "kotlin.jvm.functions."
        if (strSubstring.startsWith("kotlin.jvm.functions.")) {
            strSubstring = strSubstring.substring(21);
        }
        return strSubstring;
    }

    public String getPropertyName(LambdaHolder property) {
        return getLambdaName(property);
    }

    public ReflectedFunction asFunction(FunctionRef f) {
        return f;
    }

    public LicenseSource asPropertyReference(DelegatingProperty p) {
        return p;
    }

    public MutableReflectedProperty asMutablePropertyReference(BaseDelegate p) {
        return p;
    }

    public GettableProperty asMutablePropertyReference1(ReflectionPropertyBase p) {
        return p;
    }
}
