/*
 * Builds HTTP request bodies from a file, a string or a byte range through the static create
 * methods. Each returned body reports a media type and a length, and copies its data into a
 * BufferedSink when writeTo is called.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;

public abstract class RequestBody {
    public static RequestBody create(MediaType contentType, File file) {
        if (file == null) {
            throw new NullPointerException("file == null");
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The length is read from the file on every call, so it follows changes made after
                // create.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws FileNotFoundException {
                Source source = null;
                try {
                    // A fresh source is opened on each writeTo, so the body can be written more
                    // than once. The finally block closes it even when writeAll fails.
                    source = Okio.source(file);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    public static RequestBody create(MediaType contentType, String content) {
        Charset charset = Util.UTF_8;
        // With no media type, the string is encoded with Util.UTF_8 and the type stays null. A
        // type that names a charset keeps it and is encoded with it. A type without a charset gets
        // "; charset=utf-8" appended: "text/plain" becomes "text/plain; charset=utf-8".
        if (contentType != null) {
            Charset mediaCharset = contentType.charset();
            if (mediaCharset == null) {
                contentType = MediaType.d(contentType + "; charset=utf-8");
            } else {
                charset = mediaCharset;
            }
        }
        return create(contentType, content.getBytes(charset));
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    public static RequestBody create(MediaType contentType, byte[] content, int offset, int byteCount) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        // The offset and count are checked against the array length here, before anything is
        // written.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The reported length is byteCount, not the array length. With a 10-byte array,
                // offset 2 and count 5, the length is 5.
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) {
                // The array is captured by reference, so changes made to it after create are what
                // gets written.
                sink.write(content, offset, byteCount);
            }
        };
    }

    public abstract long contentLength() throws FileNotFoundException;

    public abstract MediaType contentType();

    public abstract void writeTo(BufferedSink sink) throws FileNotFoundException;
}
