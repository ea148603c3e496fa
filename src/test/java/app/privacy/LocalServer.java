/*
 * Tests fill replies before making a call and inspect requests afterwards. Both collections are
 * concurrent, because the handler runs on the HTTP server's own threads while the test thread
 * reads and writes them.
 */
package app.privacy;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A server on 127.0.0.1 that answers each path with the JSON a test puts in {@link #replies}. */
public class LocalServer implements AutoCloseable {
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Each record holds the full URI with its query, a space, then the body, so tests can
            // match a query prefix or look for body content.
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = replies.get(path);
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            // An unknown path gets 404 with no body. A length of -1 tells HttpServer that no body
            // follows, which also applies when a configured reply is an empty string.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Stops at once, with no grace period for exchanges still in progress.
        server.stop(0);
    }
}
