/*
 * Stands in for the app's server (stubs/backend): one process with the HTTP API on 127.0.0.1
 * (every request at <baseUrl>zz/, routed by _c and _a), the picture captcha at util/, the pages
 * agreement.html and rule.html, media/ and download/ files, the analytics SDK's mobileTrackCompress/ and
 * getServerTime/, and the chat server on TCP (Chat).
 *
 * From a test: Backend b = Backend.start(0);  // free HTTP port, chat on 8382 (or start(0, 0) for a free one)
 *              ... point the app at b.baseUrl() ... b.stop();
 * By hand:     java -cp <classes> backend.Backend [httpPort=8080] [chatPort=8382]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.Json.map;
import static backend.Json.str;

public class Backend {

    public static final int DEFAULT_CHAT_PORT = 8382;

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Chat chat;

    private Backend(Store store, HttpServer http, ExecutorService pool, Chat chat) {
        this.store = store;
        this.http = http;
        this.pool = pool;
        this.chat = chat;
    }

    /** Starts on the HTTP port (0 = a free one) with the chat server on 8382 (or -Dbackend.chatPort). */
    public static Backend start(int port) throws IOException {
        return start(port, Integer.getInteger("backend.chatPort", DEFAULT_CHAT_PORT));
    }

    /** Starts on the HTTP port and the chat port (0 = a free port, -1 = no chat server). */
    public static Backend start(int port, int chatPort) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        ExecutorService pool = Executors.newCachedThreadPool();
        Chat chat = null;
        try {
            if (chatPort >= 0) chat = Chat.start(store, chatPort, http.getAddress().getPort());
        } catch (IOException e) {
            http.stop(0);
            pool.shutdownNow();
            throw e;
        }
        final Backend b = new Backend(store, http, pool, chat);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                b.handle(ex);
            }
        });
        http.setExecutor(pool);
        http.start();
        System.out.println("[backend] HTTP on " + b.baseUrl() + (chat == null ? "" : ", chat on 127.0.0.1:" + chat.port()));
        return b;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The chat server's port, or -1 when started without one. */
    public int chatPort() {
        return chat == null ? -1 : chat.port();
    }

    /** The address to store in API_ADDRESS_BEAN: http://127.0.0.1:<port>/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to the phone (test hook). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The captcha shown to the device (test hook). */
    public String captchaCode(String did) {
        synchronized (store) {
            return did == null ? store.lastCaptcha : store.captchas.get(did);
        }
    }

    /** The actions served so far ("zz/getCity", ...), oldest first: a test hook. */
    public List<String> log() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private final List<String> calls = new ArrayList<String>();

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (chat != null) chat.stop();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_CHAT_PORT;
        start(port, chatPort);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request handling

    /** One API request: merged params, uploaded files, the absolute base URL and the caller's session. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> fileNames = new HashMap<String, String>();
        public String base;
        Store store;

        public String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        public int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String k) {
            try {
                return Double.parseDouble(p(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int page() {
            return Math.max(1, i("page", 1));
        }

        /** The caller's uid, or null: by a live token, else a live sid; a replaced token or sid answers 2015. */
        public String viewer() {
            String token = p("token"), sid = p("sid");
            String uid = token.isEmpty() ? null : store.tokens.get(token);
            if (uid != null) return uid;
            if (!sid.isEmpty()) {
                for (Map<String, Object> u : store.users) if (sid.equals(str(u, "sid"))) return str(u, "uid");
            }
            if (store.staleTokens.containsKey(token) || store.staleTokens.containsKey(sid)) {
                throw new Store.Fail(2015, "您的账号已在其他设备登录");
            }
            return null;
        }

        /** The caller's uid; 1015 when not logged in. */
        public String need() {
            String uid = viewer();
            if (uid == null) throw new Store.Fail(1015, "请先登录");
            return uid;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Req r = new Req();
            r.store = store;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            readParams(ex, r);
            if (path.startsWith("/util")) {
                String code;
                synchronized (store) {
                    code = store.newCaptcha(r.p("did"));
                }
                send(ex, 200, "image/png", Png.captcha(code));
            } else if (path.startsWith("/getServerTime")) {
                // the analytics SDK's server time, in milliseconds
                send(ex, 200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/mobileTrackCompress")) {
                // the analytics SDK's cached events, {"device":{..},"event":[..]}: the events are kept in order
                synchronized (store) {
                    store.events.addAll((List<?>) Json.parse(r.p("event").isEmpty() ? "[]" : r.p("event")));
                }
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/zz") || r.params.containsKey("_c")) {
                send(ex, 200, "application/json; charset=utf-8", api(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("agreement.html") || path.endsWith("rule.html")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.endsWith("rule.html")).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("article.html")) {
                // the article page the information screen opens (baseUrl + article.html?articleId=)
                Map<String, Object> ar;
                synchronized (store) {
                    ar = Store.find(store.articles, "id", r.p("articleId"));
                }
                String html = ar == null ? "<html><body>文章不存在</body></html>" : "<html><head><meta charset=\"utf-8\"><title>"
                        + Json.str(ar, "title") + "</title></head><body><h1>" + Json.str(ar, "title") + "</h1><p>" + Json.str(ar, "content") + "</p></body></html>";
                send(ex, ar == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("creditsmall.html") || path.endsWith("cooperate.html")) {
                send(ex, 200, "text/html; charset=utf-8", infoPage(path.endsWith("creditsmall.html")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] b;
                synchronized (store) {
                    b = store.media.get(name);
                }
                if (b != null) send(ex, 200, contentType(name), b);
                else if (name.endsWith(".png") || name.endsWith(".jpg")) send(ex, 200, "image/png", Png.solid(name, r.i("w", 200), r.i("h", 200)));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", updateFile(path.substring(10)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Routes on _c/_a and wraps the answer: {"result","code","status","message","data":{...}}. */
    String api(Req r) {
        String c = r.p("_c"), a = r.p("_a");
        int code = 0;
        String message = "ok";
        Map<String, Object> data;
        synchronized (calls) {
            calls.add(c + "/" + a);
        }
        synchronized (store) {
            try {
                if (c.equals("user")) data = UserApi.handle(a, r, store);
                else if (c.equals("zz")) data = ZzApi.handle(a, r, store);
                else if (c.equals("share") || c.equals("advise") || c.equals("fans")) data = ShareApi.handle(c, a, r, store);
                else throw new Store.Fail(404, "unknown controller: " + c);
            } catch (Store.Fail f) {
                code = f.code;
                message = f.getMessage();
                data = map("message", message, "errorMessage", message);
            }
        }
        Map<String, Object> reply = map("result", code, "code", code, "status", code, "message", message,
                "errorMessage", message, "data", data);
        String out = Json.write(reply);
        System.out.println("[backend] " + c + "/" + a + " -> " + code + (code == 0 ? "" : " " + message));
        return out;
    }

    private byte[] updateFile(String name) {
        // Any bytes do for the update file; a fixed-size body derived from its name.
        byte[] b = new byte[4096];
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        b[0] = 'P';
        b[1] = 'K';
        for (int k = 2; k < b.length; k++) b[k] = n.length == 0 ? 0 : n[k % n.length];
        return b;
    }

    private String page(boolean rule) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (rule) {
            b.append("积分规则</title></head><body><h1>积分规则</h1><ul>");
            b.append("<li>每日签到：+5 积分</li><li>发布分享：+10 积分</li><li>发表评论：+2 积分</li></ul>");
        } else {
            b.append("用户协议</title></head><body><h1>用户协议</h1>");
            b.append("<p>本页面是示例服务器提供的用户协议占位文本。使用本应用即表示同意遵守相关规定。</p>");
        }
        return b.append("</body></html>").toString();
    }

    /** The credits mall (creditsmall.html) and merchant cooperation (cooperate.html) pages. */
    private String infoPage(boolean mall) {
        String title = mall ? "积分商城" : "商家入驻";
        String text = mall ? "用积分兑换礼品：签到、分享、评论都能得到积分。"
                : "欢迎商家入驻：请留下店铺名称和联系方式，我们会尽快与您联系。";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String contentType(String name) {
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- params: query + form + multipart

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, r.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else if (type.contains("json")) {
            Map<String, Object> m = Json.parseObject(new String(body, StandardCharsets.UTF_8));
            for (String k : m.keySet()) r.params.put(k, m.get(k) instanceof Map || m.get(k) instanceof List ? Json.write(m.get(k)) : str(m, k));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                out.put(k, v);
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = type.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, file);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int k = head.indexOf(" " + key + "=\"");
        if (k < 0) k = head.indexOf(";" + key + "=\"");
        if (k < 0) return null;
        int st = k + key.length() + 3, end = head.indexOf('"', st);
        return end < 0 ? null : head.substring(st, end);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- PNG images made in memory

    /** Plain PNG writer: solid colour images and the digit captcha. */
    static final class Png {
        private static final String[] DIGITS = {
                "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001010010", "111101111101111", "111101111001111"};

        /** A solid-colour image whose colour follows from the name. */
        static byte[] solid(String name, int w, int h) {
            w = Math.max(1, Math.min(w, 2000));
            h = Math.max(1, Math.min(h, 2000));
            int hash = name.hashCode();
            int rgb = (0x40 + ((hash >> 16) & 0x7f)) << 16 | (0x40 + ((hash >> 8) & 0x7f)) << 8 | (0x40 + (hash & 0x7f));
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, rgb);
            return encode(px, w, h);
        }

        /** The captcha digits, dark on light, 5x scaled 3x5 glyphs. */
        static byte[] captcha(String code) {
            int s = 5, w = code.length() * 4 * s + s, h = 7 * s;
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, 0xf0f0e0);
            for (int c = 0; c < code.length(); c++) {
                int d = Character.isDigit(code.charAt(c)) ? code.charAt(c) - '0' : 0;
                for (int y = 0; y < 5; y++) {
                    for (int x = 0; x < 3; x++) {
                        if (DIGITS[d].charAt(y * 3 + x) != '1') continue;
                        for (int dy = 0; dy < s; dy++) {
                            for (int dx = 0; dx < s; dx++) {
                                px[(s + y * s + dy) * w + s + c * 4 * s + x * s + dx] = 0x203060;
                            }
                        }
                    }
                }
            }
            return encode(px, w, h);
        }

        static byte[] encode(int[] px, int w, int h) {
            byte[] raw = new byte[h * (w * 3 + 1)];
            int k = 0;
            for (int y = 0; y < h; y++) {
                raw[k++] = 0;
                for (int x = 0; x < w; x++) {
                    int p = px[y * w + x];
                    raw[k++] = (byte) (p >> 16);
                    raw[k++] = (byte) (p >> 8);
                    raw[k++] = (byte) p;
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw);
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!def.finished()) z.write(buf, 0, def.deflate(buf));
            def.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            int2(ihdr, 0, w);
            int2(ihdr, 4, h);
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void int2(byte[] b, int at, int v) {
            b[at] = (byte) (v >>> 24);
            b[at + 1] = (byte) (v >>> 16);
            b[at + 2] = (byte) (v >>> 8);
            b[at + 3] = (byte) v;
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] len = new byte[4];
            int2(len, 0, data.length);
            out.write(len, 0, 4);
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            out.write(t, 0, 4);
            out.write(data, 0, data.length);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            byte[] c = new byte[4];
            int2(c, 0, (int) crc.getValue());
            out.write(c, 0, 4);
        }
    }

    /** Width and height of a JPEG (SOF marker) or PNG (IHDR), or {0, 0}. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return new int[]{u32(b, 16), u32(b, 20)};
        }
        int i = 2;
        while (b.length > 1 && (b[0] & 0xff) == 0xff && i + 9 < b.length) {
            if ((b[i] & 0xff) != 0xff) return new int[]{0, 0};
            int marker = b[i + 1] & 0xff, len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return new int[]{((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff), ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff)};
            }
            i += 2 + len;
        }
        return new int[]{0, 0};
    }

    private static int u32(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

}
