// Stand-in for the app's backend (a server that can't be had): an HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) that answers each method and path with the data a run or test gave it,
// in the app's envelope {success, code, message, data} or an error envelope it was given, and
// records every request. start() points the OkGo stand-in at it through the "server.base" property.
// A PUT with no answer of its own is taken as an OSS object upload and accepted.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public final class Backend implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> answers = new HashMap<>();
    private final List<Recorded> requests = new ArrayList<>();

    /** One request as the server received it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final Headers headers;
        public final String body;
        private final HttpUrl url;

        Recorded(HttpExchange exchange, String origin) throws IOException {
            url = HttpUrl.get(origin + exchange.getRequestURI());
            method = exchange.getRequestMethod();
            path = url.encodedPath();
            query = url.query();
            Headers.Builder h = new Headers.Builder();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                for (String v : e.getValue()) h.add(e.getKey(), v);
            }
            headers = h.build();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return url.queryParameter(name);
        }

        /** The JSON body as an object (null when the body is not JSON). */
        public JSONObject json() {
            return body.startsWith("{") ? JSON.parseObject(body) : null;
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        System.setProperty("server.base", backend.url());
        return backend;
    }

    /** The origin, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A good answer whose data is {@code data} turned into JSON. */
    public Backend answer(String method, String path, Object data) {
        return answerJson(method, path, JSON.toJSONString(data));
    }

    /** A good answer whose data is the given JSON text. */
    public Backend answerJson(String method, String path, String dataJson) {
        return envelope(method, path, "{\"success\":true,\"code\":\"SUCCESS\",\"message\":\"success\",\"data\":" + dataJson + "}");
    }

    /** An error answer with the given code and message. */
    public Backend fail(String method, String path, String code, String message) {
        return envelope(method, path, "{\"success\":false,\"code\":" + JSON.toJSONString(code)
                + ",\"message\":" + JSON.toJSONString(message) + ",\"data\":null}");
    }

    /** Answers from a data set: a JSON object whose keys are "METHOD /path" and whose values are the data. */
    public Backend answerAll(String dataSetJson) {
        for (Map.Entry<String, Object> e : JSON.parseObject(dataSetJson).entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            answer(key[0], key[1], e.getValue());
        }
        return this;
    }

    private synchronized Backend envelope(String method, String path, String body) {
        answers.put(method + " " + path, body);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Recorded recorded = new Recorded(exchange, url());
        String body;
        synchronized (this) {
            requests.add(recorded);
            body = answers.get(recorded.method + " " + recorded.path);
        }
        if (body == null && "PUT".equals(recorded.method)) {
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(recorded.body.hashCode()) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", "request-" + requests().size());
            body = "";
        } else {
            if (body == null) {
                body = "{\"success\":false,\"code\":\"NO_DATA\",\"message\":"
                        + JSON.toJSONString("no data for " + recorded.method + " " + recorded.path) + ",\"data\":null}";
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request to this method and path, or null. */
    public synchronized Recorded last(String method, String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Recorded r = requests.get(i);
            if (r.method.equals(method) && r.path.equals(path)) return r;
        }
        return null;
    }

    @Override
    public void close() {
        System.clearProperty("server.base");
        server.stop(0);
    }
}
