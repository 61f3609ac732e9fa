package driveserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import songserver.Json;

/**
 * Stand-in for the Google Drive API v3 servers (the real ones can't be had): plain HTTP on
 * 127.0.0.1 with the calls that the served Drive client makes for the app (unnamed.CloudStorage),
 * keeping the files in a data folder: for a file ID its bytes in "ID", its name, mimeType and
 * modifiedTime in "ID.json".
 * <ul>
 * <li>GET drive/v3/files: files.list, {"kind", "incompleteSearch", "files"}: all files in the space
 *     "drive" (spaces=..., default drive), by name; q is not handled (400);</li>
 * <li>POST drive/v3/files: files.create from the metadata in the body ({"name", "mimeType"});</li>
 * <li>GET drive/v3/files/ID: files.get; with alt=media (also under download/) the file's bytes;</li>
 * <li>DELETE drive/v3/files/ID: files.delete, 204;</li>
 * <li>POST upload/drive/v3/files[/ID]?uploadType=resumable (an update comes as POST with
 *     X-HTTP-Method-Override: PATCH): files.create or files.update with content, as the client's
 *     resumable upload sends it: this answers the upload URL in Location, then PUTs to it carry
 *     the bytes with Content-Range; 308 with Range until the last one, which saves the file and
 *     answers it.</li>
 * </ul>
 * A file is answered with the fields that "fields" asks (e.g. "id,name,size,modifiedTime", or
 * "files(id,name)" in a listing), else kind, id, name and mimeType; "size" is a decimal string and
 * "modifiedTime" RFC 3339, as the client's model reads them. Errors are
 * {"error": {"errors": [{"domain", "reason", "message"}], "code", "message"}}. Every request needs
 * "Authorization: Bearer" with some token, else 401. Request bodies may be gzipped.
 * <p>
 * From a test: {@code DriveServer server = DriveServer.start(0, dataDir);} then point the app at
 * {@code server.baseUrl()} with the system property gs.drive, and {@code server.stop()}.
 * As a program: {@code java -cp target/classes driveserver.DriveServer [port] [dataDir]}
 * (or -Ddriveserver.port, -Ddriveserver.data); port 0 takes a free one.
 */
public final class DriveServer {
    private static final String FILE_FIELDS = "kind,id,name,mimeType";
    private static final Pattern RANGE = Pattern.compile("bytes (?:(\\d+)-\\d+|\\*)/(\\d+|\\*)");

    private final HttpServer http;
    private final Path dir;
    private final Map<String, Upload> uploads = new HashMap<>();

    private DriveServer(HttpServer http, Path dir) {
        this.http = http;
        this.dir = dir;
    }

