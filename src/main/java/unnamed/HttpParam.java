/*
 * Immutable pair of two strings, compared and hashed by both values.
 */
package unnamed;

public final class HttpParam {
    private final String first;
    private final String second;
    
    public final String getFirst() {
        return this.first;
    }
    
    public final String getSecond() {
        return this.second;
    }
    
    public HttpParam(final String first, final String second) {
        wb.e(first, "first");
        wb.e(second, "second");
        this.first = first;
        this.second = second;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Only another HttpParam can be equal, and the class is final, so no subclass instance can
        // match.
        if (!(o instanceof HttpParam)) {
            return false;
        }
        final HttpParam httpClientParam = (HttpParam)o;
        if (!wb.a(this.first, httpClientParam.first)) {
            return false;
        }
        if (!wb.a(this.second, httpClientParam.second)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Combines the two hashes as first*31 + second, so ("a", "b") gives 97*31 + 98 = 3105,
        // while swapping the values gives 3135.
        return this.first.hashCode() * 31 + this.second.hashCode();
    }
    
    @Override
    public String toString() {
        return "HttpClientParam(first=" + this.first + ", second=" + this.second + ")";
    }
}
