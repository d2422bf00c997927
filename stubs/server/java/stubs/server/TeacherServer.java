// Part of the stand-in for the app's backend: the HTTP server that the app and the tests talk to.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 (port: system property server.port, default 8099).
 * POST /teacher/&lt;name&gt; with form field keySign = AES(JSON) answers {"object": AES({code, message, data})},
 * as does POST /app/selectVersions (XUpdate's version check);
 * PUT/GET /&lt;bucket&gt;/&lt;key&gt; keep and serve OSS objects, and GET /app/app.apk the update's package.
 */
public class TeacherServer {
    private static TeacherServer instance;

    private final int port;
    private final Store store;
    private final Map<String, Wire.Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    private TeacherServer(int port) {
        this.port = port;
        this.store = Store.load("http://127.0.0.1:" + port + "/xdtxls/");
        Oss.seedMedia(store);
        store.objects.put("app/app.apk", "xdtxls update package\n".repeat(200).getBytes(StandardCharsets.UTF_8));
        store.versionUrl = "http://127.0.0.1:" + port + "/app/app.apk";
        new AuthApi(store).register(endpoints);
        new HomeApi(store).register(endpoints);
        new CheckApi(store).register(endpoints);
        new MyApi(store).register(endpoints);
        new WrongApi(store).register(endpoints);
    }

    /** Starts a server on the port (stopping the one this JVM runs, if any). */
    public static synchronized TeacherServer start(int port) throws IOException {
        stop();
        TeacherServer s = new TeacherServer(port);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "teacher-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        instance = s;
        return s;
    }

    /**
     * The running server; starts one on the configured port if this JVM has none. When another
     * process already listens there, that one serves the app and this instance only holds a store.
     */
    public static synchronized TeacherServer ensureStarted() {
        if (instance == null) {
            int port = Integer.getInteger("server.port", 8099);
            try {
                start(port);
            } catch (BindException e) {
                System.out.println("[server] port " + port + " is taken; using the server that listens there");
                instance = new TeacherServer(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null && instance.http != null) {
            instance.http.stop(0);
        }
        instance = null;
    }

    /** The store of the running server. */
    public static Store store() {
        return ensureStarted().store;
    }

    /** The last SMS code sent to the phone, or null. */
    public static String smsCode(String phone) {
        Store s = store();
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    public int getPort() {
        return port;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ((path.startsWith("/teacher/") || path.equals("/app/selectVersions")) && "POST".equals(ex.getRequestMethod())) {
                api(ex, path.substring(path.indexOf('/', 1) + 1));
            } else if ("PUT".equals(ex.getRequestMethod())) {
                Oss.put(store, ex);
            } else if ("GET".equals(ex.getRequestMethod())) {
                Oss.get(store, ex);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String keySign = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "keySign".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                keySign = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        String code = "200";
        String message = "成功";
        Object data = null;
        Wire.Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            code = "404";
            message = "接口不存在：" + name;
        } else {
            try {
                Wire.Params params = Wire.Params.parse(keySign);
                synchronized (store) {
                    data = endpoint.handle(params);
                }
            } catch (Wire.Fail f) {
                code = f.code;
                message = f.getMessage();
            }
        }
        if (data instanceof Map && ((Map<?, ?>) data).containsKey("token")) {
            // the app's client keeps the token and userId that a reply's headers carry
            ex.getResponseHeaders().set("token", String.valueOf(((Map<?, ?>) data).get("token")));
            ex.getResponseHeaders().set("userId", String.valueOf(((Map<?, ?>) data).get("id")));
        }
        System.out.println("[server] " + ex.getRequestURI().getPath() + " -> " + code + ("200".equals(code) ? "" : " " + message));
        send(ex, 200, "application/json;charset=utf-8",
                Wire.envelope(code, message, data).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8099);
        TeacherServer s = start(port);
        System.out.println(s.getPort());
        System.out.println("[server] listening on http://127.0.0.1:" + s.getPort() + "/ (demo teacher 13800000000 / 123456)");
        Thread.currentThread().join();
    }
}
