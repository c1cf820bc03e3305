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

    /** One request as it arrived: path without the leading "/", decoded query, body text ("" when none). */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> query;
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

    /** The catalogue file: system property stub.catalogue, else this path from the repo root. */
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
            File file = new File(System.getProperty("stub.catalogue", CATALOGUE));
            backend = new Backend(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), baseUrl());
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

    /** Ends every token of the account, as an expired login: later calls get 40004. */
    public void expireTokens(String phone) {
        synchronized (backend) {
            Backend.User u = user(phone);
            backend.tokens.values().removeIf(t -> t == u);
        }
    }

    /** Adds an unread message (status 0 system, 1 personal) to the account; returns its id. */
    public long addMessage(String phone, int status, String title, String content) {
        synchronized (backend) {
            return backend.message(user(phone), status, title, content, "", 0, System.currentTimeMillis());
        }
    }

    /** Sets the account's coin balance in fen (100 = 1 coin). */
    public void setCoins(String phone, long fen) {
        synchronized (backend) {
            user(phone).score = fen;
        }
    }

    /**
     * A self-service delivery into a catalogue bin (status 0 under review, 1 approved, 2 partly
     * approved, 4 refused); approved ones pay price x num. Returns the order id.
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

    /**
     * A copy of the account's whole state, or null when there is none (loginOut removes it): phone,
     * nickName, score, totalRecycle, carbonScore, realNameAuthentication, cardName, cardNum,
     * wechatAccount, alipayAccount, password, barcode, and the lists (oldest first) recycleOrders,
     * activityOrders, appointments, scoreRecords, withdrawals, messages, invited, feedbacks,
     * addresses, scans, redPackets, rechargeBills.
     */
    public JsonObject account(String phone) {
        synchronized (backend) {
            Backend.User u = backend.users.get(phone);
            return u == null ? null : backend.gson.toJsonTree(u).getAsJsonObject();
        }
    }

    private Backend.User user(String phone) {
        Backend.User u = backend.users.get(phone);
        if (u == null) throw new IllegalArgumentException("no account " + phone);
        return u;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String json = "application/json;charset=UTF-8";
        try {
            String method = ex.getRequestMethod(), path = strip(ex.getRequestURI().getPath());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody()), auth = ex.getRequestHeaders().getFirst("Authorization");
            requests.add(new Request(method, path, query, body, auth));

            if (path.startsWith("web/") && method.equals("GET")) {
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
                JsonElement parsed = body.trim().isEmpty() ? null : JsonParser.parseString(body);
                if (parsed != null && parsed.isJsonObject()) call.body = parsed.getAsJsonObject();
                answer = backend.dispatch(method, path, call);
            } catch (NumberFormatException | JsonParseException | IllegalStateException e) { // unreadable JSON or numbers
                answer = error(41001, "参数错误: " + e.getMessage());
            }
            String sms = printSmsCodes && path.endsWith("/sendSixVerificationCode") ? smsCode(call.s("phone")) : null;
            if (sms != null) System.out.println("SMS code for " + call.s("phone") + ": " + sms);
            send(ex, answer == null ? 404 : 200, json, bytes(answer == null ? error(404, "no such endpoint: " + method) : answer));
        } catch (RuntimeException e) {
            send(ex, 500, json, bytes(error(99999, "系统异常: " + e)));
        } finally {
            ex.close();
        }
    }

    private String error(int code, String msg) {
        return backend.gson.toJson(Backend.obj("code", code, "msg", msg, "result", null));
    }

    /** A plain HTML page for the web views: /web/<name> from the catalogue's webPages. */
    private void page(HttpExchange ex, String name) throws IOException {
        JsonObject pages = backend.catalogue.getAsJsonObject("webPages");
        JsonObject p = pages.has(name) ? pages.getAsJsonObject(name) : null;
        String title = p == null ? "页面不存在" : html(Backend.str(p, "title"));
        String text = html(p == null ? name : Backend.str(p, "text"));
        String next = "help".equals(name) ? "about" : "help";
        send(ex, p == null ? 404 : 200, "text/html;charset=UTF-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p>"
                + "<p><a href=\"" + baseUrl() + "web/" + next + "\">" + next + "</a></p></body></html>"));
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
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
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
