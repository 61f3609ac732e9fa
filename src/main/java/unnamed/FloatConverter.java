/*
 * Exposes FloatConverterBase.floatToInt as a static method of this subclass.
 */
package unnamed;

public final class FloatConverter extends FloatConverterBase {

    public static int floatToInt(float f) {
        return FloatConverterBase.floatToInt(f);
    }
}
