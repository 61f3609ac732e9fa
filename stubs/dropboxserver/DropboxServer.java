package dropboxserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import songserver.Json;

/**
 * Stand-in for the Dropbox API servers (the real ones can't be had): plain HTTP on 127.0.0.1 with
 * the routes that the app's Dropbox client (unnamed.FilesClient) calls, keeping the files in a
 * data folder that stands for the account's Dropbox:
 * <ul>
 * <li>2/files/list_folder {"path"} and 2/files/list_folder/continue {"cursor"}: a folder's entries
 *     in pages of at most PAGE (or -Ddropboxserver.page), {"entries", "cursor", "has_more"};</li>
 * <li>2/files/delete_v2 {"path"}: removes a file or a folder with its content, {"metadata"};</li>
 * <li>2/files/upload ({"path", "mode": "add"} in the Dropbox-API-Arg header, the bytes in the
 *     body): stores the file, making its folders, and answers its metadata; where another file
 *     stands at the path already, that is a conflict (the same bytes answer that file's metadata);</li>
 * <li>2/files/download ({"path"} in Dropbox-API-Arg): the bytes, the metadata in the
 *     Dropbox-API-Result header.</li>
 * </ul>
 * Every route is a POST with "Authorization: Bearer TOKEN", else 401. A path is "" (the root) or
 * "/a/b", matched case-insensitively; an entry is {".tag": "file" or "folder", "name",
 * "path_lower", "path_display"}, a file's with "size". A route's own error is a 409 with
 * {"error_summary", "error": {".tag", ...}}, as the client's error serializers read it; a
 * malformed request a 400 with a text.
 * <p>
 * From a test: {@code DropboxServer server = DropboxServer.start(0, dataDir);} then point the app
 * at {@code server.baseUrl()} with the system property gs.dropbox, and {@code server.stop()}.
 * As a program: {@code java -cp target/classes dropboxserver.DropboxServer [port] [dataDir]}
 * (or -Ddropboxserver.port, -Ddropboxserver.data); port 0 takes a free one.
 */
public final class DropboxServer {
    /** The one access token accepted: the one the sign-in stand-in (com.dropbox.core.android.Auth) gives. */
    public static final String TOKEN = "local-dropbox-token";
    /** Entries in one page of a listing. */
    public static final int PAGE = 100;

    private final HttpServer http;
    private final Path root;
    private final int page = Integer.getInteger("dropboxserver.page", PAGE);
    private final AtomicLong requests = new AtomicLong();

    private DropboxServer(HttpServer http, Path root) {
        this.http = http;
        this.root = root;
    }

