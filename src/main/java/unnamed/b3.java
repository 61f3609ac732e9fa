/*
 * Value type holding an optional dimensions, location and time-taken date, with a nested codec a
 * that reads it from a parser and writes it to a generator as an object tagged "photo". equals
 * compares the three fields null-safely and only against objects of exactly b3's class. a() and
 * toString both render through the codec's j, passing true and false. hashCode is the same for
 * every instance, so equal objects always share it.
 */
package unnamed;

import java.util.Date;

public class b3 extends z2 {
    public b3() {
        // The no-argument form leaves all three fields null.
        this(null, null, null);
    }

    public b3(final e2 dimensions, final p2 location, final Date timeTaken) {
        super(dimensions, location, timeTaken);
    }

    @Override
    public String a() {
        return b3.a.b.j(this, true);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Exact class match rather than instanceof, so under this method an instance of a subclass
        // never equals a b3.
        if (o.getClass().equals(b3.class)) {
            final z2 other = (b3)o;
            final e2 dimensions = this.a_4;
            final e2 otherDimensions = other.a_4;
            // A field matches when both are the same reference or both are non-null and equal,
            // e.g. two null locations match.
            if (dimensions == otherDimensions || (dimensions != null && dimensions.equals(otherDimensions))) {
                final p2 location = this.b;
                final p2 otherLocation = other.b;
                if (location == otherLocation || (location != null && location.equals(otherLocation))) {
                    final Date timeTaken = this.c;
                    final Date otherTimeTaken = other.c;
                    if (timeTaken == otherTimeTaken || (timeTaken != null && timeTaken.equals(otherTimeTaken))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance hashes the same, from the class name string, which keeps equal objects
        // equal in hash but puts all instances in one hash bucket.
        return b3.class.toString().hashCode();
    }

    @Override
    public String toString() {
        return b3.a.b.j(this, false);
    }

    static class a extends r0<b3>
    {
        /**
         * Shared codec instance used by a(), toString and the field codecs of other types.
         */
        public static final b3.a b = new b3.a();

        @Override
        public b3 s(final u3 parser, final boolean collapsed) {
            try {
                String tag = null;
                // Uncollapsed input first goes through p0.h and n0.q, which yields a tag; a
                // missing tag or "photo" is accepted, and any other tag throws t3.
                if (!collapsed) {
                    p0.h(parser);
                    tag = n0.q(parser);
                    if ("photo".equals(tag)) {
                        tag = null;
                    }
                }
                if (tag != null) {
                    throw new t3(parser, "No subtype found that matches tag: \"" + tag + "\"");
                }
                e2 dimensions = null;
                p2 location = null;
                Date timeTaken = null;
                // Reads fields while the current token is a field name; unknown fields go to p0.o,
                // and a repeated field keeps its last value.
                while (parser.E() == x3.FIELD_NAME) {
                    final String field = parser.D();
                    parser.O();
                    if ("dimensions".equals(field)) {
                        dimensions = (e2)q0.e(e2.a.b).a(parser);
                    }
                    else if ("location".equals(field)) {
                        location = (p2)q0.e(p2.a.b).a(parser);
                    }
                    else if ("time_taken".equals(field)) {
                        timeTaken = (Date)q0.d(q0.g()).a(parser);
                    }
                    else {
                        p0.o(parser);
                    }
                }
                final b3 result = new b3(dimensions, location, timeTaken);
                // p0.e runs only for uncollapsed input, pairing with the p0.h call above.
                if (!collapsed) {
                    p0.e(parser);
                }
                // The built value and its a() text are passed to o0.a before the value is
                // returned.
                o0.a(result, result.a());
                return result;
            } catch (Throwable thrown) {
                // Any throwable, checked or not, leaves through rethrow as the same object.
                throw rethrow(thrown);
            }
        }

        @Override
        public void t(final b3 value, final r3 generator, final boolean collapsed) {
            // Writing mirrors reading: generator.W and F wrap the output only when not collapsed,
            // and r is given the "photo" tag before any fields.
            if (!collapsed) {
                generator.W();
            }
            r("photo", generator);
            // Null fields are left out, so a b3() writes no fields at all.
            if (value.a_4 != null) {
                generator.G("dimensions");
                q0.e(e2.a.b).k(value.a_4, generator);
            }
            if (value.b != null) {
                generator.G("location");
                q0.e(p2.a.b).k(value.b, generator);
            }
            if (value.c != null) {
                generator.G("time_taken");
                q0.d(q0.g()).k(value.c, generator);
            }
            if (!collapsed) {
                generator.F();
            }
        }

        // Passes checked parser exceptions through without declaring them.
        private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
            // The cast is not checked at run time, so the original throwable propagates; the
            // declared return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }
}