    public static DriveServer start(int port, Path dataDir) throws IOException {
        Files.createDirectories(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DriveServer server = new DriveServer(http, dataDir);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting gs.drive (the Drive client's root URL). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] body = (gzip ? new GZIPInputStream(in) : in).readAllBytes();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
                throw new DriveError(401, "authError", "Invalid Credentials");
            }
            synchronized (this) {
                answer(exchange, body);
            }
        } catch (DriveError e) {
            Map<String, Object> error = object("domain", "global", "reason", e.reason, "message", e.getMessage());
            reply(exchange, e.code, object("error", object("errors", List.of(error), "code", e.code, "message", e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null && exchange.getRequestMethod().equals("POST") ? override : exchange.getRequestMethod();
        Matcher route = Pattern.compile("/(upload/|download/)?drive/v3/files(?:/([^/]+))?").matcher(path);
        boolean media = "media".equals(query.get("alt"));
        if (!route.matches() || ("download/".equals(route.group(1)) && (!media || route.group(2) == null))) {
            throw new DriveError(404, "notFound", "Not Found: " + path);
        }
        boolean upload = "upload/".equals(route.group(1));
        String id = route.group(2);
        String fields = query.get("fields");
        if (upload && query.containsKey("upload_id") && method.equals("PUT")) {
            chunk(exchange, query.get("upload_id"), body);
        } else if (upload && (id == null ? method.equals("POST") : method.equals("PATCH"))) {
            if (!"resumable".equals(query.get("uploadType"))) {
                throw new DriveError(400, "invalid", "only uploadType=resumable is handled here");
            }
            if (id != null) {
                existing(id);
            }
            String uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, new Upload(id, metadata(body),
                exchange.getRequestHeaders().getFirst("X-Upload-Content-Type"), fields));
            exchange.getResponseHeaders().set("Location", baseUrl() + path.substring(1)
                + "?uploadType=resumable&upload_id=" + uploadId);
            reply(exchange, 200, null);
        } else if (upload) {
            throw new DriveError(405, "badMethod", method + " is not handled here");
        } else if (id == null && method.equals("GET")) {
            reply(exchange, 200, list(query));
        } else if (id == null && method.equals("POST")) {
            reply(exchange, 200, file(save(null, metadata(body), null, new byte[0]), fields));
        } else if (id != null && method.equals("GET") && media) {
            byte[] bytes = Files.readAllBytes(existing(id));
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(stored(id).get("mimeType")));
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else if (id != null && method.equals("GET")) {
            reply(exchange, 200, file(id, fields));
        } else if (id != null && method.equals("DELETE")) {
            Files.delete(existing(id));
            Files.delete(dir.resolve(id + ".json"));
            exchange.sendResponseHeaders(204, -1);
        } else {
            throw new DriveError(405, "badMethod", method + " is not handled here");
        }
    }

    private Map<String, Object> list(Map<String, String> query) throws IOException {
        if (query.containsKey("q")) {
            throw new DriveError(400, "invalidParameter", "q is not handled by this stand-in");
        }
        String spaces = query.getOrDefault("spaces", "drive");
        Map<String, String> fields = fields(query.getOrDefault("fields", "kind,incompleteSearch,files(" + FILE_FIELDS + ")"));
        List<Map<String, Object>> files = new ArrayList<>();
        if (List.of(spaces.split(",")).contains("drive")) {
            List<String> ids;
            try (Stream<Path> stored = Files.list(dir)) {
                ids = stored.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json"))
                    .map(n -> n.substring(0, n.length() - ".json".length())).collect(Collectors.toList());
            }
            for (String id : ids) {
                files.add(file(id, fields.get("files") == null ? "*" : fields.get("files")));
            }
            files.sort((a, b) -> String.valueOf(a.get("name")).compareTo(String.valueOf(b.get("name"))));
        }
        return select(object("kind", "drive#fileList", "incompleteSearch", false, "files", files), fields);
    }

    /** A PUT of an upload: appends its bytes; the last one (Content-Range with the total) saves the file. */
    private void chunk(HttpExchange exchange, String uploadId, byte[] body) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            throw new DriveError(404, "notFound", "no upload " + uploadId);
        }
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Range")));
        if (!range.matches() || (range.group(1) != null && Long.parseLong(range.group(1)) != upload.bytes.size())) {
            throw new DriveError(400, "badContent", "Content-Range does not go on from byte " + upload.bytes.size());
        }
        upload.bytes.write(body);
        if (!range.group(2).equals("*") && Long.parseLong(range.group(2)) == upload.bytes.size()) {
            uploads.remove(uploadId);
            if (upload.id != null) {
                existing(upload.id);
            }
            String id = save(upload.id, upload.metadata, upload.type, upload.bytes.toByteArray());
            reply(exchange, 200, file(id, upload.fields));
            return;
        }
        if (upload.bytes.size() > 0) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.bytes.size() - 1));
        }
        exchange.sendResponseHeaders(308, -1);
    }

    /** Saves a file (a new one for a null ID) with the given metadata and bytes; gives its ID. */
    private String save(String id, Map<?, ?> metadata, String type, byte[] bytes) throws IOException {
        Map<String, Object> stored = id == null ? object("name", "Untitled", "mimeType", "application/octet-stream") : stored(id);
        String fileId = id == null ? UUID.randomUUID().toString().replace("-", "") : id;
        if (type != null) {
            stored.put("mimeType", type);
        }
        for (String field : List.of("name", "mimeType")) {
            if (metadata.get(field) instanceof String) {
                stored.put(field, metadata.get(field));
            }
        }
        stored.put("modifiedTime", Instant.now().toString());
        Files.write(dir.resolve(fileId), bytes);
        Files.write(dir.resolve(fileId + ".json"), Json.write(stored).getBytes(StandardCharsets.UTF_8));
        return fileId;
    }

    /** A file's resource with the fields asked (null: the default ones). */
    private Map<String, Object> file(String id, String fields) throws IOException {
        Map<String, Object> stored = stored(id);
        Map<String, Object> all = object("kind", "drive#file", "id", id, "name", stored.get("name"),
            "mimeType", stored.get("mimeType"), "size", String.valueOf(Files.size(dir.resolve(id))),
            "modifiedTime", stored.get("modifiedTime"));
        return select(all, fields(fields == null ? FILE_FIELDS : fields));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stored(String id) throws IOException {
        existing(id);
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dir.resolve(id + ".json")), StandardCharsets.UTF_8));
    }

    private Path existing(String id) {
        Path file = dir.resolve(id);
        if (!id.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(file) || !Files.isRegularFile(dir.resolve(id + ".json"))) {
            throw new DriveError(404, "notFound", "File not found: " + id + ".");
        }
        return file;
    }

    private static Map<?, ?> metadata(byte[] body) {
        if (body.length == 0) {
            return Map.of();
        }
        try {
            return (Map<?, ?>) Json.parse(new String(body, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | ClassCastException e) {
            throw new DriveError(400, "parseError", "Parse Error");
        }
    }

    /** The fields of "a,b,files(c,d)": each name with what is asked inside it (null: all of it). */
    private static Map<String, String> fields(String spec) {
        Map<String, String> fields = new LinkedHashMap<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= spec.length(); i++) {
            char c = i < spec.length() ? spec.charAt(i) : ',';
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && depth == 0) {
                String part = spec.substring(start, i).trim();
                int open = part.indexOf('(');
                fields.put(open < 0 ? part : part.substring(0, open).trim(),
                    open < 0 ? null : part.substring(open + 1, part.lastIndexOf(')')));
                start = i + 1;
            }
        }
        return fields;
    }

    private static Map<String, Object> select(Map<String, Object> all, Map<String, String> fields) {
        if (fields.containsKey("*")) {
            return all;
        }
        Map<String, Object> selected = new LinkedHashMap<>();
        for (String field : fields.keySet()) {
            if (all.get(field) != null) {
                selected.put(field, all.get(field));
            }
        }
        return selected;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static Map<String, Object> object(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> json) throws IOException {
        byte[] body = json == null ? new byte[0] : Json.write(json).getBytes(StandardCharsets.UTF_8);
        if (json != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An upload under way: the file it updates (null: a new one), its metadata and the bytes so far. */
    private static final class Upload {
        final String id;
        final Map<?, ?> metadata;
        final String type;
        final String fields;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Upload(String id, Map<?, ?> metadata, String type, String fields) {
            this.id = id;
            this.metadata = metadata;
            this.type = type;
            this.fields = fields;
        }
    }

    /** An error answer: the HTTP code, the reason and the message. */
    private static final class DriveError extends RuntimeException {
        final int code;
        final String reason;

        DriveError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("driveserver.port", "0"));
        Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("driveserver.data", "target/drive-data"));
        DriveServer server = start(port, data);
        System.out.println("Drive stand-in on " + server.baseUrl() + " with files in " + data.toAbsolutePath());
        System.out.println("Point the app at it with -Dgs.drive=" + server.baseUrl());
    }
}
