/*
 * Lets the JsonReader pull characters from a CharSource through a small Reader adapter, and gives
 * each parse step a short-named method that calls the matching JsonReader method. Each wrapper
 * catches IOException and hands it to sneakyThrow, which throws the same exception object again
 * while the compiler sees only a RuntimeException. Calls keep the JsonReader's own order: an
 * object opened with c or an array opened with b is read with n, t, q, s, v or K, then closed with
 * h or g.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import ru.garrimex.guitarsongs.io.json.JsonReader;

/**
 * The JsonReader under its short names, reading from a CharSource. A read error is thrown on
 * unchanged, undeclared, so the parse methods need no throws clause.
 */
public final class ie0 extends JsonReader {

    public ie0(CharSource source) {
        // The adapter's close does nothing, so closing this Reader never touches the CharSource.
        super(new SourceReader(source));
    }

    public final void c() {
        try {
            beginObject();
        } catch (IOException e) {
            // sneakyThrow never returns; the throw keyword only tells the compiler the method ends
            // here, so no return value is needed after the catch.
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void h() {
        try {
            endObject();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void b() {
        try {
            beginArray();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void g() {
        try {
            endArray();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final boolean n() {
        try {
            return hasNext();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final String t() {
        try {
            return nextName();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final int q() {
        try {
            return nextInt();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final long s() {
        try {
            return nextLong();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final String v() {
        try {
            return nextString();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void K() {
        try {
            skipValue();
        } catch (IOException e) {
            throw ie0.<RuntimeException>sneakyThrow(e);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at each call and the cast is erased at runtime, so the
        // original IOException leaves unchecked and unwrapped.
        throw (E) thrown;
    }

    /**
     * Reads the chars of a CharSource; a negative count from the source is the end.
     */
    private static final class SourceReader extends Reader {
        private final CharSource source;

        SourceReader(CharSource source) {
            this.source = source;
        }

        @Override
        public int read(char[] buffer, int offset, int length) {
            int count = source.readChars(buffer, offset, length);
            // Reader marks the end with exactly -1, so any negative count, say -2, becomes -1,
            // while zero and positive counts pass through unchanged.
            return count < 0 ? -1 : count;
        }

        @Override
        public void close() {
        }
    }
}
