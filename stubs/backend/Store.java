/*
 * Stands in for the app's server (stubs/backend): the data it keeps in memory, loaded from seed.json at
 * start, plus sessions, SMS codes, captchas, uploaded media, and the JSON views the replies are built from.
 * Every method is called with the store's lock held (callers synchronize on the store).
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static backend.Json.dbl;
import static backend.Json.list;
import static backend.Json.map;
import static backend.Json.num;
import static backend.Json.str;

public class Store {

    public static final int PAGE_SIZE = 10;

    /** A reply that is not 0: code and message. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Map<String, Object> seed;
    final List<Map<String, Object>> users, cities, regions, categories, sorts, merchants, themes, articles,
            galleries, topics, shares, comments, messages, points, rankings, popups, collects;
    final Set<String> follows = new HashSet<String>();      // "follower>followee"
    final Set<String> praises = new HashSet<String>();      // "uid:type:targetId"
    final Set<String> signIns = new HashSet<String>();      // "uid:yyyy-MM-dd"
    final Map<String, String> tokens = new HashMap<String, String>();      // live token -> uid
    final Map<String, String> staleTokens = new HashMap<String, String>(); // replaced token or sid -> uid
    final Map<String, String[]> smsCodes = new HashMap<String, String[]>(); // purpose:phone -> {code, expiry}
    final Map<String, String> lastSms = new HashMap<String, String>();      // phone -> last code sent
    final Map<String, String> captchas = new HashMap<String, String>();     // did -> code
    String lastCaptcha;
    final Map<String, Integer> loginFailures = new HashMap<String, Integer>();
    final Map<String, String[]> keys = new HashMap<String, String[]>();     // key -> {purpose, phone or uid}
    final Map<String, byte[]> media = new HashMap<String, byte[]>();        // name -> bytes
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    final List<Object> events = new ArrayList<Object>();    // analytics events posted to mobileTrackCompress/
    final Map<String, Integer> searchLog = new HashMap<String, Integer>();  // city:type:keyword -> count
    /** Told when a user's session is replaced (the chat server closes the older socket). */
    SessionListener sessionListener;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    interface SessionListener {
        void sessionReplaced(String uid);
    }

    public Store(Map<String, Object> seed) {
        this.seed = seed;
        users = list(seed, "users");
        cities = list(seed, "cities");
        regions = list(seed, "regions");
        categories = list(seed, "categories");
        sorts = list(seed, "sorts");
        merchants = list(seed, "merchants");
        themes = list(seed, "themes");
        articles = list(seed, "articles");
        galleries = list(seed, "galleries");
        topics = list(seed, "topics");
        shares = list(seed, "shares");
        comments = list(seed, "comments");
        messages = list(seed, "messages");
        points = list(seed, "points");
        rankings = list(seed, "rankings");
        popups = list(seed, "popups");
        collects = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> u : users) {
            u.put("passwordHash", hash(str(u, "password")));
            u.remove("password");
        }
        for (Object f : seed.get("follows") instanceof List ? (List<?>) seed.get("follows") : new ArrayList<Object>()) {
            List<?> pair = (List<?>) f;
            follows.add(pair.get(0) + ">" + pair.get(1));
        }
        for (Map<String, Object> s : shares) {
            List<Object> imgs = new ArrayList<Object>();
            for (int k = 0; k < num(s, "images"); k++) imgs.add("media/share_" + str(s, "id") + "_" + k + ".png");
            s.put("images", imgs);
        }
    }

    /** Loads the seed: the system property backend.seed, else stubs/backend/seed.json near the working
     *  directory or the compiled classes, else the class path resource /backend/seed.json. */
    public static Store load() throws IOException {
        String prop = System.getProperty("backend.seed");
        List<File> tries = new ArrayList<File>();
        if (prop != null) tries.add(new File(prop));
        tries.add(new File("stubs/backend/seed.json"));
        try {
            File f = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; f != null; f = f.getParentFile()) tries.add(new File(f, "stubs/backend/seed.json"));
        } catch (Exception ignored) {
            // no code source: the other places remain
        }
        for (File f : tries) {
            if (f.isFile()) return new Store(Json.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
        URL res = Store.class.getResource("/backend/seed.json");
        if (res == null) throw new IOException("seed.json not found (set -Dbackend.seed=<file>)");
        InputStream in = res.openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new Store(Json.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- small helpers

    String newId() {
        return String.valueOf(++nextId);
    }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    String randomToken() {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 32; k++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("zz:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(seconds * 1000));
    }

    static String today() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> r : rows) if (str(r, key).equals(value)) return r;
        return null;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) if (str(r, key).equals(value)) out.add(r);
        return out;
    }

    /** Page p (from 1) of size 10. */
    static <T> List<T> page(List<T> rows, int p) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * PAGE_SIZE);
        if (from >= rows.size()) return new ArrayList<T>();
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    static void newestFirst(List<Map<String, Object>> rows, final String timeKey) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((long) dbl(b, timeKey), (long) dbl(a, timeKey));
            }
        });
    }

    static String url(String base, String rel) {
        if (rel == null || rel.isEmpty()) return "";
        if (rel.startsWith("http://") || rel.startsWith("https://")) return rel;
        return base + rel;
    }

    // ---------------------------------------------------------------- users and sessions

    Map<String, Object> user(String uid) {
        return find(users, "uid", uid);
    }

    Map<String, Object> userByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find(users, "phone", phone);
    }

    boolean checkPassword(Map<String, Object> u, String password) {
        return u != null && str(u, "passwordHash").equals(hash(password));
    }

    Map<String, Object> newUser(String phone, String password, String nick) {
        String uid = String.valueOf(10001 + users.size());
        while (user(uid) != null) uid = String.valueOf(Long.parseLong(uid) + 1);
        Map<String, Object> u = map("uid", uid, "phone", phone == null ? "" : phone,
                "passwordHash", password == null ? "" : hash(password),
                "nick", nick == null || nick.isEmpty() ? "用户" + uid : nick, "signature", "", "sex", 0,
                "birthday", "", "level", 1, "points", 0);
        users.add(u);
        return u;
    }

    /** Opens a new session for the user: a new token and sid; the old token now answers 2015. */
    void openSession(Map<String, Object> u, String did) {
        String old = str(u, "token");
        if (!old.isEmpty()) {
            tokens.remove(old);
            staleTokens.put(old, str(u, "uid"));
            staleTokens.put(str(u, "sid"), str(u, "uid"));
            if (sessionListener != null) sessionListener.sessionReplaced(str(u, "uid"));
        }
        String token = randomToken();
        u.put("token", token);
        u.put("sid", randomToken().substring(0, 16));
        u.put("did", did == null ? "" : did);
        tokens.put(token, str(u, "uid"));
    }

    /** True when sid is the current chat/session id of uid. */
    boolean sidValid(String uid, String sid) {
        Map<String, Object> u = user(uid);
        return u != null && sid != null && !sid.isEmpty() && sid.equals(str(u, "sid"));
    }

    /** SMS code: 6 digits per (purpose, phone), 5 minutes, one use; logged and kept for the test path. */
    String sendSms(String purpose, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1001, "手机号码格式不正确");
        String code = randomDigits(6);
        smsCodes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 300000)});
        lastSms.put(phone, code);
        System.out.println("[backend] sms " + purpose + " " + phone + " -> " + code);
        return code;
    }

    boolean checkSms(String purpose, String phone, String code) {
        String[] c = smsCodes.get(purpose + ":" + phone);
        if (c == null || code == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        smsCodes.remove(purpose + ":" + phone);
        return true;
    }

    String newKey(String purpose, String who) {
        String k = randomToken();
        keys.put(k, new String[]{purpose, who});
        return k;
    }

    /** The phone or uid a one-time key was issued for, or null; the key stays until useKey. */
    String keyOwner(String purpose, String key) {
        String[] v = key == null ? null : keys.get(key);
        return v == null || !v[0].equals(purpose) ? null : v[1];
    }

    /** Uses a one-time key up, once the step it allows has succeeded. */
    void useKey(String key) {
        keys.remove(key);
    }

    String newCaptcha(String did) {
        String code = randomDigits(4);
        captchas.put(did == null ? "" : did, code);
        lastCaptcha = code;
        System.out.println("[backend] captcha did=" + did + " -> " + code);
        return code;
    }

    /** Checks and uses up the captcha of the device (any outstanding one when no device id came). */
    boolean checkCaptcha(String did, String code) {
        if (code == null || code.isEmpty()) return false;
        if (did != null && !did.isEmpty()) {
            String c = captchas.get(did);
            if (c == null || !c.equalsIgnoreCase(code)) return false;
            captchas.remove(did);
            return true;
        }
        for (Map.Entry<String, String> e : captchas.entrySet()) {
            if (e.getValue().equalsIgnoreCase(code)) {
                captchas.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    int points(String uid) {
        Map<String, Object> u = user(uid);
        return u == null ? 0 : num(u, "points");
    }

    void addPoints(String uid, int n, String content) {
        Map<String, Object> u = user(uid);
        if (u == null) return;
        u.put("points", num(u, "points") + n);
        points.add(map("userId", uid, "type", n >= 0 ? 1 : 2, "content", content, "points", n, "time", now()));
    }

    void notify(String uid, int type, String title, String content, String targetId, String shareId, String commentId, String fromUid) {
        if (uid == null || uid.equals(fromUid)) return;
        messages.add(map("id", newId(), "userId", uid, "type", type, "title", title, "content", content,
                "targetId", targetId, "shareId", shareId, "commentId", commentId, "fromUserId", fromUid,
                "read", 0, "time", now()));
    }

    // ---------------------------------------------------------------- views

    String avatar(String base, Map<String, Object> u) {
        if (u == null) return "";
        String a = str(u, "avatar");
        return url(base, a.isEmpty() ? "media/avatar_" + str(u, "uid") + ".png" : a);
    }

    /** The UserInfo bean of login, register and profile replies (all the aliases the versions read). */
    Map<String, Object> userInfo(String base, Map<String, Object> u) {
        Map<String, Object> m = userBrief(base, u, null);
        String nick = str(u, "nick"), av = avatar(base, u), sig = str(u, "signature");
        m.put("uid", str(u, "uid"));
        m.put("sid", str(u, "sid"));
        m.put("token", str(u, "token"));
        m.put("phone", str(u, "phone"));
        m.put("nick", nick);
        m.put("nickName", nick);
        m.put("nickname", nick);
        m.put("headPic", av);
        m.put("avatar", av);
        m.put("avatarUrl", av);
        m.put("signature", sig);
        m.put("sign", sig);
        m.put("level", str(u, "level"));
        m.put("sex", num(u, "sex"));
        m.put("birthday", str(u, "birthday"));
        m.put("points", str(u, "points"));
        m.put("bindPhone", str(u, "phone").isEmpty() ? 0 : 1);
        return m;
    }

    /** Person / chat user: userId, userNick, userAvatar, userLevel, userSignature, isAttention. */
    Map<String, Object> userBrief(String base, Map<String, Object> u, String viewer) {
        String uid = str(u, "uid");
        return map("userId", uid, "userNick", str(u, "nick"), "userAvatar", avatar(base, u),
                "userLevel", String.valueOf(Math.max(1, num(u, "level"))), "userSignature", str(u, "signature"),
                "isAttention", viewer != null && follows.contains(viewer + ">" + uid) ? "1" : "0");
    }

    int followingCount(String uid) {
        int n = 0;
        for (String f : follows) if (f.startsWith(uid + ">")) n++;
        return n;
    }

    int fansCount(String uid) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + uid)) n++;
        return n;
    }

    static String distance(Map<String, Object> m, double lat, double lng) {
        if (lat == 0 && lng == 0) return "";
        double r = 6371000, p1 = Math.toRadians(lat), p2 = Math.toRadians(dbl(m, "lat"));
        double dp = p2 - p1, dl = Math.toRadians(dbl(m, "lng") - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double d = 2 * r * Math.asin(Math.sqrt(a));
        return d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000);
    }

    static double meters(Map<String, Object> m, double lat, double lng) {
        double dx = (dbl(m, "lng") - lng) * Math.cos(Math.toRadians(lat)), dy = dbl(m, "lat") - lat;
        return Math.sqrt(dx * dx + dy * dy) * 111000;
    }

    int count(List<Map<String, Object>> rows, String key, String value) {
        return where(rows, key, value).size();
    }

    int praiseCount(int type, String id) {
        int n = 0;
        for (String p : praises) if (p.endsWith(":" + type + ":" + id)) n++;
        return n;
    }

    Map<String, Object> collect(String uid, int type, String targetId) {
        for (Map<String, Object> c : collects) {
            if (str(c, "userId").equals(uid) && num(c, "type") == type && str(c, "targetId").equals(targetId)) return c;
        }
        return null;
    }

    int collectCount(int type, String targetId) {
        int n = 0;
        for (Map<String, Object> c : collects) if (num(c, "type") == type && str(c, "targetId").equals(targetId)) n++;
        return n;
    }

    Map<String, Object> merchant(String base, Map<String, Object> m, double lat, double lng) {
        String id = str(m, "id"), img = url(base, "media/merchant_" + id + ".png");
        String avg = str(m, "avgPrice"), score = str(m, "score");
        Map<String, Object> v = map("id", id, "merchantId", id, "name", str(m, "name"), "imageUrl", img,
                "address", str(m, "address"), "shortAddress", str(m, "shortAddress"), "avgPrice", avg,
                "averagePrice", avg, "price", avg, "score", score, "grade", score,
                "commentCount", String.valueOf(count(shares, "merchantId", id)), "viewCount", str(m, "viewCount"),
                "recommend", str(m, "activity").equals("1") ? "1" : "0", "isActivity", num(m, "activity"),
                "distance", distance(m, lat, lng), "lng", str(m, "lng"), "lat", str(m, "lat"),
                "latitude", dbl(m, "lat"), "longitude", dbl(m, "lng"), "tags", Json.strings(m, "tags"));
        Map<String, Object> cat = find(categories, "id", str(m, "categoryId"));
        v.put("categoryName", cat == null ? "" : str(cat, "name"));
        return v;
    }

    Map<String, Object> merchantInfo(String base, Map<String, Object> m, double lat, double lng, String viewer) {
        Map<String, Object> v = merchant(base, m, lat, lng);
        String id = str(m, "id");
        v.put("introduction", str(m, "introduction"));
        v.put("phone", str(m, "phone"));
        v.put("shareTitle", str(m, "name"));
        v.put("shareImage", v.get("imageUrl"));
        List<Object> images = new ArrayList<Object>();
        for (int k = 0; k < 3; k++) images.add(url(base, "media/merchant_" + id + "_" + k + ".png"));
        v.put("images", images);
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> g : list(m, "goods")) {
            goods.add(map("id", str(g, "id"), "name", str(g, "name"), "price", str(g, "price"),
                    "imageUrl", url(base, "media/goods_" + str(g, "id") + ".png")));
        }
        v.put("goodsList", goods);
        v.put("collectCount", String.valueOf(collectCount(1, id)));
        v.put("collectStatus", viewer != null && collect(viewer, 1, id) != null ? 1 : 0);
        v.put("loveCount", String.valueOf(praiseCount(1, id)));
        v.put("loveStatus", viewer != null && praises.contains(viewer + ":1:" + id) ? 1 : 0);
        return v;
    }

    Map<String, Object> comment(String base, Map<String, Object> c) {
        Map<String, Object> u = user(str(c, "userId"));
        String nick = u == null ? "" : str(u, "nick"), av = avatar(base, u);
        Map<String, Object> reply = find(comments, "id", str(c, "replyTo"));
        Map<String, Object> ru = user(reply == null ? str(c, "replyUserId") : str(reply, "userId"));
        String t = time((long) dbl(c, "addTime"));
        return map("commentId", str(c, "id"), "id", str(c, "id"), "shareId", str(c, "shareId"),
                "userId", str(c, "userId"), "nick", nick, "nickname", nick, "userNick", nick, "avatar", av,
                "userAvatar", av, "content", str(c, "content"), "replyUserId", ru == null ? "" : str(ru, "uid"),
                "replyToId", reply == null ? "" : str(reply, "id"), "replyNick", ru == null ? "" : str(ru, "nick"),
                "replyToName", ru == null ? "" : str(ru, "nick"), "time", t, "addTime", t);
    }

    List<Map<String, Object>> shareComments(String shareId) {
        List<Map<String, Object>> out = where(comments, "shareId", shareId);
        newestFirst(out, "addTime");
        return out;
    }

    /** A post (share) with every alias the app's share beans read. */
    Map<String, Object> share(String base, Map<String, Object> s, String viewer) {
        String id = str(s, "id");
        Map<String, Object> u = user(str(s, "userId"));
        String nick = u == null ? "" : str(u, "nick"), av = avatar(base, u), lv = u == null ? "1" : str(u, "level");
        List<Object> images = new ArrayList<Object>();
        for (String i : Json.strings(s, "images")) images.add(url(base, i));
        String video = url(base, str(s, "video"));
        String cover = !str(s, "cover").isEmpty() ? url(base, str(s, "cover")) : images.isEmpty() ? "" : (String) images.get(0);
        long at = (long) dbl(s, "addTime");
        String likes = String.valueOf(praiseCount(4, id)), collectsN = String.valueOf(collectCount(4, id));
        int liked = viewer != null && praises.contains(viewer + ":4:" + id) ? 1 : 0;
        int collected = viewer != null && collect(viewer, 4, id) != null ? 1 : 0;
        Map<String, Object> m = find(merchants, "id", str(s, "merchantId"));
        List<Map<String, Object>> cs = shareComments(id);
        List<Object> latest = new ArrayList<Object>();
        for (Map<String, Object> c : cs.subList(0, Math.min(3, cs.size()))) latest.add(comment(base, c));
        List<Object> items = new ArrayList<Object>();
        List<Map<String, Object>> noteItems = list(s, "items");
        if (!noteItems.isEmpty()) {
            for (Map<String, Object> it : noteItems) {
                items.add(map("type", num(it, "type"), "url", url(base, str(it, "url")),
                        "videoUrl", url(base, str(it, "videoUrl")), "text", str(it, "text")));
            }
        } else {
            for (Object i : images) items.add(map("type", 1, "url", i, "videoUrl", "", "text", ""));
        }
        List<Object> recommend = new ArrayList<Object>();
        for (Map<String, Object> o : shares) {
            if (recommend.size() < 2 && !str(o, "id").equals(id) && str(o, "topicId").equals(str(s, "topicId"))) {
                List<String> oi = Json.strings(o, "images");
                recommend.add(map("shareId", str(o, "id"), "title", str(o, "title"), "imageUrl", oi.isEmpty() ? "" : url(base, oi.get(0))));
            }
        }
        if (recommend.size() < 2) recommend.clear();
        return map("id", id, "shareId", id, "userId", str(s, "userId"), "userNick", nick, "userName", str(s, "userId").equals(viewer) ? "我" : nick,
                "nickname", nick, "userAvatar", av, "userIcon", av, "avatar", av, "avatarUrl", av,
                "userLevel", lv, "level", lv, "title", str(s, "title"), "content", str(s, "content"),
                "type", num(s, "type"), "coverUrl", cover, "images", images, "videoUrl", video,
                "date", time(at), "addTime", String.valueOf(at), "addTimeStr", time(at), "time", time(at),
                "location", str(s, "poiName"), "city", cityName(str(s, "cityId")), "cityId", str(s, "cityId"), "poiName", str(s, "poiName"),
                "address", str(s, "address"), "merchantId", str(s, "merchantId"),
                "merchantName", m == null ? str(s, "poiName") : str(m, "name"), "merchantScore", m == null ? "" : str(m, "score"),
                "likeCount", likes, "loveCount", likes, "praiseCount", likes, "loveTotal", likes, "usefulCount", likes,
                "likeState", liked, "isPraised", liked, "usefulFlag", liked,
                "collectCount", collectsN, "collectTotal", collectsN, "collectStatus", collected,
                "commentCount", String.valueOf(cs.size()), "tags", Json.strings(s, "tags"), "topicId", str(s, "topicId"),
                "groupId", str(s, "groupId"), "comments", latest, "items", items, "recommendItems", recommend, "status", 0);
    }

    String cityName(String id) {
        Map<String, Object> c = find(cities, "id", id);
        return c == null ? "" : str(c, "name");
    }

    Map<String, Object> city(Map<String, Object> c) {
        String id = str(c, "id"), name = str(c, "name");
        return map("id", id, "cityId", id, "name", name, "cityName", name, "provinceId", str(c, "provinceId"),
                "imageUrl", "", "latitude", dbl(c, "latitude"), "longitude", dbl(c, "longitude"), "letter", str(c, "letter"));
    }

    static Map<String, Object> item(Map<String, Object> row, String idKey, String nameKey) {
        return map("id", str(row, idKey), "name", str(row, nameKey), "selected", false);
    }
}
