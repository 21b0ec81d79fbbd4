/*
 * Stands in for the SDK's backend: a small HTTP server that keeps what the SDK uploads in memory
 * and answers from it.
 *
 *   java stubs/backend/Backend.java PORT [UPLOAD_LIMIT]
 *
 * POST <path>   (e.g. /crashes/early, /anrs, /chats, /chats/{id}/messages) keeps the JSON object
 *               body under <path>, adding "id" and "received_at" (server ms), and answers 201
 *               {"id":"N"}. Once more than UPLOAD_LIMIT uploads arrived, it answers 429 with
 *               "Retry-After: 60" (seconds) instead and keeps nothing.
 * GET <path>[?since=MS]  answers 200 {"items":[...]}: the objects kept under <path> received after
 *               MS (all of them without "since"), oldest first; e.g. a chat's messages since a time.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Backend {

    static final int RETRY_AFTER_SECONDS = 60;

    private static final class Upload {
        final long receivedAt;
        final String json;

        Upload(long receivedAt, String json) {
            this.receivedAt = receivedAt;
            this.json = json;
        }
    }

    private final Map<String, List<Upload>> uploads = new HashMap<>();
    private final int uploadLimit;
    private int uploadCount;
    private int nextId = 1;

    private Backend(int uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    /** Starts the server on the port (0: any free port); read the port from getAddress(). */
    public static HttpServer start(int port, int uploadLimit) throws IOException {
        Backend backend = new Backend(uploadLimit);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int limit = args.length > 1 ? Integer.parseInt(args[1]) : Integer.MAX_VALUE;
        HttpServer server = start(Integer.parseInt(args[0]), limit);
        System.out.println("Backend stand-in listening on http://localhost:" + server.getAddress().getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (++uploadCount > uploadLimit) {
                exchange.getResponseHeaders().set("Retry-After", String.valueOf(RETRY_AFTER_SECONDS));
                respond(exchange, 429, "{\"error\":\"rate limited\"}");
                return;
            }
            if (!body.startsWith("{")) {
                respond(exchange, 400, "{\"error\":\"a JSON object is expected\"}");
                return;
            }
            String id = String.valueOf(nextId++);
            long now = System.currentTimeMillis();
            String rest = body.substring(1).trim();
            String kept = "{\"id\":\"" + id + "\",\"received_at\":" + now + (rest.equals("}") ? "" : ",") + rest;
            uploads.computeIfAbsent(path, p -> new ArrayList<>()).add(new Upload(now, kept));
            respond(exchange, 201, "{\"id\":\"" + id + "\"}");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            long since = sinceParameter(exchange.getRequestURI().getQuery());
            StringBuilder items = new StringBuilder();
            for (Upload upload : uploads.getOrDefault(path, List.of())) {
                if (upload.receivedAt > since) {
                    items.append(items.length() == 0 ? "" : ",").append(upload.json);
                }
            }
            respond(exchange, 200, "{\"items\":[" + items + "]}");
        } else {
            respond(exchange, 405, "{\"error\":\"method not allowed\"}");
        }
    }

    private static long sinceParameter(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("since=")) return Long.parseLong(pair.substring("since=".length()));
            }
        }
        return Long.MIN_VALUE;
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
