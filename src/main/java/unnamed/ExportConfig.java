/*
 * Holds one optional export_as string and converts it to and from JSON through a single shared
 * adapter instance. toJson and toString both serialize through ExportConfigAdapter.toJsonValue and
 * differ only in the flag they pass. The adapter's read builds an instance from the object's
 * fields and fails on any type tag, while write emits export_as only when it is set.
 */
package unnamed;

import java.util.Arrays;

public class ExportConfig {
    protected final String exportAs;

    public ExportConfig() {
        this(null);
    }

    public ExportConfig(String exportAs) {
        this.exportAs = exportAs;
    }

    public String toJson() {
        return ExportConfigAdapter.INSTANCE.toJsonValue(this, true);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj.getClass().equals(ExportConfig.class)) {
            ExportConfig other = (ExportConfig) obj;
            // This comparison is null-safe: two null values are equal, and a null never equals a
            // non-null.
            return ((this.exportAs == other.exportAs || (this.exportAs != null && this.exportAs.equals(other.exportAs))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only exportAs, matching equals; a null value hashes without error.
        return Arrays.hashCode(new Object[]{this.exportAs});
    }

    @Override
    public String toString() {
        return ExportConfigAdapter.INSTANCE.toJsonValue(this, false);
    }

    static class ExportConfigAdapter extends JsonAdapter<ExportConfig> {
        public static final ExportConfigAdapter INSTANCE = new ExportConfigAdapter();

        @Override
        public ExportConfig read(JsonReader reader, boolean inner) {
            try {
                String _tmpTag = null;
                // When inner is true, the caller handles the enclosing braces and no tag is read,
                // so only the fields are parsed here.
                if (!inner) {
                    JsonTokens.beginObject(reader);
                    _tmpTag = TagSerializer.readTag(reader);
                }
                // Any non-null tag skips the field loop and ends in the ApiException below.
                if (_tmpTag == null) {
                    String _exportAs = null;
                    while (reader.peek() == JsonToken.FIELD_NAME) {
                        String _fieldName = reader.nextName();
                        reader.advance();
                        if ("export_as".equals(_fieldName)) {
                            _exportAs = (String) TypeAdapters.nullable(TypeAdapters.string()).read(reader);
                        } else {
                            JsonTokens.skipUnknown(reader);
                        }
                    }
                    ExportConfig ob = new ExportConfig(_exportAs);
                    if (!inner) {
                        JsonTokens.endObject(reader);
                    }
                    TypeDispatcher.dispatch(ob, ob.toJson());
                    return ob;
                }
                throw new ApiException(reader, "No subtype found that matches tag: \"" + _tmpTag + "\"");
            } catch (Throwable e) {
                // Rethrows every caught Throwable unchanged, including checked ones, through the
                // generic cast in rethrow.
                throw rethrow(e);
            }
        }

        @Override
        public void write(ExportConfig obj, JsonWriter writer, boolean inner) {
            if (!inner) {
                writer.beginObject();
            }
            // A null exportAs writes no field, and read turns an absent field back into null, so
            // null round-trips.
            if (obj.exportAs != null) {
                writer.name("export_as");
                TypeAdapters.nullable(TypeAdapters.string()).write(obj.exportAs, writer);
            }
            if (!inner) {
                writer.endObject();
            }
        }

        // пробрасывает исключение как есть, без объявления в throws
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
