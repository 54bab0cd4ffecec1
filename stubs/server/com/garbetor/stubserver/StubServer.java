/*
 * Stand-in for the servers the app talks to and that can't be had here (the paint-store API,
 * the app-config host, the Pinterest API, the photo upload endpoint, images and videos).
 * A small HTTP server on 127.0.0.1: each service is a Route keyed by path prefix; answers are
 * computed from the colour data in colors.tsv and the files under stubs/server/files.
 * The app reaches it when the system property "stub.server.url" names its address.
 */
package com.garbetor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** One service: answers the requests whose path starts with its prefix. */
    public interface Route {
        Response handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name, String fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String text) {
            return new Response(status, "text/plain", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Folder of this server's data: stubs/server, found from the working directory. */
    public static final Path DATA_DIR = findDataDir();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer server;

    public StubServer() {
        Routes.registerAll(this);
    }

    public void register(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** Paths asked so far, "METHOD /path?query", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            log.add(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        }
        Response response;
        try (InputStream in = exchange.getRequestBody()) {
            Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, StandardCharsets.UTF_8),
                    parseQuery(rawQuery), exchange.getRequestHeaders(), in.readAllBytes());
            response = route(request);
        } catch (RuntimeException e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        if (response.status / 100 == 3) exchange.getResponseHeaders().set("Location", new String(response.body, java.nio.charset.StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response route(Request request) throws IOException {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        if (best != null) return routes.get(best).handle(request);
        return file(request.path);
    }

    /** Serves stubs/server/files/&lt;path&gt; (images, videos, pages). */
    public static Response file(String path) throws IOException {
        Path file = DATA_DIR.resolve("files").resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(DATA_DIR.resolve("files")) || !Files.isRegularFile(file)) return Response.status(404, "not found: " + path);
        String type = Files.probeContentType(file);
        return new Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(key, value);
        }
        return query;
    }

    private static Path findDataDir() {
        Path dir = Paths.get("").toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/server/colors.tsv"))) return p.resolve("stubs/server");
        }
        return dir.resolve("stubs/server");
    }

    /** Runs the server alone: java ... StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }
}
