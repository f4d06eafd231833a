// Stand-in for the app's backend (its HTTP server can't be had): a small working replacement serving the ConstantUtil paths on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every path under /Student-Store/. The fields of a request are the JSON object of its form or query
 * field "parameter", decrypted with the app's own SymmetricEncoder, or else its plain fields. The path after
 * /Student-Store/ picks the handler, and the answer is JSON in the envelope the beans read:
 * {"state": 1 on success, "message": ..., "data": ...}.
 * The state lives in memory, loaded at start from seed.json (system property stub.server.seed, else
 * stubs/server/seed.json from the working directory). A seeded time "today HH:mm:ss" is on the day the stand-in starts,
 * "today-N HH:mm:ss" N days before it. Each area registers its paths with on(path, handler)
 * in its own class, created in start().
 */
public class StandInServer {

    public static final String ROOT = "/Student-Store/";
    public static final Gson GSON = new Gson();

    /** Answers the fields of a request with an envelope (see answer()). */
    public interface Handler {
        JsonObject handle(JsonObject request);
    }

    public final JsonObject seed;
    public Accounts accounts;
    public Mall mall;
    public Home home;
    public Wallet wallet;
    public Coupons coupons;
    public My my;
    public Shops shops;
    public Videos videos;
    public Answering answering;
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;

    private StandInServer(JsonObject seed) {
        this.seed = seed;
    }

    public static StandInServer start(int port) {
        try {
            String path = System.getProperty("stub.server.seed", "stubs/server/seed.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            Matcher today = Pattern.compile("\"today(?:-(\\d+))? ").matcher(text);
            StringBuffer dated = new StringBuffer();
            while (today.find()) {
                long days = today.group(1) == null ? 0 : Long.parseLong(today.group(1));
                today.appendReplacement(dated, "\"" + LocalDate.now().minusDays(days) + " ");
            }
            text = today.appendTail(dated).toString();
            StandInServer server = new StandInServer(JsonParser.parseString(text).getAsJsonObject());
            server.accounts = new Accounts(server);
            server.mall = new Mall(server);
            server.wallet = new Wallet(server);
            server.coupons = new Coupons(server);
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext(ROOT, server::serve);
            server.home = new Home(server);
            server.my = new My(server);
            server.shops = new Shops(server);
            server.videos = new Videos(server);
            server.answering = new Answering(server);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    /** The URL of a path of this server ("/files/a.jpg"); other values (full URLs, "") as they are. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? "http://127.0.0.1:" + http.getAddress().getPort() + path : path;
    }

    /** Serves these bytes at the path (outside ROOT), e.g. a file to download. */
    public void file(String path, byte[] bytes) {
        http.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public static JsonObject answer(int state, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", GSON.toJsonTree(data));
        }
        return answer;
    }

    public static JsonObject ok(String message, Object data) {
        return answer(1, message, data);
    }

    /** A failure: state 0 and no data. */
    public static JsonObject fail(String message) {
        return answer(0, message, null);
    }

    /** The field as a String, or null when it is missing. */
    public static String str(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> fields = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), fields);
        readForm(readBody(exchange.getRequestBody()), fields);
        int status = 200;
        JsonObject answer;
        try {
            JsonObject request;
            if (fields.containsKey("parameter")) {
                String json = SymmetricEncoder.AESDncode(null, fields.get("parameter"));
                request = JsonParser.parseString(json).getAsJsonObject();
            } else {
                request = new JsonObject();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    request.addProperty(field.getKey(), field.getValue());
                }
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                status = 404;
                answer = answer(404, "没有这个接口: " + path, null);
            } else {
                answer = handler.handle(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = answer(500, "服务器错误: " + e, null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void readForm(String form, Map<String, String> fields) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
