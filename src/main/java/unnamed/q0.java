/*
 * Holds shared serializers for plain values plus factories for lists and nullable values. Every
 * reader expects the parser to stand on the value's own token and leaves it on the token after the
 * value, which is what lets the list reader loop and lets object readers such as p2's move on to
 * the next field. Writers emit exactly one JSON value each. Failures from Jackson pass through
 * u3.rethrow, while wrong tokens and bad timestamps raise t3 with the parser.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serializers of plain values: a booleans, b lists, c doubles, d and e any value that may be
 * null, f strings, g timestamps, h longs and i no value at all.
 */
public final class q0 {
    private q0() {
    }

    private static final p0<Boolean> BOOLEAN = new p0<Boolean>() {
        @Override
        public Boolean a(final u3 parser) {
            try {
                // The value is taken before O() moves on, because after the move the parser stands
                // on the next token.
                final boolean value = parser.getBooleanValue();
                parser.O();
                return value;
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }

        @Override
        public void k(final Boolean value, final r3 generator) {
            try {
                generator.writeBoolean(value);
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }
    };

    private static final p0<Double> DOUBLE = new p0<Double>() {
        @Override
        public Double a(final u3 parser) {
            try {
                // Jackson reads any numeric token here, so an integer such as 5 comes back as 5.0.
                final double value = parser.getDoubleValue();
                parser.O();
                return value;
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }

        @Override
        public void k(final Double value, final r3 generator) {
            try {
                generator.writeNumber(value);
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }
    };

    private static final p0<String> STRING = new p0<String>() {
        @Override
        public String a(final u3 parser) {
            // p0.i rejects anything that is not a string token, so a JSON null or a number fails
            // here; nullable strings need the d wrapper.
            final String value = p0.i(parser);
            parser.O();
            return value;
        }

        @Override
        public void k(final String value, final r3 generator) {
            try {
                generator.writeString(value);
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }
    };

    private static final p0<Long> LONG = new p0<Long>() {
        @Override
        public Long a(final u3 parser) {
            try {
                final long value = parser.getLongValue();
                parser.O();
                return value;
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }

        @Override
        public void k(final Long value, final r3 generator) {
            try {
                generator.writeNumber(value);
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }
    };

    /**
     * Dates as UTC text such as "2015-05-12T15:50:38Z".
     */
    private static final p0<Date> TIMESTAMP = new p0<Date>() {
        @Override
        public Date a(final u3 parser) {
            // The parser moves past the value before parsing, so a malformed timestamp is reported
            // with the parser already on the next token.
            final String text = p0.i(parser);
            parser.O();
            try {
                return format().parse(text);
            } catch (ParseException e) {
                throw u3.rethrow(new t3(parser, "Malformed timestamp: '" + text + "'"));
            }
        }

        @Override
        public void k(final Date value, final r3 generator) {
            try {
                // No fractional seconds are written, so a date with 500 ms becomes "…:38Z" and
                // reads back without them.
                generator.writeString(format().format(value));
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }

        private SimpleDateFormat format() {
            // Each call builds its own formatter, so no formatter state is shared between calls on
            // this static instance. The Z is a quoted literal and the zone is set to UTC, so the
            // text is always read and written as UTC.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };

    /**
     * Reads a JSON null, or skips whatever value stands there; writes null.
     */
    private static final p0<Void> VOID = new p0<Void>() {
        @Override
        public Void a(final u3 parser) {
            // p0.o skips whatever value stands here, including a whole object or array, so any
            // value reads as null.
            p0.o(parser);
            return null;
        }

        @Override
        public void k(final Void value, final r3 generator) {
            try {
                generator.writeNull();
            } catch (Throwable thrown) {
                throw u3.rethrow(thrown);
            }
        }
    };

    public static p0<Boolean> a() {
        return BOOLEAN;
    }

    public static <T> p0<List<T>> b(final p0<T> element) {
        return new p0<List<T>>() {
            @Override
            public List<T> a(final u3 parser) {
                // p0.f checks START_ARRAY and moves past it; for "[]" the parser then stands on
                // END_ARRAY, the loop never runs and the list is empty.
                p0.f(parser);
                final List<T> list = new ArrayList<>();
                // Each element read must leave the parser on the next token, otherwise this loop
                // would not advance.
                while (parser.E() != x3.END_ARRAY) {
                    list.add(element.a(parser));
                }
                p0.g(parser);
                return list;
            }

            @Override
            public void k(final List<T> value, final r3 generator) {
                try {
                    generator.writeStartArray();
                    for (final T item : value) {
                        element.k(item, generator);
                    }
                    generator.writeEndArray();
                } catch (Throwable thrown) {
                    throw u3.rethrow(thrown);
                }
            }
        };
    }

    public static p0<Double> c() {
        return DOUBLE;
    }

    public static <T> p0<T> d(final p0<T> serializer) {
        return new p0<T>() {
            @Override
            public T a(final u3 parser) {
                // Only a JSON null gives null; any other token goes to the wrapped serializer
                // unchanged.
                if (parser.E() == x3.VALUE_NULL) {
                    parser.O();
                    return null;
                }
                return serializer.a(parser);
            }

            @Override
            public void k(final T value, final r3 generator) {
                if (value == null) {
                    // A null value is written as JSON null through the VOID serializer, and the
                    // wrapped serializer is never called with null.
                    VOID.k(null, generator);
                } else {
                    serializer.k(value, generator);
                }
            }
        };
    }

    public static <T> p0<T> e(final r0<T> serializer) {
        // An r0 is a p0, so this only selects the nullable wrapper for serializers of that kind.
        return d(serializer);
    }

    public static p0<String> f() {
        return STRING;
    }

    public static p0<Date> g() {
        return TIMESTAMP;
    }

    public static p0<Long> h() {
        return LONG;
    }

    public static p0<Void> i() {
        return VOID;
    }
}
