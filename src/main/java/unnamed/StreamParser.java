/*
 * Parses a stream by passing it to the reader that the subclass's getReader returns on each call.
 */
package unnamed;

import java.io.InputStream;

public abstract class StreamParser<R, E, X extends ApiException> {

    public abstract StreamReader<R, E, X> getReader();

    public R parse(InputStream stream) {
        StreamReader<R,E,X> reader = this.getReader();
        return reader.read(stream);
    }
}
