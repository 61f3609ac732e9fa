/*
 * Serializable pair with final fields, where c and a both return the first value and d and b
 * return the second. equals compares both values with wb.a. hashCode is the first value's hash
 * times 31 plus the second's, with null counting as 0, so a pair (null, x) hashes to x.hashCode().
 */
package unnamed;

import java.io.Serializable;

public final class n8<A, B> implements Serializable {
    private final A a;
    private final B b;

    public n8(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public final A c() {
        return this.a;
    }

    public final B d() {
        return this.b;
    }

    @Override
    public String toString() {
        return "(" + this.a + ", " + this.b + ")";
    }

    public final A a() {
        return this.a;
    }

    public final B b() {
        return this.b;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof n8) {
                n8 pair = (n8) other;
                return wb.a(this.a, pair.a) && wb.a(this.b, pair.b);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A a = this.a;
        int result = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.b;
        return result + (b != null ? b.hashCode() : 0);
    }
}
