package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend servers (which are not available here): a small HTTP server
 * on 127.0.0.1 and a free port, built on the JDK's com.sun.net.httpserver, that answers the
 * app's API calls with JSON in the shape the app's beans parse, computed from the request and
 * from in-memory state seeded by data.json (see {@link BackendState}).
 *
 * Use in-process: {@code String base = BackendStandIn.start();} starts it (once) and sets the
 * system property "ylb.backend" to the base URL, so the app's network layer
 * (com.zenvivik.ylb.common.net.NetManager.routeUrl) sends https://host/path?q to
 * base + "/host/path?q". {@link #stop()} stops it and clears the property.
 * From the command line: {@code java standin.backend.BackendStandIn [port]} runs until killed.
 *
 * Behaviour common to every endpoint:
 * - a request whose YYSESSIONID header names a session the state has expired gets
 *   {"retcode":-401,"retCode":-401,...} (HTTP 200), except the access-token refresh itself;
 * - a path no endpoint handles gets HTTP 404 with a JSON body;
 * - an endpoint that throws gets HTTP 500.
 * Endpoints are grouped in areas, one class per area, listed in {@link Areas#all()}.
 */
public final class BackendStandIn {

    /** the system property the app's network layer reads */
    public static final String BACKEND_PROPERTY = "ylb.backend";

    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendState state;
    private static String baseUrl;

    private BackendStandIn() {
    }

    /** starts the server on a free port (if not running), sets "ylb.backend", returns the base URL */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            state = BackendState.load();
            final List<Endpoint> endpoints = new ArrayList<>();
            for (Area area : Areas.all()) {
                endpoints.addAll(area.endpoints());
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ex -> handle(ex, endpoints));
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(BACKEND_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** stops the server and clears "ylb.backend"; the next start() reloads data.json */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            state = null;
            baseUrl = null;
        }
        System.clearProperty(BACKEND_PROPERTY);
    }

    /** the running server's state (null when stopped) */
    public static synchronized BackendState state() {
        return state;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    private static void handle(HttpExchange ex, List<Endpoint> endpoints) throws IOException {
        Reply reply;
        try {
            StandInRequest req = new StandInRequest(ex);
            BackendState st = state;
            st.record(req);
            reply = null;
            String session = req.header("YYSESSIONID");
            if (st.isExpired(session) && !AccountTokenArea.isTokenRefresh(req.path())) {
                reply = Reply.fail(-401, "登录已过期，请重新登录");
            }
            for (int i = 0; reply == null && i < endpoints.size(); i++) {
                Endpoint e = endpoints.get(i);
                if (e.handles(req.path())) {
                    reply = e.answer(req, st);
                }
            }
            if (reply == null) {
                reply = Reply.httpError(404, "no stand-in endpoint for " + req.host() + req.path());
            }
        } catch (Exception e) {
            reply = Reply.httpError(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws Exception {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + base);
        Thread.currentThread().join();
    }
}
