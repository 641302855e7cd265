/*
 * Stands in for the app's server (stubs/backend): the actions of controller "zz" (_c=zz): cities,
 * merchant home, filters and merchant lists, merchant detail, search, the city timeline and share
 * detail, album messages, discover, topics, themes, articles, rankings, places, stickers, tags, version.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import static backend.Json.dbl;
import static backend.Json.list;
import static backend.Json.map;
import static backend.Json.num;
import static backend.Json.str;
import static backend.Store.Fail;

final class ZzApi {

    private ZzApi() {
    }

    static Map<String, Object> handle(String a, Backend.Req r, Store st) {
        String base = r.base;
        String city = cityId(r, st);
        double lat = r.d("lat"), lng = r.d("lng");
        switch (a) {
            case "cities": {
                List<Object> hot = new ArrayList<Object>();
                TreeMap<String, List<Object>> letters = new TreeMap<String, List<Object>>();
                for (Map<String, Object> c : st.cities) {
                    if (Boolean.TRUE.equals(c.get("hot"))) hot.add(st.city(c));
                    String l = str(c, "letter").toUpperCase();
                    if (!letters.containsKey(l)) letters.put(l, new ArrayList<Object>());
                    letters.get(l).add(st.city(c));
                }
                return map("hotCities", hot, "letterCities", new LinkedHashMap<String, Object>(letters));
            }
            case "getCity": {
                String name = r.p("cityName");
                for (Map<String, Object> c : st.cities) {
                    String n = str(c, "name");
                    if (!name.isEmpty() && (name.equals(n) || name.equals(n + "市") || n.equals(name.replace("市", "")))) return st.city(c);
                }
                return new LinkedHashMap<String, Object>();
            }
            case "getPopUpActivity": {
                Map<String, Object> p = Store.find(st.popups, "cityId", r.p("cityid").isEmpty() ? city : r.p("cityid"));
                return map("url", p == null ? "" : Store.url(base, str(p, "url")),
                        "imageUrl", p == null ? "" : Store.url(base, str(p, "imageUrl").isEmpty() ? "" : "media/" + str(p, "imageUrl")));
            }
            case "indexBase": {
                List<Object> themes = new ArrayList<Object>();
                for (Map<String, Object> t : Store.where(st.themes, "cityId", city)) {
                    themes.add(map("id", str(t, "id"), "themeId", str(t, "id"), "title", str(t, "title"),
                            "imageUrl", Store.url(base, "media/theme_" + str(t, "id") + ".png")));
                }
                List<Object> cats = new ArrayList<Object>();
                for (Map<String, Object> c : st.categories) {
                    cats.add(map("categoryId", str(c, "id"), "categoryName", str(c, "name"),
                            "categoryIcon", Store.url(base, "media/category_" + str(c, "id") + ".png")));
                }
                List<Object> gal = new ArrayList<Object>();
                for (Map<String, Object> g : Store.where(st.galleries, "cityId", city)) {
                    gal.add(map("id", str(g, "id"), "imageUrl", Store.url(base, "media/gallery_" + str(g, "id") + ".png"),
                            "url", Store.url(base, str(g, "url")), "type", num(g, "type"), "targetId", str(g, "targetId")));
                }
                return map("cityId", city, "themes", themes, "categories", cats, "galleries", gal,
                        "backgroundUrl", Store.url(base, "media/background_" + city + ".png"));
            }
            case "indexMerchant": {
                List<Map<String, Object>> rows = Store.where(st.merchants, "cityId", city);
                sortMerchants(rows, lat == 0 && lng == 0 ? "2" : "1", lat, lng);
                List<Object> items = merchants(base, st, Store.page(rows, r.page()), lat, lng);
                return map("items", items, "merchants", items, "page", r.page());
            }
            case "regionSearchList": {
                List<Object> items = new ArrayList<Object>();
                items.add(map("id", "0", "name", "全部区域", "selected", false));
                for (Map<String, Object> g : Store.where(st.regions, "cityId", city)) items.add(Store.item(g, "id", "name"));
                // the seed has no business circles: each district lists itself as its one circle
                for (Object o : items) ((Map<String, Object>) o).put("children", Collections.singletonList(new LinkedHashMap<String, Object>((Map<String, Object>) o)));
                return map("groups", Collections.singletonList(map("id", city, "name", "行政区", "items", items)));
            }
            case "categorySearchList": {
                List<Object> items = new ArrayList<Object>();
                items.add(map("id", "0", "name", "全部分类", "selected", false));
                for (Map<String, Object> c : st.categories) items.add(Store.item(c, "id", "name"));
                return map("items", items);
            }
            case "sortSearchList": {
                List<Object> items = new ArrayList<Object>();
                for (Map<String, Object> s : st.sorts) items.add(Store.item(s, "id", "name"));
                return map("items", items);
            }
            case "categroyMerchant": {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                String region = r.p("regionId"), cat = r.p("categoryId");
                int min = r.i("avgPriceX", 0), max = r.i("avgPriceY", -1);
                for (Map<String, Object> m : Store.where(st.merchants, "cityId", city)) {
                    if (!region.isEmpty() && !region.equals("0") && !str(m, "regionId").equals(region)) continue;
                    if (!cat.isEmpty() && !cat.equals("0") && !str(m, "categoryId").equals(cat)) continue;
                    if (num(m, "avgPrice") < min || (max >= 0 && num(m, "avgPrice") > max)) continue;
                    if (r.i("isActivity", 0) == 1 && num(m, "activity") != 1) continue;
                    rows.add(m);
                }
                sortMerchants(rows, r.p("sortId"), lat, lng);
                List<Object> items = merchants(base, st, Store.page(rows, r.page()), lat, lng);
                return map("merchants", items, "items", items, "page", r.page(), "total", rows.size());
            }
            case "merchantDetail": {
                Map<String, Object> m = Store.find(st.merchants, "id", r.p("merchantId"));
                if (m == null) throw new Fail(1030, "商家不存在");
                m.put("viewCount", num(m, "viewCount") + 1);
                return st.merchantInfo(base, m, lat, lng, r.viewer());
            }
            case "merchantShare": {
                List<Map<String, Object>> rows = Store.where(st.shares, "merchantId", r.p("merchantId"));
                Store.newestFirst(rows, "addTime");
                String viewer = r.viewer();
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> s : Store.page(rows, r.page())) {
                    Map<String, Object> v = st.share(base, s, viewer);
                    v.put("commentId", str(s, "id"));
                    v.put("nick", v.get("userNick"));
                    list.add(v);
                }
                return map("page", r.page(), "comments", list, "items", list, "total", rows.size());
            }
            case "search":
                return search(r, st, city, lat, lng);
            case "hotSearchList": {
                final String prefix = city + ":" + r.i("type", 1) + ":";
                List<Map.Entry<String, Integer>> logged = new ArrayList<Map.Entry<String, Integer>>();
                for (Map.Entry<String, Integer> e : st.searchLog.entrySet()) if (e.getKey().startsWith(prefix)) logged.add(e);
                Collections.sort(logged, new Comparator<Map.Entry<String, Integer>>() {
                    public int compare(Map.Entry<String, Integer> x, Map.Entry<String, Integer> y) {
                        return y.getValue() - x.getValue();
                    }
                });
                List<Object> kws = new ArrayList<Object>();
                for (Map.Entry<String, Integer> e : logged) if (kws.size() < 8) kws.add(e.getKey().substring(prefix.length()));
                List<String> fill = new ArrayList<String>();
                if (r.i("type", 1) == 1) for (Map<String, Object> m : Store.where(st.merchants, "cityId", city)) fill.add(str(m, "name"));
                fill.addAll(Json.strings(st.seed, "hotTags"));
                for (String f : fill) if (kws.size() < 8 && !kws.contains(f)) kws.add(f);
                return map("keywords", kws);
            }
            case "praise":
                return praise(r.need(), r.i("type", 4), r.p("targetId"), st);
            case "getShareAppInfo": {
                Map<String, Object> s = Json.obj(st.seed, "shareApp");
                return map("title", str(s, "title"), "content", str(s, "content"),
                        "imageUrl", Store.url(base, "media/share_app.png"), "url", Store.url(base, str(s, "url")));
            }
            case "share": {
                List<Map<String, Object>> rows = Store.where(st.shares, "cityId", city);
                Store.newestFirst(rows, "addTime");
                return shareList(base, st, Store.page(rows, r.page()), r.viewer(), r.page());
            }
            case "shareDetail": {
                Map<String, Object> s = Store.find(st.shares, "id", r.p("shareId"));
                if (s == null) throw new Fail(1020, "分享不存在");
                Map<String, Object> v = st.share(base, s, r.viewer());
                Map<String, Object> out = new LinkedHashMap<String, Object>(v);
                out.put("noteItems", v.get("items"));
                out.put("items", Collections.singletonList(v));
                out.put("details", Collections.singletonList(v));
                return out;
            }
            case "shareMessageTip": {
                String me = r.viewer();
                int n = 0;
                Map<String, Object> last = null;
                for (Map<String, Object> m : st.messages) {
                    if (me != null && str(m, "userId").equals(me) && num(m, "type") == 0 && num(m, "read") == 0) {
                        n++;
                        last = m;
                    }
                }
                String avatar = last == null ? "" : st.avatar(base, st.user(str(last, "fromUserId")));
                return map("messageCount", String.valueOf(n), "count", String.valueOf(n), "avatarUrl", avatar);
            }
            case "shareMessage": {
                String me = r.need();
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : st.messages) if (str(m, "userId").equals(me) && num(m, "type") == 0) rows.add(m);
                Store.newestFirst(rows, "time");
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> m : Store.page(rows, r.page())) {
                    m.put("read", 1);
                    Map<String, Object> from = st.user(str(m, "fromUserId"));
                    Map<String, Object> s = Store.find(st.shares, "id", str(m, "shareId"));
                    List<String> imgs = s == null ? new ArrayList<String>() : Json.strings(s, "images");
                    list.add(map("avatarUrl", st.avatar(base, from), "userName", from == null ? "" : str(from, "nick"),
                            "content", str(m, "content"), "imageUrl", imgs.isEmpty() ? "" : Store.url(base, imgs.get(0)),
                            "time", Store.time((long) dbl(m, "time")), "shareId", str(m, "shareId"), "commentId", str(m, "commentId")));
                }
                return map("messages", list, "page", r.page());
            }
            case "discoverList": {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                int type = r.i("type", -1);
                // the feed's time tab: 3 今天 and 4 本周 keep the posts since that day or Monday began
                Calendar since = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
                since.set(since.get(Calendar.YEAR), since.get(Calendar.MONTH), since.get(Calendar.DATE) - (type == 4 ? (since.get(Calendar.DAY_OF_WEEK) + 5) % 7 : 0), 0, 0, 0);
                for (Map<String, Object> s : st.shares) {
                    if (type >= 3 && dbl(s, "addTime") < since.getTimeInMillis() / 1000) continue;
                    if (!r.p("groupId").isEmpty() && !r.p("groupId").equals("0") && !str(s, "groupId").equals(r.p("groupId"))) continue;
                    if (!r.p("topicId").isEmpty() && !str(s, "topicId").equals(r.p("topicId"))) continue;
                    // type 2 is the video list of a category (with groupId); the feed sends its time tab as type
                    if (type == 2 && !r.p("groupId").isEmpty() && num(s, "type") != 2) continue;
                    Map<String, Object> m = Store.find(st.merchants, "id", str(s, "merchantId"));
                    if (!r.p("categoryId").isEmpty() && !r.p("categoryId").equals("0") && (m == null || !str(m, "categoryId").equals(r.p("categoryId")))) continue;
                    if (!r.p("regionId").isEmpty() && !r.p("regionId").equals("0") && (m == null || !str(m, "regionId").equals(r.p("regionId")))) continue;
                    if (!r.p("city").isEmpty() && !str(s, "cityId").equals(city)) continue;
                    rows.add(s);
                }
                Store.newestFirst(rows, "addTime");
                return shareList(base, st, Store.page(rows, r.page()), r.viewer(), r.page());
            }
            case "discoverOptions": {
                List<Object> sorts = new ArrayList<Object>(), regions = new ArrayList<Object>();
                // the third drop-down ("全部分类") lists sortOptions and sends the chosen id as categoryId
                for (Map<String, Object> g : st.categories) sorts.add(map("id", str(g, "id"), "name", str(g, "name")));
                regions.add(map("id", "0", "name", "全部区域"));
                for (Map<String, Object> g : Store.where(st.regions, "cityId", city)) regions.add(map("id", str(g, "id"), "name", str(g, "name")));
                List<Object> times = new ArrayList<Object>();   // ids as the feed sends them: 1 最新 (its reset), 2 全部 (its start)
                times.add(map("id", 1, "name", "最新"));
                times.add(map("id", 2, "name", "全部"));
                times.add(map("id", 3, "name", "今天"));
                times.add(map("id", 4, "name", "本周"));
                return map("sortOptions", sorts, "regionOptions", regions, "timeOptions", times);
            }
            case "topicList": {
                List<Object> topics = new ArrayList<Object>();
                String cid = r.p("cityId").isEmpty() ? city : r.p("cityId");
                for (Map<String, Object> t : Store.page(Store.where(st.topics, "cityId", cid), r.page())) {
                    topics.add(map("topicId", str(t, "id"), "title", str(t, "title"),
                            "smallImage", Store.url(base, "media/topic_" + str(t, "id") + ".png"),
                            "shareCount", String.valueOf(st.count(st.shares, "topicId", str(t, "id")))));
                }
                return map("topics", topics, "page", r.page());
            }
            case "topicDetail": {
                Map<String, Object> t = Store.find(st.topics, "id", r.p("topicId"));
                if (t == null) throw new Fail(1031, "话题不存在");
                Map<String, Object> u = st.user(str(t, "userId"));
                String id = str(t, "id");
                return map("topicId", id, "title", str(t, "title"), "bigImage", Store.url(base, "media/topic_big_" + id + ".png"),
                        "smallImage", Store.url(base, "media/topic_" + id + ".png"), "topicUrl", Store.url(base, "rule.html"),
                        "content", str(t, "content"), "shareCount", String.valueOf(st.count(st.shares, "topicId", id)),
                        "userId", str(t, "userId"), "userAvatar", st.avatar(base, u), "addTimeStr", Store.time((long) dbl(t, "addTime")),
                        "userNick", u == null ? "" : str(u, "nick"));
            }
            case "themeList": {
                List<Object> items = new ArrayList<Object>();
                for (Map<String, Object> t : Store.page(Store.where(st.themes, "cityId", city), r.page())) items.add(theme(base, st, t, r.viewer()));
                return map("items", items, "themes", items, "page", r.page());
            }
            case "themeDetail": {
                Map<String, Object> t = Store.find(st.themes, "id", r.p("themeId"));
                if (t == null) throw new Fail(1032, "主题不存在");
                Map<String, Object> v = theme(base, st, t, r.viewer());
                List<Map<String, Object>> ms = new ArrayList<Map<String, Object>>();
                for (String id : Json.strings(t, "merchantIds")) {
                    Map<String, Object> m = Store.find(st.merchants, "id", id);
                    if (m != null) ms.add(m);
                }
                v.put("merchants", merchants(base, st, ms, lat, lng));
                return v;
            }
            case "rankingList": {
                List<Object> items = new ArrayList<Object>();
                for (Map<String, Object> k : st.rankings) items.add(map("id", str(k, "id"), "name", str(k, "name")));
                return map("items", items);
            }
            case "rankingMerchant": {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : Store.where(st.merchants, "cityId", city)) {
                    if (Json.strings(m, "rankIds").contains(r.p("rankId"))) rows.add(m);
                }
                sortMerchants(rows, "2", lat, lng);
                List<Object> items = merchants(base, st, Store.page(rows, r.page()), lat, lng);
                return map("items", items, "merchants", items, "page", r.page());
            }
            case "shareMerchant": {
                String kw = r.p("Keyword").isEmpty() ? r.p("keyword") : r.p("Keyword");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : st.merchants) {
                    if (!str(m, "cityId").equals(city)) continue;
                    if (!kw.isEmpty() && !str(m, "name").contains(kw) && !str(m, "address").contains(kw)) continue;
                    rows.add(m);
                }
                sortMerchants(rows, "1", lat, lng);
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> m : Store.page(rows, r.page())) {
                    list.add(map("id", str(m, "id"), "name", str(m, "name"), "address", str(m, "address"),
                            "latitude", dbl(m, "lat"), "longitude", dbl(m, "lng"), "distance", Store.distance(m, lat, lng)));
                }
                return map("canteens", list, "items", list, "page", r.page());
            }
            case "paster": {
                Map<String, Object> s = Json.obj(st.seed, "stickers");
                List<Object> groups = new ArrayList<Object>();
                for (Map<String, Object> g : list(s, "groups")) {
                    List<Object> items = new ArrayList<Object>();
                    for (Map<String, Object> it : list(g, "items")) {
                        items.add(map("id", str(it, "id"), "url", Store.url(base, "media/sticker_" + str(g, "id") + "_" + str(it, "id") + ".png")));
                    }
                    groups.add(map("id", str(g, "id"), "name", str(g, "name"),
                            "iconUrl", Store.url(base, "media/sticker_icon_" + str(g, "id") + ".png"), "items", items));
                }
                return map("version", num(s, "version"), "groups", groups);
            }
            case "hotTags": {
                List<Object> tags = new ArrayList<Object>();
                List<String> all = Json.strings(st.seed, "hotTags");
                for (int k = 0; k < all.size(); k++) tags.add(map("id", String.valueOf(k + 1), "name", all.get(k)));
                return map("tags", Store.page(tags, r.page()), "page", r.page());
            }
            case "checkVersion": {
                Map<String, Object> v = Json.obj(st.seed, "version");
                boolean upToDate = r.i("versionCode", 0) >= num(v, "versionCode");
                return map("upToDate", upToDate, "versionName", str(v, "versionName"), "versionCode", num(v, "versionCode"),
                        "url", Store.url(base, "download/" + str(v, "file")), "description", str(v, "description"));
            }
            default:
                throw new Fail(404, "unknown action: zz/" + a);
        }
    }

    /** The city the request names: city / cityid / cityId as an id, or cityName; else "1" (广州). */
    static String cityId(Backend.Req r, Store st) {
        for (String k : new String[]{"city", "cityid", "cityId"}) {
            String v = r.p(k);
            if (v.isEmpty()) continue;
            if (Store.find(st.cities, "id", v) != null) return v;
            Map<String, Object> c = Store.find(st.cities, "name", v.replace("市", ""));
            if (c != null) return str(c, "id");
        }
        Map<String, Object> c = Store.find(st.cities, "name", r.p("cityName").replace("市", ""));
        return c == null ? "1" : str(c, "id");
    }

    private static Map<String, Object> search(Backend.Req r, Store st, String city, double lat, double lng) {
        String kw = r.p("keyword");
        int type = r.i("type", 0);
        if (kw.isEmpty()) throw new Fail(1013, "请输入关键字");
        for (int t = 1; t <= 3; t++) {
            if (type == 0 || type == t) {
                String key = city + ":" + t + ":" + kw;
                Integer n = st.searchLog.get(key);
                st.searchLog.put(key, n == null ? 1 : n + 1);
            }
        }
        String viewer = r.viewer();
        List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>(), news = new ArrayList<Map<String, Object>>(),
                dyn = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : Store.where(st.merchants, "cityId", city)) {
            Map<String, Object> cat = Store.find(st.categories, "id", str(m, "categoryId"));
            if (str(m, "name").contains(kw) || str(m, "address").contains(kw) || (cat != null && str(cat, "name").contains(kw))
                    || Json.strings(m, "tags").contains(kw)) shops.add(m);
        }
        for (Map<String, Object> ar : Store.where(st.articles, "cityId", city)) {
            if (str(ar, "title").contains(kw) || str(ar, "content").contains(kw)) news.add(ar);
        }
        for (Map<String, Object> s : Store.where(st.shares, "cityId", city)) {
            if (str(s, "content").contains(kw) || str(s, "title").contains(kw) || Json.strings(s, "tags").contains(kw)) dyn.add(s);
        }
        Store.newestFirst(dyn, "addTime");
        int p = r.page();
        List<Object> shopList = type == 0 || type == 1 ? merchants(r.base, st, Store.page(shops, p), lat, lng) : new ArrayList<Object>();
        List<Object> newsList = new ArrayList<Object>(), dynList = new ArrayList<Object>();
        if (type == 0 || type == 2) for (Map<String, Object> ar : Store.page(news, p)) newsList.add(article(r.base, st, ar, viewer));
        if (type == 0 || type == 3) for (Map<String, Object> s : Store.page(dyn, p)) dynList.add(st.share(r.base, s, viewer));
        return map("shopList", shopList, "newsList", newsList, "dynamicList", dynList, "articleList", dynList, "page", p);
    }

    static Map<String, Object> shareList(String base, Store st, List<Map<String, Object>> rows, String viewer, int page) {
        List<Object> items = new ArrayList<Object>();
        for (Map<String, Object> s : rows) items.add(st.share(base, s, viewer));
        return map("items", items, "shares", items, "page", page);
    }

    /** Adds a praise (type 1 merchant, 2 information, 3 theme, 4 share); a second one is refused. */
    static Map<String, Object> praise(String uid, int type, String targetId, Store st) {
        if (title(st, type, targetId) == null) throw new Fail(1021, "点赞对象不存在");
        String key = uid + ":" + type + ":" + targetId;
        if (st.praises.contains(key)) throw new Fail(1036, "已经赞过了");
        st.praises.add(key);
        if (type == 4) {
            Map<String, Object> s = Store.find(st.shares, "id", targetId);
            st.notify(str(s, "userId"), 0, "新的赞", str(st.user(uid), "nick") + " 赞了你的分享", targetId, targetId, "", uid);
        }
        return map("praiseCount", String.valueOf(st.praiseCount(type, targetId)), "praiseSuccess", 1);
    }

    /** Title and subtitle of a praise/collect target, or null when it does not exist. */
    static String[] title(Store st, int type, String id) {
        Map<String, Object> row;
        switch (type) {
            case 1:
                row = Store.find(st.merchants, "id", id);
                return row == null ? null : new String[]{str(row, "name"), str(row, "shortAddress")};
            case 2:
                row = Store.find(st.articles, "id", id);
                return row == null ? null : new String[]{str(row, "title"), Store.time((long) dbl(row, "addTime"))};
            case 3:
                row = Store.find(st.themes, "id", id);
                return row == null ? null : new String[]{str(row, "title"), Json.strings(row, "merchantIds").size() + "家店"};
            case 4:
                row = Store.find(st.shares, "id", id);
                return row == null ? null : new String[]{str(row, "title"), str(row, "poiName")};
            default:
                return null;
        }
    }

    static String kind(int type) {
        return type == 1 ? "merchant" : type == 2 ? "article" : type == 3 ? "theme" : "share";
    }

    private static Map<String, Object> theme(String base, Store st, Map<String, Object> t, String viewer) {
        String id = str(t, "id");
        int comments = 0;   // the theme's comments: user/commentArticle with type 2 on its article
        Map<String, Object> ar = Store.find(st.articles, "id", str(t, "articleId"));
        for (Map<String, Object> c : st.comments) if (str(c, "articleId").equals(str(t, "articleId")) && "2".equals(str(c, "articleType"))) comments++;
        return map("id", id, "themeId", id, "title", str(t, "title"), "imageUrl", Store.url(base, "media/theme_" + id + ".png"),
                "articleId", str(t, "articleId"), "merchantCount", String.valueOf(Json.strings(t, "merchantIds").size()),
                "commentCount", String.valueOf(comments), "reviewCount", String.valueOf(comments), "subtitle", title(st, 3, id)[1],
                "time", ar == null ? "" : Store.time((long) dbl(ar, "addTime")),   // time, share page and text: its article's
                "shareUrl", Store.url(base, "article.html?articleId=" + str(t, "articleId")), "shareContent", str(ar, "content"),
                "content", str(ar, "content"),
                "collectCount", String.valueOf(st.collectCount(3, id)), "collectStatus", viewer != null && st.collect(viewer, 3, id) != null ? 1 : 0,
                "loveCount", String.valueOf(st.praiseCount(3, id)), "loveStatus", viewer != null && st.praises.contains(viewer + ":3:" + id) ? 1 : 0);
    }

    private static Map<String, Object> article(String base, Store st, Map<String, Object> ar, String viewer) {
        String id = str(ar, "id");
        int comments = 0;
        for (Map<String, Object> c : st.comments) if (str(c, "articleId").equals(id)) comments++;
        return map("id", id, "articleId", id, "title", str(ar, "title"), "content", str(ar, "content"),
                "imageUrl", Store.url(base, "media/article_" + id + ".png"), "time", Store.time((long) dbl(ar, "addTime")),
                "url", "", "commentCount", String.valueOf(comments),
                "collectCount", String.valueOf(st.collectCount(2, id)), "collectStatus", viewer != null && st.collect(viewer, 2, id) != null ? 1 : 0,
                "loveCount", String.valueOf(st.praiseCount(2, id)), "loveStatus", viewer != null && st.praises.contains(viewer + ":2:" + id) ? 1 : 0);
    }

    private static List<Object> merchants(String base, Store st, List<Map<String, Object>> rows, double lat, double lng) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : rows) out.add(st.merchant(base, m, lat, lng));
        return out;
    }

    /** sortId: 1 nearest (when a position came), 2 best score, 3 lowest price, 4 highest price. */
    private static void sortMerchants(List<Map<String, Object>> rows, final String sortId, final double lat, final double lng) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (sortId.equals("1") && (lat != 0 || lng != 0)) return Double.compare(Store.meters(a, lat, lng), Store.meters(b, lat, lng));
                if (sortId.equals("3")) return num(a, "avgPrice") - num(b, "avgPrice");
                if (sortId.equals("4")) return num(b, "avgPrice") - num(a, "avgPrice");
                if (sortId.equals("2")) return Double.compare(dbl(b, "score"), dbl(a, "score"));
                return str(a, "id").compareTo(str(b, "id"));
            }
        });
    }
}
