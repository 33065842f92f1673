// Part of the stand-in backend server: the HTTP listener, routing on the tail after Server/Api/, auth, uploads, files and pages.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String API = "Server/Api/", FILES = "FileManager2/";
    private final HttpServer http;
    private final State st;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Set<String> writes = new HashSet<>();
    private final Set<String> open = new HashSet<>(Arrays.asList("user/login", "slider/lists", "news/lists", "Qrcode/tempBenefit", "app/version"));

    private StubServer(int port) throws IOException {
        st = State.load();
        UserApi.register(this, st);
        AreaApi.register(this, st);
        DetailedApi.register(this, st);
        SpecialApi.register(this, st);
        LvyouApi.register(this, st);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state, for tests that check what the server now holds. */
    public State state() {
        return st;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    /** A call that only reads: without a valid token it answers 203 with the shape of an empty answer. */
    void read(String tail, Function<Req, JsonObject> f) {
        routes.put(tail, f);
    }

    /** A call that changes the state: without a valid token it answers a bare 203. */
    void write(String tail, Function<Req, JsonObject> f) {
        routes.put(tail, f);
        writes.add(tail);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/")) {
                r.multipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            if (path.contains("Home/Index/exhibit")) {
                exhibit(ex, r);
            } else if (path.endsWith("qiniu/upload")) {
                upload(ex, r);
            } else if (path.contains(FILES)) {
                file(ex, path.substring(path.indexOf(FILES) + FILES.length()));
            } else if (path.contains(API)) {
                String tail = path.substring(path.indexOf(API) + API.length()).replaceAll("/+$", "");
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(api(tail, r)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(State.msg("0", e.toString())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String tail, Req r) {
        Function<Req, JsonObject> f = routes.get(tail);
        if (f == null) return State.msg("0", "no such api: " + tail);
        if (open.contains(tail)) return f.apply(r);
        JsonObject user = st.auth(r.p("user_id"), r.p("access_token"));
        if (user != null) {
            r.user = user;
            return f.apply(r);
        }
        JsonObject out = writes.contains(tail) ? new JsonObject() : f.apply(new Req());
        if (out.has("data")) blank(out.get("data"));
        out.addProperty("code", "203");
        out.addProperty("message", "登录已过期，请重新登录");
        return out;
    }

    /** Empties every list of an answer (the shape without the content, for 203 answers). */
    private static void blank(JsonElement e) {
        if (!e.isJsonObject()) {
            if (e.isJsonArray()) while (e.getAsJsonArray().size() > 0) e.getAsJsonArray().remove(0);
            return;
        }
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (m.getKey().equals("total_num")) m.setValue(new JsonPrimitive("0"));
            else blank(m.getValue());
        }
    }

    private void upload(HttpExchange ex, Req r) throws IOException {
        byte[] data = r.files.get("file");
        if (!st.upTokens.contains(r.p("token")) || data == null) {
            send(ex, 401, "application/json", GSON.toJson(State.obj("error", data == null ? "no file" : "bad token")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = r.p("key"), name = String.valueOf(r.fileNames.get("file"));
        if (key.isEmpty()) key = "upload/" + st.newId() + (name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "");
        st.files.put(key, data);
        StringBuilder hash = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hash.append(String.format("%02x", b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, "application/json", GSON.toJson(State.obj("key", key, "hash", hash.toString())).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String key) throws IOException {
        byte[] data = st.files.get(key);
        String base = key.endsWith(".jpg") ? key.substring(0, key.length() - 4) : key;
        if (data == null && (st.seedPaths.contains(key) || st.isFile(base))) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Color c = new Color(key.hashCode() & 0xffffff);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (data != null) {
            String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
            send(ex, 200, ext.equals("mp4") ? "video/mp4" : ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream", data);
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The news (type 1) or notice (type 2) page; opening a notice marks it read for user_id. */
    private void exhibit(HttpExchange ex, Req r) throws IOException {
        boolean notice = r.p("type").equals("2");
        JsonObject item = st.find(notice ? "notices" : "news", "id", r.p("id"));
        if (item == null) {
            send(ex, 404, "text/html;charset=utf-8", "<html><body><p>内容不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (notice && !r.p("user_id").isEmpty()) UserApi.markRead(item, r.p("user_id"));
        String cover = State.s(item, "cover");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(State.s(item, "title")) + "</title></head><body><h2>"
                + esc(State.s(item, "title")) + "</h2><p>" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(State.s(item, "created_time")) * 1000))
                + "</p>" + (cover.isEmpty() ? "" : "<img src=\"" + esc(cover.startsWith("http") ? cover : "/" + cover) + "\"/>") + "<div>" + esc(State.s(item, "content")) + "</div></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
