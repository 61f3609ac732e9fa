package songserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's song server (the real one can't be had): plain HTTP on 127.0.0.1 with
 * the endpoints the app calls under servlets2/ (and servlets/), keeping its data in a data folder
 * (see SongStore) that an empty folder gets from the seed folder stubs/songserver/seed.
 * <p>
 * From a test: {@code SongServer server = SongServer.start(0, dataDir);} then point the app at
 * {@code server.baseUrl()} with the system property gs.server, and {@code server.stop()}.
 * As a program: {@code java -cp target/classes songserver.SongServer [port] [dataDir] [seedDir]}
 * (or -Dsongserver.port, -Dsongserver.data, -Dsongserver.seed); port 0 takes a free one.
 * <p>
 * Request parameters are read from the query, a form body and the request headers (the app's
 * HTTP client sends a POST's pairs as headers).
 */
public final class SongServer {
    /** The seed folder, relative to the project folder the build and tests run in. */
    public static final String SEED = "stubs/songserver/seed";

    private final HttpServer http;
    private final Endpoints endpoints;

    private SongServer(HttpServer http, SongStore store) {
        this.http = http;
        this.endpoints = new Endpoints(store);
    }

    public static SongServer start(int port, Path dataDir) throws IOException {
        return start(port, dataDir, Paths.get(System.getProperty("songserver.seed", SEED)));
    }

    public static SongServer start(int port, Path dataDir, Path seedDir) throws IOException {
        // the app sends a POST's pairs (song texts included) as headers: allow many and long ones
        if (System.getProperty("sun.net.httpserver.maxReqHeaders") == null) {
            System.setProperty("sun.net.httpserver.maxReqHeaders", "100000");
        }
        if (System.getProperty("sun.net.httpserver.maxReqHeaderSize") == null) {
            System.setProperty("sun.net.httpserver.maxReqHeaderSize", String.valueOf(64 << 20));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SongServer server = new SongServer(http, new SongStore(dataDir, seedDir));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting gs.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, Object> reply = endpoints.answer(endpoint, params(exchange));
            byte[] body = reply == null ? ("no endpoint " + endpoint).getBytes(StandardCharsets.UTF_8)
                : Json.write(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                reply == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(body, params);
            }
        }
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                params.putIfAbsent(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("songserver.port", "0"));
        Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("songserver.data", "target/songserver-data"));
        Path seed = Paths.get(args.length > 2 ? args[2] : System.getProperty("songserver.seed", SEED));
        SongServer server = start(port, data, seed);
        System.out.println("Song server on " + server.baseUrl() + " with data in " + data.toAbsolutePath());
        System.out.println("Point the app at it with -Dgs.server=" + server.baseUrl());
    }
}
