/*
 * Immutable value of a boolean flag and a q7, made only through the nested builder b, which throws
 * IllegalStateException if the flag was never set. equals accepts any j7 and compares both values
 * through j7's accessors, with a null q7 equal only to null; hashCode combines the two in the same
 * order. toString labels them sampleToLocalSpanStore and status.
 */
package unnamed;

final class b7 extends j7 {
    private final boolean b;
    private final q7 c;

    @Override
    public boolean b() {
        return this.b;
    }

    @Override
    public q7 c() {
        return this.c;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any j7 can be equal, not only b7, because the comparison uses b() and c().
        if (o instanceof j7) {
            final j7 other = (j7)o;
            if (this.b == other.b()) {
                final q7 status = this.c;
                if (status == null) {
                    if (other.c() == null) {
                        return true;
                    }
                }
                else if (status.equals(other.c())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The same constants Boolean.hashCode uses: 1231 for true, 1237 for false.
        int n;
        if (this.b) {
            n = 1231;
        }
        else {
            n = 1237;
        }
        int n2;
        if (this.c == null) {
            n2 = 0;
        }
        else {
            n2 = this.c.hashCode();
        }
        // 0xF4243 is 1000003; e.g. flag true with null status gives (1231 ^ 1000003) = 1001100,
        // times 1000003 with int wraparound, XOR 0.
        return (n ^ 0xF4243) * 1000003 ^ n2;
    }

    @Override
    public String toString() {
        return "EndSpanOptions{sampleToLocalSpanStore=" + this.b + ", status=" + this.c + "}";
    }

    /**
     * Private, so instances come only from the builder.
     */
    private b7(final boolean sampleToLocalSpanStore, final q7 status) {
        this.b = sampleToLocalSpanStore;
        this.c = status;
    }

    static final class b extends j7.a
    {
        private Boolean a;
        private q7 b;

        @Override
        public j7 a() {
            // Only the flag is required and a null status is allowed; e.g. c(true) then a() builds
            // a value, while a() alone throws "Missing required properties:
            // sampleToLocalSpanStore".
            final Boolean sampleToLocalSpanStore = this.a;
            String s = "";
            if (sampleToLocalSpanStore == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(" sampleToLocalSpanStore");
                s = sb.toString();
            }
            if (s.isEmpty()) {
                // this.a is unboxed here; reaching this line means the flag was set.
                return new b7(this.a, this.b);
            }
            throw new IllegalStateException("Missing required properties:" + s);
        }

        @Override
        public j7.a b(final q7 status) {
            this.b = status;
            return this;
        }

        /**
         * Both setters return the builder so calls can be chained.
         */
        public j7.a c(final boolean sampleToLocalSpanStore) {
            this.a = sampleToLocalSpanStore;
            return this;
        }
    }
}
