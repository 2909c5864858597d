// Stand-in for the app's REST backend, which can't be had here: a small working server on
// com.sun.net.httpserver that answers what the app sends, computed from the data set in stubs/data/.
// Writes change that data for later requests; reset() reloads it. It listens on the address that the
// app's R.string.base_url setting names.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Gson GSON = new Gson();
    private static StubServer instance;

    final Map<String, Route> routes = new HashMap<>();
    /** The data set, by file name without ".json". */
    final Map<String, JsonArray> data = new HashMap<>();
    /** callanexToken of a logged-in member → that member. */
    final Map<String, JsonObject> members = new HashMap<>();
    /** accessToken of a registered device → its registration. */
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Bodies of the files the server serves, by path under files/. */
    final Map<String, byte[]> files = new HashMap<>();
    final String baseUrl;
    private final HttpServer http;

    interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** Starts the server once per process and gives it a fresh copy of the data set. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) instance = new StubServer(baseUrlSetting());
        instance.reset();
        return instance;
    }

    /** The app's base_url string setting. */
    static String baseUrlSetting() throws IOException {
        String strings = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"base_url\">([^<]+)</string>").matcher(strings);
        if (!m.find()) throw new IOException("no base_url setting");
        return m.group(1);
    }

    private StubServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        // Test classes may run in separate class loaders: the server of an earlier one gives way.
        Object earlier = System.getProperties().get(StubServer.class.getName());
        if (earlier instanceof HttpServer) ((HttpServer) earlier).stop(0);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        System.getProperties().put(StubServer.class.getName(), http);
        http.createContext("/", this::serve);
        http.start();
        Accounts.register(this);
        Accounts.registerProfile(this);
        Home.register(this);
        Content.register(this);
        Notifications.register(this);
        Directory.register(this);
        Sales.register(this);
        Events.register(this);
    }

    public synchronized void reset() throws IOException {
        data.clear();
        members.clear();
        devices.clear();
        files.clear();
        File[] sets = new File("stubs/data").listFiles((dir, name) -> name.endsWith(".json"));
        for (File f : sets) {
            String name = f.getName().substring(0, f.getName().length() - 5);
            data.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray());
            makeFiles(data.get(name));
        }
    }

    /** A copy of one data set, for tests that check what the server now holds. */
    public synchronized JsonArray table(String name) {
        return data.get(name).deepCopy();
    }

    /** One data set itself, for tests that change what the server holds before a request. */
    public synchronized JsonArray edit(String name) {
        return data.get(name);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * A copy of a data row as the app reads it: the keys the app has no field for dropped, and
     * the server's own paths (files/…, images/…) made into URLs.
     */
    JsonObject out(JsonObject row, String... drop) {
        JsonObject copy = row.deepCopy();
        for (String key : drop) copy.remove(key);
        for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
            if (e.getValue().isJsonPrimitive() && isServed(e.getValue().getAsString())) {
                e.setValue(new com.google.gson.JsonPrimitive(baseUrl + e.getValue().getAsString()));
            }
        }
        return copy;
    }

    /** Serves a file made from its path at this path, and gives the path. */
    String serve(String path) {
        if (!files.containsKey(path)) files.put(path, path.endsWith(".png") ? ServedFiles.png(path) : ServedFiles.pdf(path));
        return path;
    }

    static boolean isServed(String value) {
        return value.startsWith("files/") || value.startsWith("images/");
    }

    /** Every files/… and images/… path that the data names, made from its name. */
    private void makeFiles(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) makeFiles(e);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) makeFiles(e.getValue());
        } else if (element.isJsonPrimitive() && isServed(element.getAsString())) {
            String path = element.getAsString();
            files.put(path, path.endsWith(".png") ? ServedFiles.png(path) : ServedFiles.pdf(path));
        }
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath().substring(1);
            if (files.containsKey(path)) {
                reply = new Reply(200, files.get(path), path.endsWith(".png") ? "image/png" : "application/pdf");
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    reply = Reply.error(404, "No such service: " + path);
                } else {
                    synchronized (this) {
                        reply = route.handle(request);
                    }
                }
            }
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static class Request {
        final String method;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                body = buffer.toByteArray();
            }
        }

        String param(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name) {
            String value = param(name);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply ok(JsonElement json) {
            return new Reply(200, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        /** An error body that MyException.convert and MyException.parse both read. */
        static Reply error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("Message", message);
            body.addProperty("ExceptionMessage", message);
            body.addProperty("ErrorMessage", message);
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
