package com.beltarix.sikomliving.network;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltarix.sikomliving.data.AppPrefs;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Loopback HTTP server the app is pointed at through AppPrefs.setBpapiEndpoint. A test answers a
 * path (under "/api/") with a status and a body, or with a supplier for changing bodies; every
 * request is recorded as "METHOD path" with its Authorization header. Unanswered paths get 404.
 */
class TestServer {

    static class Request {
        final String line;
        final String authorization;

        Request(String line, String authorization) {
            this.line = line;
            this.authorization = authorization;
        }
    }

    private final HttpServer server;
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final Map<String, Supplier<String>> bodies = new ConcurrentHashMap<>();
    final List<Request> requests = new CopyOnWriteArrayList<>();

    TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            requests.add(new Request(exchange.getRequestMethod() + " " + path,
                    exchange.getRequestHeaders().getFirst("Authorization")));
            Supplier<String> body = bodies.get(path);
            byte[] bytes = body == null ? new byte[0] : body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(codes.getOrDefault(path, body == null ? 404 : 200), bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        AppPrefs.setBpapiEndpoint("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    void answer(String apiPath, Supplier<String> body) {
        bodies.put("/api/" + apiPath, body);
    }

    void answer(String apiPath, int code, String body) {
        codes.put("/api/" + apiPath, code);
        answer(apiPath, () -> body);
    }

    int count(String line) {
        int n = 0;
        for (Request r : requests) if (r.line.equals(line)) n++;
        return n;
    }

    /** Runs the main looper, advancing its clock by step each round, until done holds (about 10 s real time at most). */
    static void await(BooleanSupplier done, Duration step) throws InterruptedException {
        for (int round = 0; !done.getAsBoolean(); round++) {
            if (round == 2000) fail("timed out waiting");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }

    void stop() {
        server.stop(0);
    }
}
