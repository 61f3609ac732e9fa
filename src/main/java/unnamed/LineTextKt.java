/*
 * One helper that passes a string through ee.i0 and then through ee.p, with a carriage return and
 * an empty string.
 */
package unnamed;

public final class LineTextKt {
    public static final String stripCarriageReturns(String string) {
        wb.e(string, "<this>");
        return ee.p(ee.i0(string).toString(), "\r", "", false, 4, null);
    }
}
