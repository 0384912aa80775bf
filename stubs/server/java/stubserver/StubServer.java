package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (which cannot be had): a plain JDK HTTP server on 127.0.0.1.
 * It answers POSTs whose form fields are the app's parameters with {"result","message","data"},
 * from state kept in memory per user (found or made by imei at login) and per session_id.
 * It does not check sign. Each area of paths is one file with a static register(StubServer)
 * that calls path(...); add its one line to the constructor.
 */
public class StubServer {

    /** Answers one path: returns the data of a result "1" answer, or throws Fail for result "0". */
    public interface Handler {
        Object handle(Call call);
    }

    /** One request: its parameters and, for paths that need a session, its user. */
    public static class Call {
        private final Map<String, String> params;
        public final User user;

        Call(Map<String, String> params, User user) {
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name));
        }
    }

    /** Ends a call with result "0" and this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private static final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Boolean> needsSession = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final Map<String, User> usersByImei = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final JsonObject config = loadJson("appConfig.json").getAsJsonObject();

    /** Starts on 127.0.0.1 at this port (0: any free port). */
    public StubServer(int port) throws IOException {
        AppPaths.register(this);
        MinePaths.register(this);
        FreePaths.register(this);
        AnswerPaths.register(this);
        MoneyPaths.register(this);
        TaskPaths.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    /** Registers a path such as "index/user/login/"; with session, an unknown session_id is refused. */
    public void path(String path, boolean session, Handler handler) {
        paths.put("/" + path, handler);
        needsSession.put("/" + path, session);
    }

    /** Serves this file beside the server (stubs/server) as it is at this path, e.g. a download. */
    public void file(String path, String name) throws IOException {
        files.put("/" + path, read(StubServer.class.getResourceAsStream("/" + name)).toByteArray());
    }

    /** The base URL the app's AppSettings.serverUrl takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The user of this session_id, for tests to set up (e.g. its points). */
    public synchronized User user(String sessionId) {
        return sessions.get(sessionId);
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets one value of the app config (appConfig.json), e.g. setConfig("bizhi", 1). */
    public synchronized void setConfig(String key, Object value) {
        config.add(key, gson.toJsonTree(value));
    }

    /** A JSON data file beside this server (stubs/server), from the test class path. */
    public static JsonElement loadJson(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/" + name);
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = paths.get(path);
        byte[] file = files.get(path);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject reply = reply(path, handler, parse(new String(read(exchange.getRequestBody()).toByteArray(), StandardCharsets.UTF_8)));
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject reply(String path, Handler handler, Map<String, String> params) {
        JsonObject reply = new JsonObject();
        User user = sessions.get(params.get("session_id"));
        try {
            if (needsSession.get(path) && user == null) {
                throw new Fail("登录已失效，请重新打开应用");
            }
            JsonElement data = gson.toJsonTree(handler.handle(new Call(params, user)));
            reply.addProperty("result", "1");
            reply.addProperty("message", "");
            reply.add("data", data);
        } catch (Fail fail) {
            reply.addProperty("result", "0");
            reply.addProperty("message", fail.getMessage());
        }
        return reply;
    }

    private static ByteArrayOutputStream read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes;
    }

    /** Form fields a=1&b=2, URL-encoded, as Retrofit's @FieldMap sends them. */
    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Standalone: java ... stubserver.StubServer [port], default 8080. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server for the app at " + server.url());
    }
}