    public static DropboxServer start(int port, Path dataDir) throws IOException {
        Files.createDirectories(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DropboxServer server = new DropboxServer(http, dataDir.toRealPath());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting gs.dropbox. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().replaceFirst("^/2/", "");
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            exchange.getResponseHeaders().set("X-Dropbox-Request-Id", Long.toHexString(requests.incrementAndGet()));
            if (!("Bearer " + TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                Map<String, Object> error = tagged("invalid_access_token");
                reply(exchange, 401, "application/json", Json.write(object("error_summary", "invalid_access_token/", "error", error)));
                return;
            }
            synchronized (this) {
                answer(exchange, route, body);
            }
        } catch (RouteError e) {
            reply(exchange, 409, "application/json", Json.write(object("error_summary", e.summary, "error", e.error)));
        } catch (IllegalArgumentException | ClassCastException e) {
            reply(exchange, 400, "text/plain; charset=utf-8", "Error in call to API function \"" + route + "\": " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String route, byte[] body) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        switch (route) {
            case "files/list_folder":
                replyJson(exchange, listing(text(arg(body), "path"), 0));
                break;
            case "files/list_folder/continue":
                replyJson(exchange, listContinue(text(arg(body), "cursor")));
                break;
            case "files/delete_v2":
                replyJson(exchange, object("metadata", delete(text(arg(body), "path"))));
                break;
            case "files/upload":
                replyJson(exchange, upload(text(arg(header), "path"), body));
                break;
            case "files/download": {
                Path file = existing(text(arg(header), "path"), "path");
                if (Files.isDirectory(file)) {
                    throw new RouteError("path", "not_file");
                }
                exchange.getResponseHeaders().set("Dropbox-API-Result", ascii(Json.write(metadata(file))));
                reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                break;
            }
            default:
                reply(exchange, 404, "text/plain; charset=utf-8", "Unknown API function: \"" + route + "\"");
        }
    }

    private Map<String, Object> listing(String path, int offset) throws IOException {
        Path folder = existing(path, "path");
        if (!Files.isDirectory(folder)) {
            throw new RouteError("path", "not_folder");
        }
        List<Path> children;
        try (Stream<Path> list = Files.list(folder)) {
            children = list.sorted(Comparator.comparing(p -> p.getFileName().toString().toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList());
        }
        List<Object> entries = new ArrayList<>();
        for (Path child : children.subList(Math.min(offset, children.size()), Math.min(offset + page, children.size()))) {
            entries.add(metadata(child));
        }
        int next = offset + entries.size();
        String cursor = Base64.getUrlEncoder().encodeToString(
            Json.write(object("path", path, "offset", next)).getBytes(StandardCharsets.UTF_8));
        return object("entries", entries, "cursor", cursor, "has_more", next < children.size());
    }

    private Map<String, Object> listContinue(String cursor) throws IOException {
        Map<?, ?> state;
        try {
            state = (Map<?, ?>) Json.parse(new String(Base64.getUrlDecoder().decode(cursor), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | ClassCastException e) {
            throw new RouteError(tagged("reset"), "reset/");
        }
        return listing(text(state, "path"), ((Long) state.get("offset")).intValue());
    }

    private Map<String, Object> delete(String path) throws IOException {
        Path at = existing(path, "path_lookup");
        if (at.equals(root)) {
            throw new IllegalArgumentException("the root can't be deleted");
        }
        Map<String, Object> metadata = metadata(at);
        try (Stream<Path> tree = Files.walk(at)) {
            for (Path p : tree.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
        return metadata;
    }

    private Map<String, Object> upload(String path, byte[] bytes) throws IOException {
        List<String> names = names(path);
        if (names.isEmpty()) {
            throw new IllegalArgumentException("the root is no file");
        }
        Path at = root;
        for (int i = 0; i < names.size(); i++) {
            Path child = child(at, names.get(i));
            if (child != null && Files.isRegularFile(child)) {
                if (i == names.size() - 1 && Arrays.equals(Files.readAllBytes(child), bytes)) {
                    return metadata(child);
                }
                throw conflict("file");
            }
            at = child != null ? child : at.resolve(names.get(i));
        }
        if (Files.isDirectory(at)) {
            throw conflict("folder");
        }
        Files.createDirectories(at.getParent());
        Files.write(at, bytes);
        return metadata(at);
    }

    /** The entry at a path; a route error {tag: not_found} when there is none. */
    private Path existing(String path, String tag) throws IOException {
        Path at = root;
        for (String name : names(path)) {
            at = child(at, name);
            if (at == null) {
                throw new RouteError(tag, "not_found");
            }
        }
        return at;
    }

    /** The child of a folder whose name matches case-insensitively; null when there is none. */
    private static Path child(Path folder, String name) throws IOException {
        if (!Files.isDirectory(folder)) {
            return null;
        }
        try (Stream<Path> children = Files.list(folder)) {
            return children.filter(c -> c.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }

    /** The names in a path: none for "", else it starts with "/" and has no empty, "." or ".." part. */
    private static List<String> names(String path) {
        if (path.isEmpty()) {
            return List.of();
        }
        List<String> names = Arrays.asList(path.substring(1).split("/", -1));
        if (!path.startsWith("/") || names.contains("") || names.contains(".") || names.contains("..")) {
            throw new IllegalArgumentException("path: '" + path + "' is no valid path (the root is \"\")");
        }
        return names;
    }

    private Map<String, Object> metadata(Path at) throws IOException {
        String display = "/" + root.relativize(at).toString().replace('\\', '/');
        Map<String, Object> entry = tagged(Files.isDirectory(at) ? "folder" : "file");
        entry.put("name", at.getFileName().toString());
        entry.put("path_lower", display.toLowerCase(Locale.ROOT));
        entry.put("path_display", display);
        if (Files.isRegularFile(at)) {
            entry.put("size", Files.size(at));
        }
        return entry;
    }

    private static RouteError conflict(String what) {
        Map<String, Object> reason = tagged("conflict");
        reason.put("conflict", tagged(what));
        Map<String, Object> error = tagged("path");
        error.put("reason", reason);
        return new RouteError(error, "path/conflict/" + what + "/");
    }

    private static Map<?, ?> arg(byte[] body) {
        return arg(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<?, ?> arg(String json) {
        if (json == null) {
            throw new IllegalArgumentException("missing the argument (Dropbox-API-Arg)");
        }
        return (Map<?, ?>) Json.parse(json);
    }

    private static String text(Map<?, ?> arg, String field) {
        Object value = arg.get(field);
        if (!(value instanceof String)) {
            throw new IllegalArgumentException("missing required field \"" + field + "\"");
        }
        return (String) value;
    }

    private static Map<String, Object> tagged(String tag) {
        return object(".tag", tag);
    }

    private static Map<String, Object> object(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The JSON with each character past ASCII escaped, as a header needs it. */
    private static String ascii(String json) {
        StringBuilder out = new StringBuilder();
        for (char c : json.toCharArray()) {
            out.append(c < 0x7f ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }

    private void replyJson(HttpExchange exchange, Map<String, Object> reply) throws IOException {
        reply(exchange, 200, "application/json", Json.write(reply));
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A route's own error: {tag: {".tag": reason}}, or the error object given. */
    private static final class RouteError extends RuntimeException {
        final Map<String, Object> error;
        final String summary;

        RouteError(String tag, String reason) {
            this(lookup(tag, reason), tag + "/" + reason + "/");
        }

        RouteError(Map<String, Object> error, String summary) {
            super(summary);
            this.error = error;
            this.summary = summary;
        }

        private static Map<String, Object> lookup(String tag, String reason) {
            Map<String, Object> error = tagged(tag);
            error.put(tag, tagged(reason));
            return error;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("dropboxserver.port", "0"));
        Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("dropboxserver.data", "target/dropbox-data"));
        DropboxServer server = start(port, data);
        System.out.println("Dropbox stand-in on " + server.baseUrl() + " with files in " + data.toAbsolutePath());
        System.out.println("Point the app at it with -Dgs.dropbox=" + server.baseUrl());
    }
}
