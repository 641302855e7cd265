/*
 * Stands in for the app's server (stubs/backend): the actions of controller "user" (_c=user):
 * login by password / SMS code / third party, register, forgotten password, phone binding, profile,
 * user center, follows, posts, praise and collect, points, sign-in, messages, article comments.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.map;
import static backend.Json.num;
import static backend.Json.str;
import static backend.Store.Fail;

final class UserApi {

    private UserApi() {
    }

    static Map<String, Object> handle(String a, Backend.Req r, Store st) {
        String base = r.base;
        String phone = r.p("phone");
        switch (a) {
            // ------------------------------------------------------------ login
            case "getLoginCode":
                st.sendSms("login", phone);
                return map("phone", phone);
            case "loginByCodePhone": {
                if (!st.checkSms("login", phone, r.p("code"))) throw new Fail(1012, "验证码错误");
                Map<String, Object> u = st.userByPhone(phone);
                if (u == null) u = st.newUser(phone, null, null);
                st.openSession(u, r.p("did"));
                st.loginFailures.remove(phone);
                return st.userInfo(base, u);
            }
            case "pwdLogin": {
                Integer failures = st.loginFailures.get(phone);
                int f = failures == null ? 0 : failures;
                if (f >= 3 && !st.checkCaptcha(r.p("did"), r.p("code"))) throw new Fail(2011, "请输入正确的图片验证码");
                Map<String, Object> u = st.userByPhone(phone);
                if (!st.checkPassword(u, r.p("password"))) {
                    st.loginFailures.put(phone, ++f);
                    if (f >= 3) throw new Fail(2011, "手机号或密码错误，请输入图片验证码");
                    throw new Fail(1002, "手机号或密码错误");
                }
                st.loginFailures.remove(phone);
                st.openSession(u, r.p("did"));
                return st.userInfo(base, u);
            }
            case "thirdPartLogin": {
                int type = r.i("type", 0);
                String id = type == 3 && !r.p("unionid").isEmpty() ? r.p("unionid") : r.p("uid");
                if (type < 1 || type > 3 || id.isEmpty() || r.p("accessToken").isEmpty()) throw new Fail(1005, "第三方授权失败");
                Map<String, Object> u = Store.find(st.users, "third" + type, id);
                if (u == null) {
                    u = st.newUser(null, null, null);
                    u.put("third" + type, id);
                }
                st.openSession(u, r.p("did"));
                return st.userInfo(base, u);
            }
            // ------------------------------------------------------------ register and password
            case "getRegisterCode":
                if (st.userByPhone(phone) != null) throw new Fail(1003, "该手机号已注册");
                st.sendSms("register", phone);
                return map("phone", phone);
            case "checkRegisterCode":
                if (!st.checkSms("register", phone, r.p("code"))) throw new Fail(1011, "验证码错误");
                return map("key", st.newKey("register", phone), "uid", "");
            case "register": {
                String p = st.keyOwner("register", r.p("key"));
                if (p == null || !p.equals(phone)) throw new Fail(1011, "验证已失效，请重新获取验证码");
                if (r.p("password").length() < 6) throw new Fail(1006, "密码至少6位");
                if (st.userByPhone(phone) != null) throw new Fail(1003, "该手机号已注册");
                st.useKey(r.p("key"));
                Map<String, Object> u = st.newUser(phone, r.p("password"), r.p("nickname"));
                st.openSession(u, r.p("did"));
                return st.userInfo(base, u);
            }
            case "getForgetCode":
                if (st.userByPhone(phone) == null) throw new Fail(1004, "该手机号未注册");
                st.sendSms("forget", phone);
                return map("phone", phone);
            case "checkForgetCode": {
                Map<String, Object> u = st.userByPhone(phone);
                if (u == null || !st.checkSms("forget", phone, r.p("code"))) throw new Fail(1011, "验证码错误");
                return map("key", st.newKey("forget", str(u, "uid")), "uid", str(u, "uid"));
            }
            case "forgetResetPwd": {
                String uid = st.keyOwner("forget", r.p("key"));
                if (uid == null || !uid.equals(r.p("uid"))) throw new Fail(1011, "验证已失效，请重新获取验证码");
                if (r.p("password").length() < 6) throw new Fail(1006, "密码至少6位");
                st.useKey(r.p("key"));
                Map<String, Object> u = st.user(uid);
                u.put("passwordHash", Store.hash(r.p("password")));
                st.loginFailures.remove(str(u, "phone"));
                return map("uid", uid);
            }
            case "modifyPwd": {
                Map<String, Object> u = st.user(r.need());
                if (!st.checkPassword(u, r.p("oldPwd"))) throw new Fail(1007, "原密码错误");
                if (r.p("newPwd").length() < 6) throw new Fail(1006, "密码至少6位");
                u.put("passwordHash", Store.hash(r.p("newPwd")));
                String old = str(u, "token");
                st.tokens.remove(old);
                st.staleTokens.put(old, str(u, "uid"));
                String token = st.randomToken();
                u.put("token", token);
                st.tokens.put(token, str(u, "uid"));
                return st.userInfo(base, u);
            }
            // ------------------------------------------------------------ phone binding
            case "getOriginalPhoneCode": {
                Map<String, Object> u = st.user(r.need());
                if (str(u, "phone").isEmpty()) throw new Fail(1008, "尚未绑定手机号");
                st.sendSms("original", str(u, "phone"));
                return map("phone", str(u, "phone"));
            }
            case "validateOriginalPhone": {
                Map<String, Object> u = st.user(r.need());
                if (!st.checkSms("original", str(u, "phone"), r.p("code"))) throw new Fail(1011, "验证码错误");
                return map("key", st.newKey("modifyPhone", str(u, "uid")), "uid", str(u, "uid"));
            }
            case "getModifiedPhoneCode":
            case "bindPhoneGetCode":
                r.need();
                if (st.userByPhone(phone) != null) throw new Fail(1003, "该手机号已被使用");
                st.sendSms(a.equals("bindPhoneGetCode") ? "bind" : "modified", phone);
                return map("phone", phone);
            case "modifyUserPhone": {
                Map<String, Object> u = st.user(r.need());
                String uid = st.keyOwner("modifyPhone", r.p("key"));
                if (uid == null || !uid.equals(str(u, "uid"))) throw new Fail(1011, "验证已失效，请重新验证原手机");
                if (!st.checkSms("modified", phone, r.p("code"))) throw new Fail(1011, "验证码错误");
                st.useKey(r.p("key"));
                u.put("phone", phone);
                return map("phone", phone);
            }
            case "bindPhoneByNew": {
                Map<String, Object> u = st.user(r.need());
                if (st.userByPhone(phone) != null) throw new Fail(1003, "该手机号已被使用");
                if (!st.checkSms("bind", phone, r.p("code"))) throw new Fail(1011, "验证码错误");
                u.put("phone", phone);
                return map("phone", phone);
            }
            // ------------------------------------------------------------ profile
            case "update": {
                Map<String, Object> u = st.user(r.need());
                for (String k : new String[]{"nickname", "nickName", "nick"}) {
                    if (!r.p(k).isEmpty()) u.put("nick", r.p(k));
                }
                if (r.params.containsKey("signature")) u.put("signature", r.p("signature"));
                if (!r.p("sex").isEmpty()) u.put("sex", r.i("sex", 0));
                if (!r.p("birthday").isEmpty()) u.put("birthday", r.p("birthday"));
                return st.userInfo(base, u);
            }
            case "uploadAvatar": {
                Map<String, Object> u = st.user(r.need());
                if (r.files.isEmpty()) throw new Fail(1009, "没有收到图片");
                byte[] img = r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
                String name = "avatar_" + str(u, "uid") + "_" + st.newId() + ".jpg";
                st.media.put(name, img);
                u.put("avatar", "media/" + name);
                return st.userInfo(base, u);
            }
            case "userCenter":
                return userCenter(r, st);
            case "userInfo": {
                String viewer = r.viewer();
                String target = r.p("targetUserId").isEmpty() ? (viewer == null ? "" : viewer) : r.p("targetUserId");
                Map<String, Object> u = st.user(target);
                if (u == null) throw new Fail(1010, "用户不存在");
                Map<String, Object> m = st.userBrief(base, u, viewer);
                m.put("shareCount", String.valueOf(st.count(st.shares, "userId", target)));
                m.put("userCenterImage", Store.url(base, "media/center_" + target + ".png"));
                m.put("attentionCount", String.valueOf(st.followingCount(target)));
                m.put("fansCount", String.valueOf(st.fansCount(target)));
                return m;
            }
            case "userBriefInfo": {
                List<Object> users = new ArrayList<Object>();
                String viewer = r.viewer();
                for (String id : r.p("targetUserIds").split(",")) {
                    Map<String, Object> u = st.user(id.trim());
                    if (u != null) users.add(st.userBrief(base, u, viewer));
                }
                if (users.isEmpty()) throw new Fail(1010, "用户不存在");
                return map("users", users);
            }
            // ------------------------------------------------------------ follows
            case "attention": {
                String me = r.need(), target = r.p("targetUserId");
                if (st.user(target) == null) throw new Fail(1010, "用户不存在");
                if (target.equals(me)) throw new Fail(1033, "不能关注自己");
                String key = me + ">" + target;
                if (r.i("type", 1) == 2) {
                    st.follows.remove(key);
                } else {
                    if (st.follows.contains(key)) throw new Fail(1034, "已关注");
                    st.follows.add(key);
                    st.notify(target, 5, "新的关注", str(st.user(me), "nick") + " 关注了你", me, "", "", me);
                }
                return map("isAttention", st.follows.contains(key) ? "1" : "0", "fansCount", String.valueOf(st.fansCount(target)));
            }
            case "attentionFansList": {
                String viewer = r.viewer();
                String target = r.p("targetUserId").isEmpty() ? r.need() : r.p("targetUserId");
                boolean fans = r.i("type", 1) == 2;
                List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> u : st.users) {
                    String id = str(u, "uid");
                    if (st.follows.contains(fans ? id + ">" + target : target + ">" + id)) people.add(u);
                }
                return map("personList", persons(base, st, Store.page(people, r.page()), viewer), "page", r.page());
            }
            case "searchUser": {
                String viewer = r.viewer(), kw = r.p("keyword");
                if (kw.isEmpty()) throw new Fail(1013, "请输入关键字");
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> u : st.users) {
                    if (str(u, "nick").contains(kw) || str(u, "uid").equals(kw) || str(u, "phone").equals(kw)) found.add(u);
                }
                return map("persons", persons(base, st, Store.page(found, r.page()), viewer), "page", r.page());
            }
            // ------------------------------------------------------------ posts
            case "userShares": {
                String viewer = r.viewer();
                String target = !r.p("shareUserId").isEmpty() ? r.p("shareUserId") : !r.p("userId").isEmpty() ? r.p("userId") : r.need();
                List<Map<String, Object>> rows = Store.where(st.shares, "userId", target);
                Store.newestFirst(rows, "addTime");
                return ZzApi.shareList(base, st, Store.page(rows, r.page()), viewer, r.page());
            }
            case "deleteShare": {
                String me = r.need();
                Map<String, Object> s = Store.find(st.shares, "id", r.p("shareId"));
                if (s == null) throw new Fail(1020, "分享不存在");
                if (!str(s, "userId").equals(me)) throw new Fail(1040, "只能删除自己的分享");
                st.shares.remove(s);
                st.comments.removeAll(Store.where(st.comments, "shareId", str(s, "id")));
                return map("shareId", str(s, "id"));
            }
            case "praise":
                return ZzApi.praise(r.need(), 4, r.p("shareId"), st);
            case "love": {
                String me = r.need(), target = r.p("targetId");
                int type = r.i("type", 0);
                if (ZzApi.title(st, type, target) == null) throw new Fail(1021, "收藏对象不存在");
                Map<String, Object> c = st.collect(me, type, target);
                if (c != null) st.collects.remove(c);
                else st.collects.add(map("id", st.newId(), "userId", me, "type", type, "targetId", target, "time", Store.now()));
                return map("collectStatus", c == null ? 1 : 0, "collectCount", String.valueOf(st.collectCount(type, target)));
            }
            case "collectList": {
                String me = r.need();
                int type = r.i("type", 0);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : st.collects) {
                    if (str(c, "userId").equals(me) && (type == 0 || num(c, "type") == type)) rows.add(c);
                }
                Collections.reverse(rows); // collected in the same second: the last one first, as userCenter shows it
                Store.newestFirst(rows, "time");
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> c : Store.page(rows, r.page())) {
                    int t = num(c, "type");
                    String target = str(c, "targetId");
                    String[] info = ZzApi.title(st, t, target);
                    list.add(map("id", target, "type", t, "targetId", target, "title", info == null ? "" : info[0],
                            "subtitle", info == null ? "" : info[1], "coverUrl", Store.url(base, "media/" + ZzApi.kind(t) + "_" + target + ".png"),
                            "reviewCount", String.valueOf(st.praiseCount(t, target)), "time", Store.time((long) Json.dbl(c, "time"))));
                }
                return map("list", list, "page", r.page());
            }
            case "deleteCollect": {
                String me = r.need();
                int type = r.i("type", 0);
                Set<String> ids = new HashSet<String>(Arrays.asList(r.p("ids").split(",")));
                int n = 0;
                for (Iterator<Map<String, Object>> it = st.collects.iterator(); it.hasNext(); ) {
                    Map<String, Object> c = it.next();
                    if (str(c, "userId").equals(me) && (type == 0 || num(c, "type") == type) && ids.contains(str(c, "targetId"))) {
                        it.remove();
                        n++;
                    }
                }
                return map("deleted", n);
            }
            // ------------------------------------------------------------ points and sign-in
            case "userPoint": {
                String me = r.need();
                int type = r.i("type", 0);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : st.points) {
                    if (str(p, "userId").equals(me) && (type == 0 || num(p, "type") == type)) rows.add(p);
                }
                Store.newestFirst(rows, "time");
                List<Object> records = new ArrayList<Object>();
                for (Map<String, Object> p : Store.page(rows, r.page())) {
                    int n = num(p, "points");
                    records.add(map("content", str(p, "content"), "subContent", n >= 0 ? "获得积分" : "使用积分",
                            "points", (n >= 0 ? "+" : "") + n, "extraPoints", "", "imageUrl", "",
                            "time", Store.time((long) Json.dbl(p, "time"))));
                }
                return map("points", String.valueOf(st.points(me)), "records", records, "page", r.page());
            }
            case "signIn": {
                Map<String, Object> u = st.user(r.need());
                String key = str(u, "uid") + ":" + Store.today();
                if (st.signIns.contains(key)) throw new Fail(1037, "今天已经签到过了");
                st.signIns.add(key);
                u.put("signDays", num(u, "signDays") + 1);
                st.addPoints(str(u, "uid"), 5, "每日签到");
                return signInfo(st, u);
            }
            case "signInDetail":
                return signInfo(st, st.user(r.need()));
            // ------------------------------------------------------------ messages
            case "messageList": {
                String me = r.need();
                boolean albumTab = r.i("type", 0) == 0;
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : st.messages) {
                    int t = num(m, "type");
                    if (str(m, "userId").equals(me) && albumTab == (t == 0 || t == 5)) rows.add(m);
                }
                Store.newestFirst(rows, "time");
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> m : Store.page(rows, r.page())) {
                    list.add(message(base, st, m));
                    m.put("read", 1); // listed on the message screen: read (the user tab's red point goes)
                }
                return map("messageList", list, "page", r.page(), "unreadMessages", String.valueOf(unread(st, me)));
            }
            case "messageDetail": {
                String me = r.need();
                Map<String, Object> m = Store.find(st.messages, "id", !r.p("msgId").isEmpty() ? r.p("msgId") : r.p("id"));
                if (m == null || !str(m, "userId").equals(me)) throw new Fail(1022, "消息不存在");
                m.put("read", 1);
                Map<String, Object> v = message(base, st, m);
                v.put("id", str(m, "id"));
                return v;
            }
            case "deleteMessage": {
                String me = r.need();
                Set<String> ids = new HashSet<String>(Arrays.asList(r.p("msgIds").split(",")));
                int n = 0;
                for (Iterator<Map<String, Object>> it = st.messages.iterator(); it.hasNext(); ) {
                    Map<String, Object> m = it.next();
                    if (str(m, "userId").equals(me) && ids.contains(str(m, "id"))) {
                        it.remove();
                        n++;
                    }
                }
                return map("deleted", n);
            }
            // ------------------------------------------------------------ article / theme comments
            case "articleComments": {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : st.comments) {
                    if (str(c, "articleId").equals(r.p("articleId")) && str(c, "articleType").equals(r.p("type"))) rows.add(c);
                }
                Store.newestFirst(rows, "addTime");
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> c : Store.page(rows, r.page())) list.add(st.comment(base, c));
                return map("page", r.page(), "comments", list, "total", rows.size());
            }
            case "commentArticle": {
                String me = r.need();
                if (r.p("content").isEmpty()) throw new Fail(1023, "评论内容不能为空");
                if (r.p("articleId").isEmpty()) throw new Fail(1021, "评论对象不存在");
                Map<String, Object> c = map("id", st.newId(), "shareId", "", "articleId", r.p("articleId"),
                        "articleType", r.p("type"), "userId", me, "content", r.p("content"), "replyTo", "0",
                        "toUserId", r.p("toUserId"), "addTime", Store.now());
                st.comments.add(c);
                st.notify(r.p("toUserId"), 0, "新的回复", r.p("content"), r.p("articleId"), "", str(c, "id"), me);
                return map("commentId", str(c, "id"), "comment", st.comment(base, c));
            }
            default:
                throw new Fail(404, "unknown action: user/" + a);
        }
    }

    private static Map<String, Object> userCenter(Backend.Req r, Store st) {
        String me = r.need();
        Map<String, Object> u = st.user(me);
        Map<String, Object> m = st.userInfo(r.base, u);
        Map<String, Object> lastCollect = null;
        for (Map<String, Object> c : st.collects) if (str(c, "userId").equals(me)) lastCollect = c;
        String[] info = lastCollect == null ? null : ZzApi.title(st, num(lastCollect, "type"), str(lastCollect, "targetId"));
        m.put("backgroundUrl", Store.url(r.base, "media/center_" + me + ".png"));
        m.put("collectionTitle", info == null ? "我的收藏" : info[0]);
        m.put("collectionSubtitle", info == null ? "还没有收藏" : info[1]);
        m.put("collectionCover", lastCollect == null ? "" : Store.url(r.base, "media/" + ZzApi.kind(num(lastCollect, "type")) + "_" + str(lastCollect, "targetId") + ".png"));
        m.put("collectionAvatar", st.avatar(r.base, u));
        m.put("unreadMessages", String.valueOf(unread(st, me)));
        m.put("signedIn", st.signIns.contains(me + ":" + Store.today()) ? 1 : 0);
        m.put("points", String.valueOf(st.points(me)));
        m.put("albumNum", String.valueOf(st.count(st.shares, "userId", me)));
        m.put("attentionNum", String.valueOf(st.followingCount(me)));
        m.put("fansNum", String.valueOf(st.fansCount(me)));
        m.put("level", String.valueOf(Math.max(1, num(u, "level"))));
        return m;
    }

    private static Map<String, Object> signInfo(Store st, Map<String, Object> u) {
        String uid = str(u, "uid");
        List<Object> days = new ArrayList<Object>();
        for (String s : st.signIns) if (s.startsWith(uid + ":")) days.add(s.substring(uid.length() + 1));
        return map("signedIn", st.signIns.contains(uid + ":" + Store.today()) ? 1 : 0, "signDays", String.valueOf(num(u, "signDays")),
                "points", String.valueOf(st.points(uid)), "addPoints", "5", "days", days);
    }

    static int unread(Store st, String uid) {
        int n = 0;
        for (Map<String, Object> m : st.messages) if (str(m, "userId").equals(uid) && num(m, "read") == 0) n++;
        return n;
    }

    private static Map<String, Object> message(String base, Store st, Map<String, Object> m) {
        Map<String, Object> from = st.user(str(m, "fromUserId"));
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.putAll(map("msgId", str(m, "id"), "type", num(m, "type"), "title", str(m, "title"),
                "time", Store.time((long) Json.dbl(m, "time")), "content", str(m, "content"),
                "url", !str(m, "url").isEmpty() ? Store.url(base, str(m, "url")) : num(m, "type") == 2 ? Store.url(base, "agreement.html") : "", "activityInfo", str(m, "title"),
                "extraText", "", "headerImageUrl", from == null ? Store.url(base, "media/msg_" + str(m, "id") + ".png") : st.avatar(base, from),
                "level", from == null ? 1 : Math.max(1, num(from, "level")), "name", from == null ? "系统消息" : str(from, "nick"),
                "picUrl", Store.url(base, "media/msg_" + str(m, "id") + ".png"), "shareId", str(m, "shareId"),
                "commentId", str(m, "commentId"), "targetId", str(m, "targetId"), "read", num(m, "read")));
        return v;
    }

    private static List<Object> persons(String base, Store st, List<Map<String, Object>> users, String viewer) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> u : users) out.add(st.userBrief(base, u, viewer));
        return out;
    }
}
