/*
 * Holds a pair of coordinates and reads and writes it as a JSON object with "latitude" and
 * "longitude" fields through the nested serializer. toString reuses that serializer, so printing a
 * value gives compact JSON such as {"latitude":1.5,"longitude":2.0}.
 */
package unnamed;

/**
 * Latitude and longitude where a photo or video was taken.
 */
public class p2 {
    protected final double latitude;
    protected final double longitude;

    public p2(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The exact-class test means an instance of a subclass is never equal to a plain instance.
        if (o == null || !o.getClass().equals(getClass())) {
            return false;
        }
        final p2 other = (p2) o;
        return latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {latitude, longitude});
    }

    @Override
    public String toString() {
        return p2.a.b.j(this, false);
    }

    static class a extends r0<p2> {
        public static final p2.a b = new p2.a();

        @Override
        public p2 s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            Double latitude = null;
            Double longitude = null;
            // Fields may come in any order; a repeated field keeps its last value, and any other
            // field is skipped with its whole value.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("latitude".equals(field)) {
                    latitude = q0.c().a(parser);
                } else if ("longitude".equals(field)) {
                    longitude = q0.c().a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // Both fields are required: {"latitude": 1.0} alone fails here with a parse error.
            if (latitude == null) {
                throw u3.rethrow(new t3(parser, "Required field \"latitude\" missing."));
            }
            if (longitude == null) {
                throw u3.rethrow(new t3(parser, "Required field \"longitude\" missing."));
            }
            final p2 result = new p2(latitude, longitude);
            if (!collapsed) {
                p0.e(parser);
            }
            return result;
        }

        @Override
        public void t(final p2 value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            // The output always has latitude first, then longitude, whatever order they were read
            // in.
            generator.G("latitude");
            q0.c().k(value.latitude, generator);
            generator.G("longitude");
            q0.c().k(value.longitude, generator);
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
