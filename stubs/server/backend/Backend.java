// Stands for the app's whole backend (every api.*.example host): one HTTP server, state in memory, devices and catalogue from world.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

public class Backend implements HttpHandler {
    public final JSONObject world;
    /** user id (= pushid) -> account record: mob, email, pw, profile fields, conf_*, nexus (box_id -> group_id) */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** login token -> user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** account or phone -> the last verification code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    /** code token -> {account, code, purpose, time} */
    final Map<String, JSONObject> sent = new HashMap<>();
    /** box_id (or camera serial) -> bound device: owner, names per user, protocol, configured, shares … */
    public final Map<String, JSONObject> boxes = new LinkedHashMap<>();
    /** group_id -> {group_id, owner, name, desctext, parent} */
    public final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /** u147_id -> bound U147 unit: owner, name4user, address, modules */
    public final Map<String, JSONObject> units = new LinkedHashMap<>();
    /** {id, owner, master, servant} */
    public final List<JSONObject> relations = new ArrayList<>();
    /** order id -> order; orderState "1" unpaid, "2" awaiting check, "3" paid (only tests set it), "-2" cancelled */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** {user, content, parts: {name: size}} */
    public final List<JSONObject> feedback = new ArrayList<>();
    /** uploaded files served under /files/ */
    public final Map<String, byte[]> files = new HashMap<>();
    final LocalDate today = LocalDate.now();
    final Random random = new Random();
    int seq = 1000;
    final Accounts accounts = new Accounts(this);
    final Devices devices = new Devices(this);
    final Pay pay = new Pay(this);
    private HttpServer server;

    public Backend(JSONObject world) {
        this.world = world;
        for (Object o : world.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            JSONObject u = accounts.create(a.getString("mob"), a.getString("email"), a.getString("pw"));
            u.put("nickname", a.getString("nickname"));
            u.put("name", a.getString("name"));
            u.put("corp", a.getString("corp"));
            u.put("service", a.getBooleanValue("service"));
        }
        for (String list : new String[]{"devices", "cameras"}) {
            for (Object o : world.getJSONArray(list)) {
                JSONObject d = (JSONObject) o;
                JSONObject owner = d.containsKey("owner") ? account(d.getString("owner")) : null;
                if (owner != null) {
                    String id = d.containsKey("serial") ? d.getString("serial") : d.getString("box_id");
                    JSONObject box = devices.bind(id, owner, d.containsKey("name") ? d.getString("name") : d.getString("model"));
                    box.put("configured", true);
                    box.put("verify_code", d.getString("verify_code"));
                    box.put("camera_type", d.getIntValue("type") == 0 ? 0 : 1);
                }
            }
        }
    }

