/*
 * Exception whose message combines a source location, an optional chain of quoted path segments
 * and a detail text. addPathSegment pushes each new segment onto the front of a linked list, so
 * the segment added last prints first. fromException builds one from a v3 error, keeping that
 * error's message up to its last " at [Source" and taking the location from a().
 */
package unnamed;

import java.io.File;

public final class LocatedException extends Exception {

    public static final class PathSegment {
        public final String segment;
        public final PathSegment next;

        public PathSegment(final String segment, PathSegment next) {
            this.segment = segment;
            this.next = next;
        }
    }

    public final String detail;
    public final s3 location;
    private PathSegment path;

    public LocatedException(String detail, s3 processingLocation) {
        super();
        this.detail = detail;
        this.location = processingLocation;
        this.path = null;
    }

    public static void appendLocation(StringBuilder m, s3 location) {
        Object src = location.h();
        // The file path prefix appears only when h() returns a File; g() and d(), joined by a dot,
        // are appended in every case.
        if (src instanceof File) {
            File file = (File) src;
            m.append(file.getPath()).append(": ");
        }
        m
            .append(location.g())
            .append(".")
            .append(location.d());
    }

    public LocatedException addPathSegment(String segment) {
        // Example: adding "b" and then "a" gives the chain a then b, which getMessage prints as
        // "a"."b".
        path = new PathSegment(
                "\"" + segment + "\"",
                path
        );
        return this;
    }

    @Override
    public String getMessage() {
        StringBuilder message = new StringBuilder();
        appendLocation(message, location);
        message.append(": ");
        PathSegment path = this.path;
        // With no segments the message is location, colon, detail; otherwise the dot-joined
        // segments sit between two colon separators.
        if (path != null) {
            message.append(path.segment);
            while ((path = path.next) != null) {
                message.append(".").append(path.segment);
            }
            message.append(": ");
        }
        message.append(detail);
        return message.toString();
    }

    public static LocatedException fromException(v3 e) {
        String message = e.getMessage();
        // lastIndexOf finds the final occurrence; when there is none (-1), the whole message is
        // kept.
        int index = message.lastIndexOf(" at [Source");
        return new LocatedException(
                index >= 0 ? message.substring(0, index) : message,
                e.a()
        );
    }
}
