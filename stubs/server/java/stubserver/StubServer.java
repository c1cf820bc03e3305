/*
 * Stand-in for the app's backend server (the API root the app reads from the system property
 * rrc.api.root). A small HTTP server on 127.0.0.1 with in-memory state; Backend does the work of
 * each endpoint. Compiled with the tests and the start command, never into the app.
 *
 *   StubServer server = new StubServer().start(0);
 *   System.setProperty("rrc.api.root", server.baseUrl());
 *   ...
 *   server.stop();
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        /** Path without the leading "/", e.g. "terminal/v1/user/info/base". */
        public final String path;
        /** Decoded query parameters in their order. */
        public final Map<String, String> query;
        /** Body text ("" when none). */
        public final String body;
        /** Authorization header, null when absent. */
        public final String authorization;

        Request(String method, String path, Map<String, String> query, String body, String authorization) {
            this.method = method;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
            this.body = body;
            this.authorization = authorization;
        }

        /** The body parsed as JSON (an empty object when there is none). */
        public JsonObject json() {
            return body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        @Override
        public String toString() {
            return method + " /" + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body)
                    + (authorization == null ? "" : " [Authorization: " + authorization + "]");
        }
    }

    /** Where the catalogue is read from: system property stub.catalogue, else this path (repo root). */
    public static final String CATALOGUE = "stubs/server/catalogue.json";

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer http;
    private ExecutorService pool;
    private Backend backend;
    /** Set by main: SMS codes are printed, standing in for the text message a person would get. */
    private boolean printSmsCodes;

    /** Binds 127.0.0.1 on the port (0 = any free one), loads the catalogue and starts serving. */
    public StubServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String text = new String(Files.readAllBytes(new File(System.getProperty("stub.catalogue", CATALOGUE)).toPath()),
                    StandardCharsets.UTF_8);
            backend = new Backend(text, baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- what tests read and arrange

    /** Every request so far, oldest first (a copy). */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests to one path (leading "/" optional), oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) if (r.path.equals(strip(path))) out.add(r);
        return out;
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The SMS code last sent to the phone and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (backend) {
            return backend.smsCodes.get(phone);
        }
    }

    /** Logs the phone's account in (creating it when new) and returns a fresh token. */
    public String login(String phone) {
        synchronized (backend) {
            return backend.issueToken(backend.userOrNew(phone));
        }
    }

    /** Ends every token of the account, as an expired login; later calls get 40004. */
    public void expireTokens(String phone) {
        synchronized (backend) {
            Backend.User u = backend.users.get(phone);
            backend.tokens.values().removeIf(t -> t == u);
        }
    }

    /** An access token that oneClickLogin takes once for this phone (what the carrier SDK would hand the app). */
    public String oneClickAccessToken(String phone) {
        synchronized (backend) {
            String token = "onekey-" + phone + "-" + System.nanoTime();
            backend.oneClickTokens.put(token, phone);
            return token;
        }
    }

    /** Adds a message (status 0 system, 1 personal) to the account, unread; returns its id. */
    public long addMessage(String phone, int status, String title, String content) {
        synchronized (backend) {
            return backend.message(user(phone), status, title, content, "", 0, System.currentTimeMillis());
        }
    }

    /** Sets the account's coin balance, in fen (100 = 1 coin). */
    public void setCoins(String phone, long fen) {
        synchronized (backend) {
            user(phone).score = fen;
        }
    }

    public long coins(String phone) {
        synchronized (backend) {
            return user(phone).score;
        }
    }

    /**
     * Records a self-service delivery into a bin of the catalogue (status 0 under review, 1 approved,
     * 2 partly approved, 4 refused); approved ones pay the category's price times num. Returns the order id.
     */
    public long recycle(String phone, long binId, String category, double num, int status) {
        synchronized (backend) {
            return backend.recycle(user(phone), binId, category, num, status, null, System.currentTimeMillis());
        }
    }

    /** Gives the account an unopened red packet worth point fen; returns its redPacketId. */
    public String giveRedPacket(String phone, long point) {
        synchronized (backend) {
            return backend.redPacket(user(phone), point);
        }
    }

    /** Whether the phone has an account (loginOut removes it). */
    public boolean hasUser(String phone) {
        synchronized (backend) {
            return backend.users.containsKey(phone);
        }
    }

    /**
     * A copy of the account's whole state: phone, nickName, score, totalRecycle, carbonScore,
     * realNameAuthentication, cardName, cardNum, wechatAccount, alipayAccount, password, barcode and the
     * lists recycleOrders, activityOrders, appointments, scoreRecords, withdrawals, messages, invited,
     * feedbacks, addresses, scans, redPackets, rechargeBills (oldest first, as JSON records).
     */
    public JsonObject account(String phone) {
        synchronized (backend) {
            return backend.userJson(user(phone));
        }
    }

    private Backend.User user(String phone) {
        Backend.User u = backend.users.get(phone);
        if (u == null) throw new IllegalArgumentException("no account " + phone);
        return u;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = strip(ex.getRequestURI().getPath());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            requests.add(new Request(ex.getRequestMethod(), path, query, body, auth));

            if (path.startsWith("web/") && "GET".equals(ex.getRequestMethod())) {
                page(ex, path.substring(4));
                return;
            }
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Backend.Call call = new Backend.Call();
            call.query = query;
            call.token = auth == null || auth.trim().isEmpty() ? null : auth.trim();
            String answer;
            try {
                if (!body.trim().isEmpty()) {
                    JsonElement parsed = JsonParser.parseString(body);
                    if (parsed.isJsonObject()) call.body = parsed.getAsJsonObject();
                }
                answer = backend.dispatch(ex.getRequestMethod(), path, call);
            } catch (NumberFormatException | JsonParseException | IllegalStateException e) { // unreadable JSON or numbers
                answer = error(41001, "参数错误: " + e.getMessage()).toString();
            }
            String sent = printSmsCodes && path.equals("terminal/v1/login/sendSixVerificationCode")
                    ? smsCode(Backend.str(call.body, "phone")) : null;
            if (sent != null) System.out.println("SMS code for " + Backend.str(call.body, "phone") + ": " + sent);
            if (answer == null) {
                int status = backend.knowsPath(path) ? 405 : 404;
                send(ex, status, "application/json;charset=UTF-8", bytes(error(status, "no such endpoint").toString()));
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", bytes(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json;charset=UTF-8", bytes(error(99999, "系统异常: " + e).toString()));
        } finally {
            ex.close();
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    /** A plain HTML page for the web views: /web/<name> from the catalogue's webPages. */
    private void page(HttpExchange ex, String name) throws IOException {
        JsonObject pages = backend.catalogue().getAsJsonObject("webPages");
        JsonObject p = pages.has(name) ? pages.getAsJsonObject(name) : null;
        String title = p == null ? "页面不存在" : html(Backend.str(p, "title"));
        String text = p == null ? html(name) : html(Backend.str(p, "text"));
        String next = "help".equals(name) ? "about" : "help";
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p><p><a href=\"" + baseUrl() + "web/" + next + "\">" + next + "</a></p>"
                + "</body></html>";
        send(ex, p == null ? 404 : 200, "text/html;charset=UTF-8", bytes(doc));
    }

    /** A 48x48 PNG of one colour taken from the image's name, so each picture shows and differs. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String strip(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Start command: serves on args[0] (default 8090) until the process is ended. */
    public static void main(String[] args) {
        StubServer server = new StubServer();
        server.printSmsCodes = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server at " + server.baseUrl());
    }
}