    public static Backend start(int port) {
        try {
            File file = new File(System.getProperty("world.json", "stubs/server/world.json"));
            Backend b = new Backend(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.server.createContext("/", b);
            b.server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend on http://127.0.0.1:" + b.port());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        Object reply;
        try {
            reply = route(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = msg(500, e.toString());
        }
        byte[] bytes;
        if (reply == null) {
            r.type = "application/json";
            bytes = msg(404, "no such endpoint: " + r.method + " " + r.path).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (reply instanceof byte[]) {
            bytes = (byte[]) reply;
        } else {
            bytes = (reply instanceof JSONObject ? ((JSONObject) reply).toJSONString() : reply.toString()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(Req r) {
        if (r.path.startsWith("/files/")) {
            return file(r, r.path.substring(7));
        }
        if (r.path.startsWith("/pages/")) {
            String text = world.getJSONObject("pages").getString(r.path.substring(7));
            r.type = "text/html; charset=utf-8";
            return text == null ? null : "<html><body><p>" + text + "</p></body></html>";
        }
        if (r.path.equals("/notoken/java/device/info")) {
            return devices.handle(r);
        }
        Object reply = accounts.open(r);
        if (reply == null) {
            reply = pay.open(r);
        }
        if (reply != null) {
            return reply;
        }
        r.user = users.get(tokens.get(r.header("token")));
        if (r.user == null) {
            return msg(401, "token missing or invalid");
        }
        reply = accounts.handle(r);
        if (reply == null) {
            reply = devices.handle(r);
        }
        if (reply == null) {
            reply = pay.handle(r);
        }
        return reply;
    }

    private Object file(Req r, String name) {
        if (files.containsKey(name)) {
            r.type = "image/jpeg";
            return files.get(name);
        }
        String color = world.getJSONObject("pictures").getString(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (color != null) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        img.setRGB(x, y, Color.decode(color).getRGB());
                    }
                }
                ImageIO.write(img, "png", out);
                r.type = "image/png";
                return out.toByteArray();
            }
            String version = world.getJSONObject("version").getString("android_version");
            if (name.equals("app-" + version + ".apk")) {
                File unsigned = File.createTempFile("app", ".apk");
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(version.getBytes(StandardCharsets.UTF_8));
                }
                // JAR-signed as an APK is, with the key world.json names
                try (ZipFile z = new ZipFile(unsigned)) {
                    new JarSigner.Builder(key(world.getJSONObject("version").getString("signed_by"))).build().sign(z, out);
                }
                unsigned.delete();
                r.type = "application/vnd.android.package-archive";
                return out.toByteArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** The publisher's signing keys, made by the build (pom.xml): "release" signs the app, "other" is someone else's. */
    public static KeyStore.PrivateKeyEntry key(String alias) {
        try (InputStream in = Backend.class.getResourceAsStream("/signing.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stand-in".toCharArray());
            return (KeyStore.PrivateKeyEntry) keys.getEntry(alias, new KeyStore.PasswordProtection("stand-in".toCharArray()));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers shared by the areas ----

    static JSONObject msg(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    static JSONObject ok() {
        return msg(0, "ok");
    }

    static JSONObject ok(String key, Object value) {
        return ok().fluentPut(key, value);
    }

    String next() {
        return String.valueOf(++seq);
    }

    String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    String url(Req r, String name) {
        return "http://" + r.header("Host") + "/" + name;
    }

    /** sends a verification code: printed as the SMS or mail gateway would deliver it */
    String sendCode(String account, String purpose) {
        return sendCode(account, purpose, 6);
    }

    String sendCode(String account, String purpose, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        String token = UUID.randomUUID().toString().replace("-", "");
        System.out.println((account.contains("@") ? "[mail] " : "[sms] ") + account + " " + code);
        codes.put(account, code);
        sent.put(token, new JSONObject().fluentPut("account", account).fluentPut("code", code)
                .fluentPut("purpose", purpose).fluentPut("time", System.currentTimeMillis()));
        return token;
    }

    /** 0 right code, 1 unknown, superseded or older than 10 minutes, 2 wrong code */
    int checkCode(String token, String account, String code, String purpose) {
        JSONObject s = token == null ? null : sent.get(token);
        if (s == null || !s.getString("account").equals(account) || !s.getString("purpose").equals(purpose)
                || !s.getString("code").equals(codes.get(account))
                || System.currentTimeMillis() - s.getLongValue("time") > 600000) {
            return 1;
        }
        if (!s.getString("code").equals(code)) {
            return 2;
        }
        sent.remove(token);
        return 0;
    }

    /** the user whose mobile or e-mail this is */
    JSONObject account(String account) {
        for (JSONObject u : users.values()) {
            if (account != null && !account.isEmpty() && (account.equals(u.getString("mob")) || account.equals(u.getString("email")))) {
                return u;
            }
        }
        return null;
    }

    /** the expiry of a device or SIM card from world.json, extended by the paid renewal orders that name it */
    LocalDate expiry(JSONObject item, String goodsId, String orderType) {
        if (item == null || !item.containsKey("expire_days")) {
            return null;
        }
        LocalDate date = today.plusDays(item.getIntValue("expire_days"));
        for (JSONObject o : orders.values()) {
            String state = o.getString("orderState");
            if (("3".equals(state) || "4".equals(state)) && orderType.equals(o.getString("orderType"))
                    && o.getJSONArray("goodsIds").contains(goodsId)) {
                date = date.plusYears(o.getIntValue("renewYear"));
            }
        }
        return date;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    JSONObject worldItem(String list, String key, String value) {
        return find(world.getJSONArray(list), key, value);
    }

    static JSONObject find(JSONArray array, String key, String value) {
        for (Object o : array) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** one request: method, path, query/form/json values, multipart parts, and the logged-in user */
    static class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final String[] seg;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        JSONObject json = new JSONObject();
        JSONObject user;
        String type = "application/json; charset=utf-8";

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            seg = path.substring(1).split("/");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.startsWith("multipart/")) {
                multipart(body, "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (text.startsWith("{")) {
                json = JSON.parseObject(text);
            } else {
                form(text);
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) {
                    parts.put(key, bytes);
                } else {
                    params.put(key, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** a value from the json body, else from the query or form */
        String s(String key) {
            Object v = json.get(key);
            return v != null ? v.toString() : params.get(key);
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null ? def : v;
        }

        boolean is(String m, String p) {
            return method.equals(m) && path.equals(p);
        }

        boolean under(String m, String prefix) {
            return method.equals(m) && path.startsWith(prefix) && path.length() > prefix.length();
        }

        JSONArray array(String key) {
            Object v = json.get(key);
            return v instanceof JSONArray ? (JSONArray) v : v == null ? new JSONArray() : JSON.parseArray(v.toString());
        }
    }
}
