/*
 * Supplies JSON adapters for strings, booleans, longs, doubles, ISO dates and lists, plus wrappers
 * that map JSON null to Java null. The scalar and date adapters are stateless singletons returned
 * by factory methods. The list and nullable adapters wrap another adapter and delegate each
 * element or non-null value to it. Adapters compose: listAdapter(nullableAdapter(dateAdapter()))
 * reads an array whose entries are either null or timestamps. Date parsing failures surface as
 * ApiException2 tied to the reader.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TypeAdapters {
    /**
     * A JSON null reads as null and a null value writes a JSON null; everything else goes to the
     * wrapped adapter.
     */
    public static <T> Builder<T> nullableAdapter(Builder<T> wrapped) {
        return new NullableAdapter<>(wrapped);
    }

    /**
     * Same null handling for a ResultBuilder, covering the readNullable and writeNullable variants
     * as well.
     */
    public static <T> ResultBuilder<T> nullableResultAdapter(ResultBuilder<T> wrapped) {
        return new NullableResultAdapter<>(wrapped);
    }

    private static final class StringAdapter extends Builder<String> {
        public static final StringAdapter INSTANCE = new StringAdapter();

        @Override
        public String read(JsonReader reader) {
            String value = Builder.readString(reader);
            reader.skipValue();
            return value;
        }

        @Override
        public void write(String value, JsonWriter writer) {
            writer.value(value);
        }
    }

    private static final class BooleanAdapter extends Builder<Boolean> {
        public static final BooleanAdapter INSTANCE = new BooleanAdapter();

        @Override
        public Boolean read(JsonReader reader) {
            Boolean value = reader.nextBoolean();
            reader.skipValue();
            return value;
        }

        @Override
        public void write(Boolean value, JsonWriter writer) {
            writer.value(value);
        }
    }

    private static final class LongAdapter extends Builder<Long> {
        public static final LongAdapter INSTANCE = new LongAdapter();

        @Override
        public Long read(JsonReader reader) {
            Long value = reader.nextLong();
            reader.skipValue();
            return value;
        }

        @Override
        public void write(Long value, JsonWriter writer) {
            writer.value(value);
        }
    }

    private static final class DoubleAdapter extends Builder<Double> {
        public static final DoubleAdapter INSTANCE = new DoubleAdapter();

        @Override
        public Double read(JsonReader reader) {
            Double value = reader.nextDouble();
            reader.skipValue();
            return value;
        }

        @Override
        public void write(Double value, JsonWriter writer) {
            writer.value(value);
        }
    }

    public static Builder<String> stringAdapter() {
        return StringAdapter.INSTANCE;
    }

    public static Builder<Boolean> booleanAdapter() {
        return BooleanAdapter.INSTANCE;
    }

    public static Builder<Long> longAdapter() {
        return LongAdapter.INSTANCE;
    }

    public static Builder<Double> doubleAdapter() {
        return DoubleAdapter.INSTANCE;
    }

    /**
     * Returns the same singleton as longAdapter.
     */
    public static Builder<Long> boxedLongAdapter() {
        return LongAdapter.INSTANCE;
    }

    public static Builder<Date> dateAdapter() {
        return DateAdapter.INSTANCE;
    }

    /**
     * Each call builds a new list adapter around the given element adapter.
     */
    public static <T> Builder<List<T>> listAdapter(Builder<T> elementAdapter) {
        return new ListAdapter<>(elementAdapter);
    }

    private static final class DateAdapter extends Builder<Date> {
        public static final DateAdapter INSTANCE = new DateAdapter();

        /**
         * Text that IsoDateUtils cannot parse becomes an ApiException2 carrying the reader and the
         * offending string. The outer catch then rethrows that exception, or any other failure,
         * unchanged.
         */
        @Override
        public Date read(JsonReader reader) {
            try {
                String value = Builder.readString(reader);
                reader.skipValue();
                try {
                    return IsoDateUtils.parse(value);
                } catch (ParseException e) {
                    throw new ApiException2(reader, "Malformed timestamp: '" + value + "'", e);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void write(Date date, JsonWriter writer) {
            // Output uses IsoDateUtils.format, the counterpart of the parse used by read.
            writer.value(IsoDateUtils.format(date));
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable propagates unwrapped.
            // The RuntimeException return type lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }

    /**
     * Wraps an element adapter, reading and writing a JSON array element by element.
     */
    private static final class ListAdapter<T> extends Builder<List<T>> {
        private final Builder<T> elementAdapter;

        public ListAdapter(Builder<T> elementAdapter) {
            this.elementAdapter = elementAdapter;
        }

        @Override
        public List<T> read(JsonReader reader) {
            Builder.beginArray(reader);
            List<T> result = new ArrayList<>();
            // Loops until the reader peeks END_ARRAY, so an empty array yields an empty list; each
            // element read must consume exactly one value for the loop to advance.
            while (reader.peek() != JsonToken2.END_ARRAY) {
                result.add(this.elementAdapter.read(reader));
            }
            Builder.endArray(reader);
            return result;
        }

        @Override
        public void write(List<T> list, JsonWriter writer) {
            // The element count is given to beginArray up front, so the list must keep its size
            // while it is written.
            writer.beginArray(list.size());
            for (T element : list) {
                this.elementAdapter.write(element, writer);
            }
            writer.endArray();
        }
    }

    private static final class NullableAdapter<T> extends Builder<T> {
        private final Builder<T> delegate;

        public NullableAdapter(Builder<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T read(JsonReader reader) {
            // Peeking leaves a non-null token in place for the delegate; a null token is skipped
            // so the reader moves past it.
            if (reader.peek() == JsonToken2.VALUE_NULL) {
                reader.skipValue();
                return null;
            }
            return this.delegate.read(reader);
        }

        @Override
        public void write(T value, JsonWriter writer) {
            if (value == null) {
                writer.nullValue();
            } else {
                this.delegate.write(value, writer);
            }
        }
    }

    private static final class NullableResultAdapter<T> extends ResultBuilder<T> {
        private final ResultBuilder<T> delegate;

        public NullableResultAdapter(ResultBuilder<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T read(JsonReader reader) {
            if (reader.peek() == JsonToken2.VALUE_NULL) {
                reader.skipValue();
                return null;
            }
            return this.delegate.read(reader);
        }

        @Override
        public void write(T value, JsonWriter writer) {
            if (value == null) {
                writer.nullValue();
            } else {
                this.delegate.write(value, writer);
            }
        }

        @Override
        public T readNullable(JsonReader reader, boolean ignoreMaybes) {
            if (reader.peek() == JsonToken2.VALUE_NULL) {
                reader.skipValue();
                return null;
            }
            // ignoreMaybes passes through unchanged; only the null check happens here.
            return this.delegate.readNullable(reader, ignoreMaybes);
        }

        @Override
        public void writeNullable(T value, JsonWriter writer, boolean ignoreMaybes) {
            if (value == null) {
                writer.nullValue();
            } else {
                this.delegate.writeNullable(value, writer, ignoreMaybes);
            }
        }
    }
}
