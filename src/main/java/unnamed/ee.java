/*
 * Static forwarders to the text helpers in oe, ne, me, fe and qe, each passing its arguments
 * through unchanged and returning the callee's result. No method adds checks or state, so
 * behaviour on null, empty or out-of-range input is whatever the target method does. The trailing
 * mask and marker parameters on many methods are passed along as given.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class ee extends qe {
    /**
     * A, x and y take a text, a char or another sequence, an ignoreCase flag, and mask and marker,
     * and all three forward to oe.
     */
    public static boolean A(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
        return oe.A(text, ch, ignoreCase, mask, marker);
    }

    public static int I(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return oe.I(text, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int J(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return oe.J(text, string, startIndex, ignoreCase, mask, marker);
    }

    public static int N(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return oe.N(text, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int O(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return oe.O(text, string, startIndex, ignoreCase, mask, marker);
    }

    public static pd<String> Q(CharSequence text) {
        return oe.Q(text);
    }

    /**
     * Z takes char delimiters and a0 takes string delimiters, both with ignoreCase and limit, and
     * both return a raw List from oe.
     */
    public static List Z(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return oe.Z(text, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * a declares IOException because it works on an Appendable; element and transform go to fe
     * unchanged.
     */
    public static <T> void a(Appendable appendable, T element, ab<? super T, ? extends CharSequence> transform) throws IOException {
        fe.a(appendable, element, transform);
    }

    public static List a0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return oe.a0(text, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * b returns a boxed Integer from ne's sibling me rather than an int.
     */
    public static Integer b(String text) {
        return me.b(text);
    }

    /**
     * d takes a whole char array, while e takes a char array with startIndex and endIndex; both
     * return a String from ne.
     */
    public static String d(char[] chars) {
        return ne.d(chars);
    }

    public static String e(char[] chars, int startIndex, int endIndex) {
        return ne.e(chars, startIndex, endIndex);
    }

    /**
     * f returns a byte[] for the given String, as produced by ne.
     */
    public static byte[] f(String text) {
        return ne.f(text);
    }

    public static boolean h(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return ne.h(text, other, ignoreCase, mask, marker);
    }

    /**
     * h0 takes a delimiter char and a fallback String and forwards both to oe.
     */
    public static String h0(String text, char delimiter, String fallback, int mask, Object marker) {
        return oe.h0(text, delimiter, fallback, mask, marker);
    }

    public static boolean i(String text, String other, boolean ignoreCase) {
        return ne.i(text, other, ignoreCase);
    }

    public static CharSequence i0(CharSequence text) {
        return oe.i0(text);
    }

    public static boolean j(CharSequence text) {
        return ne.j(text);
    }

    /**
     * j0 and k0 forward to qe, the parent class, rather than to oe or ne; j0 returns a boxed
     * Character for the given index.
     */
    public static Character j0(CharSequence text, int index) {
        return qe.j0(text, index);
    }

    public static CharSequence k0(CharSequence text) {
        return qe.k0(text);
    }

    public static String l(CharSequence text, int count) {
        return ne.l(text, count);
    }

    public static List<Character> m0(CharSequence text) {
        return qe.m0(text);
    }

    /**
     * o takes an old and a new char, while p takes an old and a new String, each with ignoreCase,
     * and both forward to ne.
     */
    public static String o(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return ne.o(text, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String p(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return ne.p(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    /**
     * s takes a startIndex before ignoreCase, while t has none; both return a boolean from ne.
     */
    public static boolean s(String text, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return ne.s(text, other, startIndex, ignoreCase, mask, marker);
    }

    public static boolean t(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return ne.t(text, other, ignoreCase, mask, marker);
    }

    public static boolean x(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
        return oe.x(text, ch, ignoreCase, mask, marker);
    }

    public static boolean y(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return oe.y(text, other, ignoreCase, mask, marker);
    }
}
