// Stand-in for the monitor-mobile-api back end (the real server cannot be had here).
package stub.monitorapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The monitor-mobile-api back end as an in-process HTTP server on a free localhost port, serving
 * the seed data (class path {@value MonitorApiBackend#SEED_RESOURCE}) and the files under
 * /stub/monitorapi/static/ (icons, the app package). Start it, point the app's setting
 * {@code monitor.api.baseUrl} at {@link #baseUrl()}, stop it when done.
 */
public final class MonitorApiServer {

    private static final String CONTEXT = "/monitor-mobile-api/";
    private static final String STATIC_RESOURCES = "/stub/monitorapi/static/";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final MonitorApiBackend backend;

    private MonitorApiServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + CONTEXT;
        backend = new MonitorApiBackend(baseUrl);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "monitor-api-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(CONTEXT, this::serve);
    }

    /** Starts a server with the seed data on a free localhost port. */
    public static MonitorApiServer start() {
        try {
            MonitorApiServer server = new MonitorApiServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the monitor-mobile-api stand-in", e);
        }
    }

    /** The API's base URL, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS login code sent to the phone (its inbox), or null. */
    public String smsCodeFor(String phone) {
        return backend.smsCodeFor(phone);
    }

    /** Restores the seed data and drops every token and SMS code. */
    public void reset() {
        backend.reset();
    }

    /** Publishes a newer Android version (what an update check then finds). */
    public void releaseAndroidVersion(int version, String note) {
        backend.releaseAndroidVersion(version, note);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(CONTEXT.length());
            String method = exchange.getRequestMethod();
            if (path.startsWith("static/")) {
                serveStatic(exchange, method, path.substring("static/".length()));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                body = text.isEmpty() ? null : gson.fromJson(text, JsonObject.class);
            } catch (JsonSyntaxException | ClassCastException e) {
                send(exchange, 400, MonitorApiBackend.fail("400", "请求体不是JSON对象"));
                return;
            }
            JsonObject reply = backend.handle(method, path, query, body == null ? new JsonObject() : body,
                    exchange.getRequestHeaders().getFirst("Authorization"));
            if (reply == null) {
                send(exchange, 404, MonitorApiBackend.fail("404", "接口不存在"));
            } else {
                send(exchange, 200, reply);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, MonitorApiBackend.fail("500", "服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    private void serveStatic(HttpExchange exchange, String method, String name) throws IOException {
        InputStream in = "GET".equals(method) && !name.contains("..")
                ? MonitorApiServer.class.getResourceAsStream(STATIC_RESOURCES + name) : null;
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes;
        try (InputStream resource = in) {
            bytes = resource.readAllBytes();
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
