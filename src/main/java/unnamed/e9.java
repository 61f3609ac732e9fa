/*
 * Static entry points that forward their arguments unchanged to o9, f9, g9, h9, k9 or l9 and
 * return what those return, so callers reach these collection helpers through one class. No method
 * here keeps state or adds logic of its own. Only h does something after its call: it ends with
 * throw null, so it never returns normally.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class e9 extends o9 {
    public static <T> T A(Iterable<? extends T> iterable) {
        return o9.A(iterable);
    }

    public static <T> List<T> C(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return o9.C(iterable, comparator);
    }

    public static <T> Set<T> D(Iterable<? extends T> iterable, Iterable<? extends T> other) {
        return o9.D(iterable, other);
    }

    public static <T> List<T> E(Iterable<? extends T> iterable, int count) {
        return o9.E(iterable, count);
    }

    /**
     * F, G and J take collections of boxed Boolean, Character and Integer and return boolean[],
     * char[] and int[] respectively, as produced by o9.
     */
    public static boolean[] F(Collection<Boolean> elements) {
        return o9.F(elements);
    }

    public static char[] G(Collection<Character> elements) {
        return o9.G(elements);
    }

    public static int[] J(Collection<Integer> elements) {
        return o9.J(elements);
    }

    public static <T> List<T> K(Iterable<? extends T> iterable) {
        return o9.K(iterable);
    }

    public static <T> List<T> M(Collection<? extends T> elements) {
        return o9.M(elements);
    }

    public static <T> Set<T> N(Iterable<? extends T> iterable) {
        return o9.N(iterable);
    }

    public static <T> Set<T> O(Iterable<? extends T> iterable) {
        return o9.O(iterable);
    }

    /**
     * b forwards to f9, while c, d, e and f forward to g9; c alone is declared to return
     * ArrayList, and the others return List.
     */
    public static <T> List<T> b(T element) {
        return f9.b(element);
    }

    public static <T> ArrayList<T> c(T... elements) {
        return g9.c(elements);
    }

    public static <T> List<T> d() {
        return g9.d();
    }

    public static <T> List<T> e(T... elements) {
        return g9.e(elements);
    }

    public static <T> List<T> f(T... elements) {
        return g9.f(elements);
    }

    public static <T> List<T> g(List<? extends T> items) {
        return g9.g(items);
    }

    public static void h() {
        g9.h();
        // If g9.h returns, throw null raises a NullPointerException, so no call to h completes
        // normally.
        throw null;
    }

    public static <T> int i(Iterable<? extends T> iterable, int defaultValue) {
        return h9.i(iterable, defaultValue);
    }

    public static <T extends Comparable<? super T>> void l(List<T> list) {
        k9.l(list);
    }

    public static <T> void m(List<T> list, Comparator<? super T> comparator) {
        k9.m(list, comparator);
    }

    public static <T> boolean n(Collection<? super T> collection, Iterable<? extends T> elements) {
        return l9.n(collection, elements);
    }

    public static <T> pd<T> p(Iterable<? extends T> iterable) {
        return o9.p(iterable);
    }

    public static <T> List<T> q(Iterable<? extends T> iterable) {
        return o9.q(iterable);
    }

    public static <T> T s(List<? extends T> list) {
        return o9.s(list);
    }

    public static <T> T t(Iterable<? extends T> iterable) {
        return o9.t(iterable);
    }

    public static <T> T u(List<? extends T> list) {
        return o9.u(list);
    }

    /**
     * All nine arguments, including mask and marker, are passed to o9.x in the same order.
     */
    public static String x(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, ab transform, int mask, Object marker) {
        return o9.x(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static <T extends Comparable<? super T>> T y(Iterable<? extends T> iterable) {
        return o9.y(iterable);
    }

    public static <T extends Comparable<? super T>> T z(Iterable<? extends T> iterable) {
        return o9.z(iterable);
    }
}
