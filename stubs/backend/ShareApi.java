/*
 * Stands in for the app's server (stubs/backend): the actions of the controllers "share" (comments on
 * posts, publishing a post with its files), "advise" (feedback) and "fans" (brand share info).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Json.map;
import static backend.Json.str;
import static backend.Store.Fail;

final class ShareApi {

    private ShareApi() {
    }

    static Map<String, Object> handle(String c, String a, Backend.Req r, Store st) {
        String base = r.base;
        String key = c + "/" + a;
        switch (key) {
            case "share/comment": {
                String me = r.need();
                Map<String, Object> s = Store.find(st.shares, "id", r.p("shareId"));
                if (s == null) throw new Fail(1020, "分享不存在");
                if (r.p("content").isEmpty()) throw new Fail(1023, "评论内容不能为空");
                String replyTo = r.p("commentId").isEmpty() ? "0" : r.p("commentId");
                Map<String, Object> to = Store.find(st.comments, "id", replyTo);
                if (!replyTo.equals("0") && to == null) throw new Fail(1024, "回复的评论不存在");
                Map<String, Object> cm = map("id", st.newId(), "shareId", str(s, "id"), "userId", me,
                        "content", r.p("content"), "replyTo", replyTo, "replyUserId", r.p("replyUserId"), "addTime", Store.now());
                st.comments.add(cm);
                st.addPoints(me, 2, "发表评论");
                String nick = str(st.user(me), "nick");
                st.notify(str(s, "userId"), 0, "新的评论", nick + "：" + r.p("content"), str(s, "id"), str(s, "id"), str(cm, "id"), me);
                if (to != null && !str(to, "userId").equals(str(s, "userId"))) {
                    st.notify(str(to, "userId"), 0, "新的回复", nick + "：" + r.p("content"), str(s, "id"), str(s, "id"), str(cm, "id"), me);
                }
                return map("commentId", str(cm, "id"), "comment", st.comment(base, cm),
                        "commentCount", String.valueOf(st.count(st.comments, "shareId", str(s, "id"))));
            }
            case "share/deleteComment": {
                String me = r.need();
                Map<String, Object> cm = Store.find(st.comments, "id", r.p("commentId"));
                if (cm == null) throw new Fail(1025, "评论不存在");
                Map<String, Object> s = Store.find(st.shares, "id", str(cm, "shareId"));
                if (!str(cm, "userId").equals(me) && (s == null || !str(s, "userId").equals(me))) throw new Fail(1040, "只能删除自己的评论");
                st.comments.remove(cm);
                return map("commentId", str(cm, "id"));
            }
            case "share/commentDetail": {
                String shareId = r.p("shareId");
                if (Store.find(st.shares, "id", shareId) == null) throw new Fail(1020, "分享不存在");
                List<Map<String, Object>> rows = st.shareComments(shareId);
                int page = r.page();
                if (!r.p("commentId").isEmpty()) {      // the app sends page 1 with it: answer the comment's page
                    for (int k = 0; k < rows.size(); k++) {
                        if (str(rows.get(k), "id").equals(r.p("commentId"))) page = k / Store.PAGE_SIZE + 1;
                    }
                }
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> cm : Store.page(rows, page)) list.add(st.comment(base, cm));
                return map("page", page, "comments", list, "total", rows.size());
            }
            case "share/publish":
                return publish(r, st);
            case "advise/advise": {
                if (r.p("advise").length() < 5) throw new Fail(1026, "意见至少5个字");
                String uid = null;
                try {
                    uid = r.viewer();
                } catch (Fail ignored) {
                    // feedback is taken from anybody
                }
                st.feedback.add(map("id", st.newId(), "userId", uid == null ? "" : uid, "advise", r.p("advise"),
                        "contact", r.p("contact"), "time", Store.now()));
                return map("count", st.feedback.size());
            }
            case "fans/share": {
                Map<String, Object> m = Store.find(st.merchants, "id", r.p("brandId"));
                String name = m == null ? "好店推荐" : str(m, "name");
                return map("title", name, "content", "来看看" + name, "imageUrl", Store.url(base, "media/merchant_" + r.p("brandId") + ".png"),
                        "url", Store.url(base, "agreement.html"));
            }
            case "fans/shareFinished": {
                String uid = r.need();
                st.addPoints(uid, 1, "分享品牌");
                return map("points", String.valueOf(st.points(uid)));
            }
            default:
                throw new Fail(404, "unknown action: " + key);
        }
    }

    /** A new post from multipart fields and files image0..n, video0, cover0 (stored as media); items' picture parts take image0..n in turn. */
    private static Map<String, Object> publish(Backend.Req r, Store st) {
        String me = r.need();
        if (r.p("content").isEmpty() && r.files.isEmpty() && r.p("items").isEmpty()) throw new Fail(1027, "内容不能为空");
        String id = st.newId();
        List<Object> images = new ArrayList<Object>();
        String video = "", cover = "";
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String field = f.getKey(), orig = r.fileNames.get(field);
            String ext = orig != null && orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : field.startsWith("video") ? ".mp4" : ".jpg";
            String name = "share_" + id + "_" + field + ext;
            st.media.put(name, f.getValue());
            if (field.startsWith("video")) video = "media/" + name;
            else if (field.startsWith("cover")) cover = "media/" + name;
            else images.add("media/" + name);
        }
        for (String k : new String[]{"image", "images"}) {
            for (String u : r.p(k).split(",")) if (u.startsWith("http")) images.add(u);
        }
        List<Object> items = new ArrayList<Object>();
        if (!r.p("items").isEmpty()) {
            try {
                Object parsed = Json.parse(r.p("items"));
                if (parsed instanceof List) items.addAll((List<?>) parsed);
            } catch (IllegalArgumentException e) {
                throw new Fail(1028, "items 格式错误");
            }
        }
        // a picture part without a url shows the next uploaded picture
        int next = 0;
        for (Object o : items) {
            Map<String, Object> it = o instanceof Map ? (Map<String, Object>) o : null;
            if (Json.num(it, "type") == 1 && str(it, "url").isEmpty() && next < images.size()) it.put("url", images.get(next++));
        }
        String content = r.p("content");
        String title = content.length() > 20 ? content.substring(0, 20) : content;
        Map<String, Object> s = map("id", id, "userId", me, "cityId", ZzApi.cityId(r, st), "type", video.isEmpty() ? 1 : 2,
                "title", r.p("title").isEmpty() ? title : r.p("title"), "content", content, "images", images,
                "video", video, "cover", cover, "items", items, "merchantId", r.p("merchantId"), "topicId", r.p("topicId"),
                "groupId", r.p("groupId"), "tags", tags(r.p("tags")), "addTime", Store.now(), "poiName", r.p("poiName"),
                "address", r.p("address"), "district", r.p("district"), "dish", r.p("dish"));
        st.shares.add(s);
        st.addPoints(me, 10, "发布分享");
        List<String> imgs = Json.strings(s, "images");
        return map("shareId", id, "title", str(s, "title"), "description", content,
                "thumbUrl", Store.url(r.base, !cover.isEmpty() ? cover : imgs.isEmpty() ? "" : imgs.get(0)),
                "url", Store.url(r.base, "media/share_" + id + ".png"));
    }

    private static List<Object> tags(String s) {
        List<Object> out = new ArrayList<Object>();
        for (String t : s.split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
        return out;
    }
}
