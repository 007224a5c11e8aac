// Stands in for the app's REST backend (which can't be had): the /api paths of the replacement
// server, grouped by area, each reading and changing the Store and answering from it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.Store.*;

import static stubserver.Json.m;
import static stubserver.Store.PAGE;
import static stubserver.Store.s;

/** Routes requests to the handlers; every handler runs while the caller holds the Store's lock. */
final class Api {

    /** One request: its parameters (query and form merged), headers, uploaded files and user. */
    static final class Req {
        String method, path;
        /**
         * Every value a name was sent with, query and form together; str reads the first, list all
         * the non-blank ones.
         */
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        /**
         * Filled in by handle from the token before the route runs; stays null without a token, or
         * on an authorizing path whose token maps to no user.
         */
        User viewer;

        /**
         * Null when the name is absent or has no values; an empty or all-space value comes back as
         * sent, which is why handlers test it with blank or need.
         */
        String str(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /**
         * Returns a new mutable list, never null, so a handler may add a second name's values to
         * it, as newAlbum does with images[] and images. Example: values "a", " ", " b " give [a,
         * b].
         */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(name, List.of())) {
                if (v != null && !v.trim().isEmpty()) {
                    out.add(v.trim());
                }
            }
            return out;
        }

        /**
         * The asked name is lowercased, so only headers stored under lowercase names can be found;
         * asking for "Access_Token" looks up "access_token".
         */
        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** A reply: HTTP status, content type, body and extra headers. */
    static final class Reply {
        /**
         * File and sticker replies keep this 200; json sets the status for the rest.
         */
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        final Map<String, String> headers = new HashMap<>();

        /**
         * Keeps the JSON content type set above; the body is o as serialized by Json.bytes.
         */
        static Reply json(int status, Object o) {
            Reply r = new Reply();
            r.status = status;
            r.body = Json.bytes(o);
            return r;
        }
    }

    /** A failure answered as an envelope with this retCode and errString. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * Becomes the envelope's code while the HTTP status stays 200 (see handle), so the app
         * must read a failure from the body, not the status line.
         */
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Store store;
    /**
     * Handlers keyed by the exact path string, with no patterns; a path registered twice keeps the
     * last handler.
     */
    private final Map<String, Function<Req, Map<String, Object>>> routes = new HashMap<>();
    /**
     * The one verb each path accepts; get and post always write both maps together, so every route
     * has an entry here.
     */
    private final Map<String, String> methods = new HashMap<>();

    Api(Store store) {
        this.store = store;
        auth();
        startup();
        profile();
        feed();
        comments();
        messages();
        discovery();
        tagsAndGroups();
    }

    private void get(String path, Function<Req, Map<String, Object>> h) {
        routes.put(path, h);
        methods.put(path, "GET");
    }

    private void post(String path, Function<Req, Map<String, Object>> h) {
        routes.put(path, h);
        methods.put(path, "POST");
    }

    /**
     * Order matters: raw files, uploads and the sticker zip are served first, with no token check
     * and no envelope; then the route must exist (404) and match its verb (405); then the token
     * picks the viewer; only then does the handler run.
     */
    Reply handle(Req r) {
        if (r.path.startsWith("/files/") && r.method.equals("GET")) {
            return file(r.path.substring("/files/".length()));
        }
        if (r.method.equals("POST") && (r.path.equals("/") || r.path.equals("/upload"))) {
            return upload(r);
        }
        // Answered for any verb, unlike the routes below.
        if (r.path.equals("/sticker/poster.zip")) {
            return stickers();
        }
        Function<Req, Map<String, Object>> h = routes.get(r.path);
        if (h == null) {
            return Reply.json(404, Json.envelope(404, "没有这个接口: " + r.path));
        }
        if (!methods.get(r.path).equals(r.method)) {
            return Reply.json(405, Json.envelope(405, r.path + " 只接受 " + methods.get(r.path)));
        }
        // On these paths a token that maps to no user passes with a null viewer instead of a 521,
        // so a device whose tokens were dropped can still log in or out; and the accessToken
        // parameter, which weiboLogin and qqLogin use for the third party's token, is never read
        // as this server's token there.
        boolean authorizing = r.path.startsWith("/api/authorize/") || r.path.startsWith("/api/startup/") || r.path.equals("/api/logout");
        // Looked up in order: the access_token header, the access_token parameter, then (off the
        // authorizing paths) the accessToken parameter; the first non-empty one wins.
        String token = r.header("access_token");
        if (token == null || token.isEmpty()) {
            token = r.str("access_token");
        }
        if ((token == null || token.isEmpty()) && !authorizing) {
            token = r.str("accessToken");
        }
        // A known token whose user is missing from users leaves the viewer null without a 521.
        if (token != null && !token.isEmpty()) {
            Long id = store.accessTokens.get(token);
            if (id != null) {
                r.viewer = store.users.get(id);
            } else if (!authorizing) {
                // the app answers 521 by refreshing its token (or logging in the device again)
                return Reply.json(521, Json.envelope(521, "access_token 已失效"));
            }
        }
        // The handler's keys are laid over a success envelope, so a key it returns under an
        // envelope key's name replaces it. A Fail becomes an envelope with HTTP 200; any other
        // exception leaves handle.
        try {
            Map<String, Object> out = Json.envelope(200, "");
            out.putAll(h.apply(r));
            return Reply.json(200, out);
        } catch (Fail f) {
            return Reply.json(200, Json.envelope(f.code, f.getMessage()));
        }
    }

    // ---- parameter helpers ----

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Returns the value trimmed; a missing or all-space value fails with 400 naming the parameter.
     */
    private static String need(Req r, String name) {
        String v = r.str(name);
        if (blank(v)) {
            throw new Fail(400, "缺少参数 " + name);
        }
        return v.trim();
    }

    /**
     * Blank means absent and gives null, but text that isn't an integer fails with 400 rather than
     * being ignored; " 42 " parses to 42.
     */
    private static Long optLong(Req r, String name) {
        String v = r.str(name);
        if (blank(v)) {
            return null;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数 " + name + " 不是整数: " + v);
        }
    }

    /**
     * need runs first so a missing value reports the missing-parameter message; after it optLong
     * can't return null, so the unboxing here is safe from null.
     */
    private static long needLong(Req r, String name) {
        need(r, name);
        return optLong(r, name);
    }

    /**
     * Same rules as optLong for decimals; Double.parseDouble also accepts forms such as "1e3".
     */
    private static Double optDouble(Req r, String name) {
        String v = r.str(name);
        if (blank(v)) {
            return null;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数 " + name + " 不是数字: " + v);
        }
    }

    /**
     * Absent, zero or negative gives def; anything above 100 is cut to 100. Example: size=500
     * gives 100, size=-1 gives def. search reads its page number through here too, so page is
     * bounded the same way.
     */
    private static int size(Req r, String name, int def) {
        Long v = optLong(r, name);
        return v == null || v <= 0 ? def : (int) Math.min(v, 100);
    }

    /**
     * Only "true" in any case counts; "1", "yes" or an absent value are false.
     */
    private static boolean bool(Req r, String name) {
        return "true".equalsIgnoreCase(r.str(name));
    }

    /** Any user with a valid token, device users included. */
    private static User viewer(Req r) {
        if (r.viewer == null) {
            throw new Fail(401, "缺少 access_token");
        }
        return r.viewer;
    }

    /** A signed-in user (not the anonymous device user). */
    private static User member(Req r) {
        User u = viewer(r);
        if (u.device) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    /**
     * 404 for an id with no user; handlers use it to check a target before acting on it.
     */
    private User user(long id) {
        User u = store.users.get(id);
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    /**
     * Every handler reading a post id goes through here, so any post store.visible rejects answers
     * 404 to all routes alike.
     */
    private Post post(Req r, String name) {
        Post p = store.posts.get(needLong(r, name));
        if (!store.visible(p)) {
            throw new Fail(404, "内容不存在或已删除");
        }
        return p;
    }

    private String imageKey(String key) {
        if (!key.startsWith("http://") && !key.startsWith("https://") && !store.files.containsKey(key)) {
            throw new Fail(400, "图片不存在: " + key);
        }
        return key;
    }

    /**
     * Always a new list, so callers may sort or extend it without touching the source; n above the
     * size gives everything. hotComments calls first(list, list.size()) just to get a sortable
     * copy.
     */
    private static <T> List<T> first(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    /**
     * Keeps the source's iteration order, which the paging below relies on.
     */
    private static <T> List<T> filter(Collection<T> list, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Items older than the time cursor (null: from the newest). */
    private static boolean before(long time, Long cursor) {
        return cursor == null || cursor <= 0 || time < cursor;
    }

    private List<Map<String, Object>> authors(List<User> users, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users) {
            out.add(store.author(u, viewer));
        }
        return out;
    }

    private List<Map<String, Object>> recommendUsers(List<User> users, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users) {
            out.add(store.recommendUser(u, viewer));
        }
        return out;
    }

    /** The next size users of list for this viewer and path, turning round at the end ("换一批"). */
    private List<User> rotate(Req r, List<User> list, int size, boolean reset) {
        String key = r.path + "#" + (r.viewer == null ? 0 : r.viewer.id);
        int offset = reset ? 0 : store.recommendOffsets.getOrDefault(key, 0);
        if (offset >= list.size()) {
            offset = 0;
        }
        store.recommendOffsets.put(key, offset + size);
        return first(list.subList(offset, list.size()), size);
    }

    /**
     * Both coordinates must come, and only a known viewer's stored position changes; anonymous
     * requests change nothing.
     */
    private void locate(Req r) {
        Double lon = optDouble(r, "longitude"), lat = optDouble(r, "latitude");
        if (r.viewer != null && lon != null && lat != null) {
            r.viewer.longitude = lon;
            r.viewer.latitude = lat;
        }
    }

    // ---- authorization ----

    private Map<String, Object> tokens(User u) {
        // issueTokens answers a pair used as the access token, then the refresh token.
        String[] t = store.issueTokens(u);
        return m("data", m("accessToken", t[0], "refreshToken", t[1]));
    }

    /**
     * newUser also stays true for an old account that never set a nickname, so the app asks for
     * the profile again.
     */
    private Map<String, Object> login(User u, boolean created) {
        String[] t = store.issueTokens(u);
        return m("data", m("id", s(u.id), "nickName", u.nickName, "avatar", store.url(u.avatar), "sex", u.sex,
                "accessToken", t[0], "refreshToken", t[1], "newUser", created || u.nickName == null));
    }

    /**
     * The account key is a provider prefix plus its id (for example "QQ:" plus the openId); the
     * first login under a key makes the user, and the mobile is stored only then.
     */
    private Map<String, Object> accountLogin(String account, String mobile) {
        Long id = store.accounts.get(account);
        boolean created = id == null;
        User u = created ? store.newUser() : store.users.get(id);
        if (created) {
            u.mobile = mobile;
            store.accounts.put(account, u.id);
        }
        return login(u, created);
    }

    /**
     * One device user per device number: a known number returns the same user, an unknown one
     * makes a new user flagged as a device.
     */
    private User deviceUser(String deviceNo) {
        Long id = store.deviceUsers.get(deviceNo);
        if (id != null) {
            return store.users.get(id);
        }
        User u = store.newUser();
        u.device = true;
        u.deviceNo = deviceNo;
        store.deviceUsers.put(deviceNo, u.id);
        return u;
    }

    private Map<String, Object> refresh(Req r) {
        // remove makes a refresh token single-use: a second use of the same one fails with 401.
        Long id = store.refreshTokens.remove(need(r, "refreshToken"));
        if (id == null) {
            throw new Fail(401, "refreshToken 无效");
        }
        return tokens(store.users.get(id));
    }

    private void sendCode(Req r) {
        String mobile = need(r, "mobile");
        // Exactly "1" followed by ten digits, with no country code or separators.
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        // low is 100000 and nextInt(900000) gives 0 to 899999, so the code is always 100000 to
        // 999999, six digits. A new request replaces the mobile's earlier code; nothing here sends
        // it anywhere.
        int digits = 6;
        int low = (int) Math.pow(10, digits - 1);
        store.codes.put(mobile, String.valueOf(low + store.random.nextInt(9 * low)));
    }

    private void auth() {
        post("/api/authorize/deviceNoLogin", r -> {
            String deviceNo = r.str("deviceNo");
            if (blank(deviceNo)) {
                throw new Fail(400, "缺少参数 deviceNo");
            }
            return tokens(deviceUser(deviceNo.trim()));
        });
        post("/api/authorize/refresh", this::refresh);
        post("/api/authorize/sendMobileCode", r -> {
            sendCode(r);
            return m();
        });
        // Makes a code the same way, checked by the same mobileCodeLogin.
        post("/api/user/sendVoiceVerifyCode", r -> {
            sendCode(r);
            return m();
        });
        post("/api/authorize/mobileCodeLogin", r -> {
            String mobile = need(r, "mobile");
            String code = r.str("code");
            // With no code stored for this mobile the comparison is against null and fails, so a
            // code must have been requested first; it is removed after one successful login.
            if (code == null || !code.trim().equals(store.codes.get(mobile))) {
                throw new Fail(526, "验证码错误");
            }
            store.codes.remove(mobile);
            return accountLogin("MOBILE:" + mobile, mobile);
        });
        post("/api/authorize/token", r -> {
            String grantType = need(r, "grantType");
            // This grant answers with the full login body, unlike /api/authorize/refresh, which
            // returns only the two tokens; both use the refresh token up.
            if (grantType.equals("refresh_token")) {
                Long id = store.refreshTokens.remove(need(r, "refreshToken"));
                if (id == null) {
                    throw new Fail(401, "refreshToken 无效");
                }
                return login(store.users.get(id), false);
            }
            if (!grantType.equals("password")) {
                throw new Fail(400, "不支持的 grantType: " + grantType);
            }
            Long id = store.accounts.get("MOBILE:" + need(r, "mobile"));
            User u = id == null ? null : store.users.get(id);
            // A user who never set a password can't log in this way; the password is compared as
            // sent, untrimmed.
            if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
                throw new Fail(403, "手机号或密码错误");
            }
            return login(u, false);
        });
        post("/api/authorize/weiboLogin", r -> {
            // The third party's accessToken (here and for QQ) must be present, but its value is
            // never checked; the account is keyed by uid alone.
            need(r, "accessToken");
            return accountLogin("WEIBO:" + need(r, "uid"), null);
        });
        post("/api/authorize/qqLogin", r -> {
            need(r, "accessToken");
            return accountLogin("QQ:" + need(r, "openId"), null);
        });
        // The code itself names the account, so the same code always returns the same user.
        post("/api/authorize/weixinLogin", r -> accountLogin("WEIXIN:" + need(r, "code"), null));
        post("/api/authorize/snsLogin", r -> {
            String type = need(r, "openType");
            if (!List.of("WEIXIN", "WEIBO", "QQ").contains(type)) {
                throw new Fail(400, "不支持的 openType: " + type);
            }
            String unionId = r.str("unionId");
            // For WEIXIN a non-blank unionId names the account, otherwise openId is required;
            // WEIBO and QQ always use openId. Example: openType=WEIXIN with unionId=u1 gives the
            // account "WEIXIN:u1".
            return accountLogin(type + ":" + (type.equals("WEIXIN") && !blank(unionId) ? unionId : need(r, "openId")), null);
        });
        post("/api/logout", r -> {
            // The device number comes from the parameter, else from the device_no header.
            String deviceNo = blank(r.str("deviceNo")) ? r.header("device_no") : r.str("deviceNo");
            if (blank(deviceNo)) {
                throw new Fail(400, "缺少设备号 (deviceNo 或 device_no)");
            }
            // The signed-in user's tokens are dropped first; the device user's new pair is
            // answered at the top level under snake_case names, not under data.
            if (r.viewer != null) {
                store.dropTokens(r.viewer.id);
            }
            String[] t = store.issueTokens(deviceUser(deviceNo.trim()));
            return m("access_token", t[0], "refresh_token", t[1]);
        });
        post("/qrLogin", r -> {
            // Links the secret to the signed-in user's id; device users fail with 401 through
            // member.
            store.qrLogins.put(need(r, "secret"), member(r).id);
            return m();
        });
        post("/api/push/addPushTokens", r -> {
            User u = viewer(r);
            // Only names sent non-blank are stored; the others keep their earlier values.
            for (String name : List.of("regIdForGt", "regIdForXm", "regIdForJg")) {
                if (!blank(r.str(name))) {
                    u.pushTokens.put(name, r.str(name));
                }
            }
            return m();
        });
        post("/api/push/addAllowPush", r -> {
            // The target must exist here, while deleteAllowPush removes the id without checking
            // it.
            member(r).pushAllowed.add(user(needLong(r, "userId")).id);
            return m();
        });
        post("/api/push/deleteAllowPush", r -> {
            member(r).pushAllowed.remove(needLong(r, "userId"));
            return m();
        });
    }

    // ---- start, uploads, files ----

    private void startup() {
        get("/api/startup/getStartupImage", r -> m("image", m("imageUrl", store.url(store.startImage), "linkUrl", store.startLink),
                "openLivePage", store.openLivePage, "pictureStickerVersion", "0",
                "pictureStickerUrl", store.base + "/sticker/poster.zip"));
        get("/api/startup/getAndroidLatestVersion", r -> m());
        get("/api/startup/getBanners", r -> {
            // Each of the channel's tag names that tagByName(name, false) resolves becomes a
            // banner, in the channel's order, with count as that tag's post count; other names are
            // skipped.
            Channel c = store.channels.get(needLong(r, "channelId"));
            if (c == null) {
                throw new Fail(404, "频道不存在");
            }
            List<Map<String, Object>> ads = new ArrayList<>();
            for (String name : c.tags) {
                Tag t = store.tagByName(name, false);
                if (t != null) {
                    ads.add(m("id", t.id, "adType", "TAG", "title", t.name, "description", t.description,
                            "image", store.url(t.image), "protocol", "getfun://tag/" + t.id, "count", (long) store.postsOfTag(t.id).size()));
                }
            }
            return m("data", ads);
        });
        post("/api/upload/token", r -> {
            User u = viewer(r);
            // The deadline is an hour ahead, but upload checks only that the token was issued and
            // never reads the policy.
            String policy = Json.GSON.toJson(m("scope", "getfun", "deadline", System.currentTimeMillis() / 1000 + 3600, "endUser", s(u.id)));
            // The token is "getfun-stub:", a random part, ":", then the policy JSON in URL-safe
            // Base64.
            String token = "getfun-stub:" + store.randomToken() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            store.uploadTokens.add(token);
            return m("token", token, "upHost", store.base);
        });
        get("/api/ad/searchTagAd", r -> m());
    }

    /** Qiniu-style form upload: fields token, key (optional) and file. */
    private Reply upload(Req r) {
        Reply reply;
        String token = r.str("token");
        byte[] data = r.files.get("file");
        // Checks run in order: an unissued token gives 401, a missing or empty file 400, a key
        // containing ".." or starting with "/" 400. These replies are plain JSON, not envelopes.
        if (token == null || !store.uploadTokens.contains(token)) {
            reply = Reply.json(401, m("error", "invalid upload token"));
        } else if (data == null || data.length == 0) {
            reply = Reply.json(400, m("error", "file is empty"));
        } else {
            // Without a key the file is named by Json.sha1 of its bytes, so the same bytes
            // uploaded twice land under the same key.
            String key = blank(r.str("key")) ? Json.sha1(data) : r.str("key").trim();
            if (key.contains("..") || key.startsWith("/")) {
                reply = Reply.json(400, m("error", "bad key"));
            } else {
                StoredFile f = store.putFile(key, data, r.fileTypes.get("file"));
                reply = Reply.json(200, m("key", key, "hash", f.hash, "picture", store.picture(key)));
            }
        }
        // Added to every upload reply, errors included.
        reply.headers.put("X-Reqid", store.randomToken());
        reply.headers.put("X-Log", "stub");
        return reply;
    }

    private Reply file(String key) {
        StoredFile f = store.files.get(key);
        if (f == null) {
            return Reply.json(404, m("error", "no such file"));
        }
        Reply r = new Reply();
        // Served with the type recorded at upload, or octet-stream when none was.
        r.contentType = f.contentType == null ? "application/octet-stream" : f.contentType;
        r.body = f.bytes;
        return r;
    }

    /** The sticker package: no stickers are uploaded to this server, so its index lists none. */
    private Reply stickers() {
        // The zip holds only poster/index.json, with a count of 0 and an empty list, and is built
        // anew on every request. An IOException becomes IllegalStateException, which leaves
        // handle.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("poster/index.json"));
            zip.write(Json.bytes(m("count", 0, "list", new ArrayList<>())));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply r = new Reply();
        r.contentType = "application/zip";
        r.body = out.toByteArray();
        return r;
    }

    // ---- users and profiles ----

    private void checkNick(User u, String nick) {
        // length counts UTF-16 units, so twenty Chinese characters fit. The match is exact and
        // case-sensitive, and the user may keep their own nickname.
        if (nick.length() > 20) {
            throw new Fail(400, "昵称不能超过20个字");
        }
        for (User o : store.users.values()) {
            if (o.id != u.id && nick.equals(o.nickName)) {
                throw new Fail(409, "昵称已被使用");
            }
        }
    }

    private Map<String, Object> timePage(String listName, List<Map<String, Object>> data, String position) {
        return m(listName, data, "position", position);
    }

    /** A user's published posts older than the cursor, grouped by month. */
    private Map<String, Object> published(User u, Long maxPublishTime, User viewer) {
        // all holds every visible post of the user; it feeds both the page and each month's
        // totalCount.
        List<Post> all = filter(store.visiblePosts(), p -> p.authorId == u.id);
        List<Post> page = first(filter(all, p -> before(p.time, maxPublishTime)), PAGE);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> current = null;
        // A group is a run of consecutive page posts with the same month, so posts must come in
        // time order for a month to form one group. totalCount counts all the user's posts of that
        // month, not just those on the page. Example: page months A, A, B give two groups, A with
        // two contents.
        for (Post p : page) {
            String title = Store.month(p.time);
            if (current == null || !current.get("title").equals(title)) {
                long total = filter(all, o -> Store.month(o.time).equals(title)).size();
                current = m("title", title, "totalCount", total, "contents", new ArrayList<Map<String, Object>>());
                groups.add(current);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> contents = (List<Map<String, Object>>) current.get("contents");
            contents.add(store.item(p, viewer));
        }
        // The cursor for the next call is the last post's time; an empty page echoes the sent
        // cursor back, or null on a first call.
        String position = page.isEmpty() ? (maxPublishTime == null ? null : s(maxPublishTime)) : s(page.get(page.size() - 1).time);
        return m("groups", groups, "position", position);
    }

    /** Posts a user funned, the latest fun first, older than the cursor. */
    private Map<String, Object> funned(User u, Long maxFunTime, User viewer) {
        // p.funs maps a user's id to the time of that user's fun, so this gathers the user's funs
        // with their times.
        List<Object[]> funs = new ArrayList<>();
        for (Post p : store.visiblePosts()) {
            Long t = p.funs.get(u.id);
            if (t != null && before(t, maxFunTime)) {
                funs.add(new Object[]{p, t});
            }
        }
        // Newest fun first, the order that paging by maxFunTime with before expects.
        funs.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        funs = first(funs, PAGE);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Object[] f : funs) {
            data.add(store.item((Post) f[0], viewer));
        }
        String position = funs.isEmpty() ? (maxFunTime == null ? null : s(maxFunTime)) : s((Long) funs.get(funs.size() - 1)[1]);
        return m("data", data, "position", position);
    }

    /** Users with their follow times, the latest first, older than the cursor. */
    private Map<String, Object> followPage(Map<Long, Long> follows, Long maxFollowTime, User viewer) {
        // follows maps a user id to the follow time; sorted newest first, then cut at the cursor
        // and to one page.
        List<Map.Entry<Long, Long>> list = new ArrayList<>(follows.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        list = first(filter(list, e -> before(e.getValue(), maxFollowTime)), PAGE);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<Long, Long> e : list) {
            data.add(store.author(store.users.get(e.getKey()), viewer));
        }
        String position = list.isEmpty() ? (maxFollowTime == null ? null : s(maxFollowTime)) : s(list.get(list.size() - 1).getValue());
        return m("data", data, "position", position);
    }

    /**
     * Following again is a no-op: the first follow time stays and no second FOLLOW message or
     * action is made.
     */
    private void follow(User me, long idolId) {
        User idol = user(idolId);
        if (idol.id == me.id) {
            throw new Fail(400, "不能关注自己");
        }
        if (!store.idolsOf(me.id).containsKey(idol.id)) {
            store.idolsOf(me.id).put(idol.id, store.now());
            store.addMessage(idol.id, me.id, "FOLLOW", null, null);
            store.addAction(me.id, "FOLLOW", null, idol.id);
        }
    }

    private void profile() {
        post("/api/user/addInfo", r -> {
            User u = member(r);
            String nick = need(r, "nickName");
            checkNick(u, nick);
            u.nickName = nick;
            String sex = r.str("sex");
            // Values other than MALE and FEMALE are ignored here, where updateSex would fail; this
            // route never sets sexChanged, so one updateSex is still allowed afterwards.
            if ("MALE".equals(sex) || "FEMALE".equals(sex)) {
                u.sex = sex;
            }
            if (!blank(r.str("avatar"))) {
                u.avatar = imageKey(r.str("avatar").trim());
            }
            // A birthday of 0 and province or city ids of 0 or less count as not sent and keep the
            // old values.
            Long birthday = optLong(r, "birthday");
            if (birthday != null && birthday != 0) {
                u.birthday = birthday;
            }
            Long province = optLong(r, "provinceId"), city = optLong(r, "cityId");
            if (province != null && province > 0) {
                u.provinceId = s(province);
            }
            if (city != null && city > 0) {
                u.cityId = s(city);
            }
            return m("user", store.userEntity(u, u));
        });
        post("/api/user/updateNickName", r -> {
            User u = member(r);
            String nick = need(r, "nickName");
            checkNick(u, nick);
            u.nickName = nick;
            return m();
        });
        post("/api/user/updateSex", r -> {
            User u = member(r);
            String sex = need(r, "sex");
            if (!sex.equals("MALE") && !sex.equals("FEMALE")) {
                throw new Fail(400, "sex 只能是 MALE 或 FEMALE");
            }
            // A second change fails with 403, even one that sets the same sex again.
            if (u.sexChanged) {
                throw new Fail(403, "性别只能修改一次");
            }
            u.sex = sex;
            u.sexChanged = true;
            return m();
        });
        post("/api/user/updateAvatar", r -> {
            User u = member(r);
            u.avatar = imageKey(need(r, "avatar"));
            return m("avatar", store.url(u.avatar));
        });
        post("/api/user/updateDescription", r -> {
            String d = r.str("description");
            // Checked before member, so a too-long text from a device user gets 400, not 401. A
            // missing description clears the field.
            if (d != null && d.length() > 100) {
                throw new Fail(400, "简介不能超过100个字");
            }
            member(r).description = d;
            return m();
        });
        post("/api/user/updateBirthday", r -> {
            member(r).birthday = needLong(r, "birthday");
            return m("dataList", new ArrayList<>());
        });
        post("/api/user/updateProvinceAndCity", r -> {
            User u = member(r);
            u.provinceId = s(needLong(r, "provinceId"));
            // The province is required; an absent city clears the stored one.
            Long city = optLong(r, "cityId");
            u.cityId = city == null ? null : s(city);
            return m("dataList", new ArrayList<>());
        });
        post("/api/user/updateCollegeAndDepartment", r -> {
            User u = member(r);
            String college = r.str("collegeId");
            if (!blank(college)) {
                // The college id must equal some entry's "id" in store.colleges as text; the
                // department is taken unchecked and enrollTime must be an integer.
                if (filter(store.colleges, c -> c.get("id").equals(college.trim())).isEmpty()) {
                    throw new Fail(404, "学校不存在");
                }
                u.collegeId = college.trim();
            }
            if (!blank(r.str("departmentId"))) {
                u.departmentId = r.str("departmentId").trim();
            }
            if (!blank(r.str("enrollTime"))) {
                u.enrollTime = s(needLong(r, "enrollTime"));
            }
            return m("dataList", new ArrayList<>());
        });
        get("/api/user/getChinaColleges", r -> m("dataList", store.colleges));
        post("/api/user/modifyPassword", r -> {
            User u = member(r);
            String next = need(r, "newPassword");
            if (next.length() < 6) {
                throw new Fail(400, "密码至少6位");
            }
            // With no password set yet, any oldPassword or none passes; otherwise it must match
            // exactly.
            if (u.password != null && !u.password.equals(r.str("oldPassword"))) {
                throw new Fail(403, "原密码错误");
            }
            u.password = next;
            return m();
        });
        post("/api/userLocation/add", r -> {
            // viewer, not member: device users may store a position too.
            User u = viewer(r);
            Double lon = optDouble(r, "longitude"), lat = optDouble(r, "latitude");
            if (lon == null || lat == null) {
                throw new Fail(400, "缺少参数 longitude/latitude");
            }
            u.longitude = lon;
            u.latitude = lat;
            return m();
        });
        post("/api/feedback/add", r -> {
            String content = need(r, "content");
            // Works without a token, the userId then being null; the device headers are stored as
            // sent, possibly null.
            store.feedback.add(m("userId", r.viewer == null ? null : r.viewer.id, "content", content, "time", store.now(),
                    "device_model", r.header("device_model"), "device_info", r.header("device_info")));
            return m();
        });
        post("/api/user/getUsersByMobile", r -> {
            User me = viewer(r);
            JsonArray contacts;
            try {
                contacts = JsonParser.parseString(need(r, "content")).getAsJsonArray();
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new Fail(400, "content 不是联系人 JSON 数组");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonElement e : contacts) {
                // Non-digits are stripped, then a 13-digit number starting with 86 loses that
                // prefix, so "+86" plus a mobile finds the same "MOBILE:" account as the mobile
                // alone. An entry without mobile is looked up as an empty number.
                String mobile = e.getAsJsonObject().has("mobile") ? e.getAsJsonObject().get("mobile").getAsString().replaceAll("[^0-9]", "") : "";
                if (mobile.startsWith("86") && mobile.length() == 13) {
                    mobile = mobile.substring(2);
                }
                Long id = store.accounts.get("MOBILE:" + mobile);
                // The viewer's own number is left out; realName is the contact's name from the
                // request, not the user's.
                if (id != null && id != me.id) {
                    Map<String, Object> a = store.author(store.users.get(id), me);
                    a.put("realName", e.getAsJsonObject().has("name") ? e.getAsJsonObject().get("name").getAsString() : null);
                    found.add(a);
                }
            }
            return m("data", m("userList", found));
        });
        get("/api/user/personal/2_2", r -> {
            User u = user(needLong(r, "userId"));
            // Six recommendations leaving out the profile's owner; published and funned come only
            // when asked for, each as its first page.
            List<User> others = filter(store.recommendable(r.viewer), o -> o.id != u.id);
            Map<String, Object> data = m("user", store.userEntity(u, r.viewer), "recommendUsers", recommendUsers(first(others, 6), r.viewer));
            if (bool(r, "hasPublishedContents")) {
                Map<String, Object> pub = published(u, null, r.viewer);
                data.put("published", pub.get("groups"));
                data.put("publishedPosition", pub.get("position"));
            }
            if (bool(r, "hasFunnedContents")) {
                Map<String, Object> fun = funned(u, null, r.viewer);
                data.put("funned", fun.get("data"));
                data.put("funnedPosition", fun.get("position"));
            }
            return m("data", data);
        });
        get("/api/user/personal/published", r -> {
            Map<String, Object> pub = published(user(needLong(r, "userId")), optLong(r, "maxPublishTime"), r.viewer);
            return m("data", pub.get("groups"), "position", pub.get("position"));
        });
        get("/api/user/personal/funned", r -> funned(user(needLong(r, "userId")), optLong(r, "maxFunTime"), r.viewer));
        get("/api/user/personal/idolList", r -> followPage(store.idolsOf(user(needLong(r, "userId")).id), optLong(r, "maxFollowTime"), r.viewer));
        get("/api/user/personal/followerList", r -> followPage(store.followersOf(user(needLong(r, "userId")).id), optLong(r, "maxFollowTime"), r.viewer));
        get("/api/user/personal/recommendUsers/2_1_4", r -> {
            long userId = needLong(r, "userId");
            List<User> list = filter(store.recommendable(r.viewer), u -> u.id != userId);
            // reset=true restarts the rotation from the beginning for this path and viewer.
            return m("data", recommendUsers(rotate(r, list, size(r, "size", 6), bool(r, "reset")), r.viewer));
        });
        post("/api/userfollower/follow", r -> {
            User me = member(r);
            List<String> ids = r.list("userId");
            if (ids.isEmpty()) {
                throw new Fail(400, "缺少参数 userId");
            }
            // Ids are followed one by one; a bad id fails with 400 after those before it are
            // already followed.
            for (String id : ids) {
                try {
                    follow(me, Long.parseLong(id));
                } catch (NumberFormatException e) {
                    throw new Fail(400, "userId 不是整数: " + id);
                }
            }
            return m();
        });
        post("/api/userfollower/cancelFollow", r -> {
            User me = member(r);
            long id = needLong(r, "userId");
            // Only a followed user can be unfollowed; push permission for that user is removed
            // with it.
            if (store.idolsOf(me.id).remove(id) == null) {
                throw new Fail(400, "没有关注这个用户");
            }
            me.pushAllowed.remove(id);
            return m();
        });
        get("/api/user/idolAction", r -> {
            User me = viewer(r);
            Long max = optLong(r, "maxActionTime");
            Set<Long> idols = store.idolsOf(me.id).keySet();
            List<Map<String, Object>> data = new ArrayList<>();
            String position = max == null ? null : s(max);
            // Walks store.actions from the end, newest first, until size rows are found; actions
            // by users not followed, not older than the cursor, of other kinds, or on posts no
            // longer visible are skipped. Each row is one action, so actionCount is always 1.
            for (int i = store.actions.size() - 1; i >= 0 && data.size() < size(r, "size", PAGE); i--) {
                Action a = store.actions.get(i);
                if (!idols.contains(a.userId) || !before(a.time, max) || !List.of("PUBLISH", "FORWARD", "FUN", "FOLLOW").contains(a.action)) {
                    continue;
                }
                Post p = a.contentId == null ? null : store.posts.get(a.contentId);
                if (a.contentId != null && !store.visible(p)) {
                    continue;
                }
                data.add(m("user", store.author(store.users.get(a.userId), me), "action", a.action, "actionCount", 1,
                        "actionTime", s(a.time), "relatedContents", p == null ? new ArrayList<>() : List.of(store.item(p, me)),
                        "relatedUsers", a.targetUserId == null ? new ArrayList<>() : List.of(store.author(store.users.get(a.targetUserId), me))));
                // position follows the last row added, or echoes the cursor when no row is added.
                position = s(a.time);
            }
            return m("data", data, "position", position);
        });
        get("/api/user/getNearbyUsers", r -> {
            User me = viewer(r);
            // locate runs first, so coordinates sent with this request are the ones measured from.
            locate(r);
            List<Map<String, Object>> list = new ArrayList<>();
            // A viewer with no stored longitude gets an empty list.
            if (me.longitude != null) {
                List<User> near = filter(store.listedUsers(me), u -> u.longitude != null);
                near.sort(Comparator.comparingDouble(u -> Store.distanceKm(me.longitude, me.latitude, u.longitude, u.latitude)));
                for (User u : first(near, 50)) {
                    // distanceKm times 1000, so the app gets metres.
                    list.add(m("user", store.author(u, me), "distanceFromLoginUser",
                            Store.distanceKm(me.longitude, me.latitude, u.longitude, u.latitude) * 1000));
                }
            }
            return m("data", m("userList", list));
        });
    }

    // ---- feed and contents ----

    /** The home feed of a user: the user's own posts and those of followed users, newest first. */
    private List<Post> feedOf(User v) {
        // An anonymous request has no feed.
        if (v == null) {
            return new ArrayList<>();
        }
        // Someone who follows nobody yet (a device user, a new account) sees everyone's posts.
        boolean all = store.idolsOf(v.id).isEmpty();
        // The current version's feed has no row for a link; the earlier version's lists show links.
        return filter(store.visiblePosts(), p -> (all || p.authorId == v.id || store.follows(v, p.authorId)) && !v.disliked.contains(p.id)
                && !"LINK".equals(p.type));
    }

    /**
     * The id is taken from postSeq here, before any image check, so a publish that fails later
     * still uses up an id. A tagName no tag has yet makes one (tagByName with true); time is set
     * later by publish.
     */
    private Post newPost(User u, String type, Req r, String text) {
        Post p = new Post();
        p.id = ++store.postSeq;
        p.authorId = u.id;
        p.type = type;
        p.title = text;
        p.address = r.str("address");
        p.longitude = optDouble(r, "longitude");
        p.latitude = optDouble(r, "latitude");
        p.atUserMap = store.mentions(text);
        p.groupId = optLong(r, "groupId");
        if (!blank(r.str("tagName"))) {
            p.tagId = store.tagByName(r.str("tagName").trim(), true).id;
        }
        return p;
    }

    /**
     * The post's time is copied from the last entry of store.actions, the action addAction just
     * made, so a post and its PUBLISH or FORWARD action share one time. Each mentioned user id
     * gets a MENTION_IN_CONTENT message.
     */
    private Map<String, Object> publish(Post p, String action) {
        store.posts.put(p.id, p);
        store.addAction(p.authorId, action, p.id, null);
        p.time = store.actions.get(store.actions.size() - 1).time;
        for (String id : p.atUserMap.values()) {
            store.addMessage(Long.parseLong(id), p.authorId, "MENTION_IN_CONTENT", p.id, null);
        }
        return m("data", store.item(p, store.users.get(p.authorId)));
    }

    private void feed() {
        get("/api/content/front/2_4", r -> {
            User v = r.viewer;
            locate(r);
            // refresh=true asks for posts newer than maxContentId; otherwise for older ones, or
            // from the newest when maxContentId is absent or 0. Example: feed ids 9 down to 1; a
            // refresh with 7 gives 9 and 8, a plain call with 7 gives 6 downwards.
            Long max = optLong(r, "maxContentId");
            long maxId = max == null ? 0 : max;
            boolean refresh = bool(r, "refresh");
            List<Post> feed = feedOf(v);
            List<Post> candidates = refresh ? filter(feed, p -> p.id > maxId) : filter(feed, p -> maxId <= 0 || p.id < maxId);
            List<Post> page = first(candidates, PAGE);
            long lastId = page.isEmpty() ? 0 : page.get(page.size() - 1).id;
            // position is the page's last id while older posts remain and 0 once the feed is used
            // up.
            boolean older = lastId > 0 && !filter(feed, p -> p.id < lastId).isEmpty();
            List<Map<String, Object>> items = store.items(page, v);
            for (Map<String, Object> item : items) {
                // Each item is of the stream that maxContentId pages through, which the app reads
                // from FOLLOW items; someone who follows nobody pages through everyone's posts.
                item.put("source", "FOLLOW");
            }
            // hasMoreNewContents means more than a page of newer posts came; unreadContentsCount
            // counts this page's posts by others, on a refresh only.
            Map<String, Object> data = m("contents", items, "hasMoreNewContents", refresh && candidates.size() > PAGE,
                    "position", older ? (int) lastId : 0,
                    "unreadContentsCount", refresh && v != null ? filter(page, p -> p.authorId != v.id).size() : 0);
            if (refresh) {
                // The operators' ad and the lives going on now; the idol live is one by a followed VJ.
                data.put("inFlowAd", store.adImage == null ? null : m("imgUrl", store.url(store.adImage), "protocol", store.adProtocol));
                List<Map<String, Object>> lives = new ArrayList<>();
                for (Live l : store.lives) {
                    Map<String, Object> live = m("vj", store.author(store.users.get(l.vjId), v), "liveInfo", m("image", store.url(l.image),
                            "description", l.description, "viewCount", 0, "viewerAvatars", new ArrayList<>()));
                    lives.add(live);
                    // The first live by a followed VJ also becomes idolLive; every live goes in
                    // broadcastingLives.
                    if (v != null && store.follows(v, l.vjId) && !data.containsKey("idolLive")) {
                        data.put("idolLive", live);
                    }
                }
                data.put("broadcastingLives", lives);
            }
            if (refresh && v != null) {
                List<User> rec = store.recommendable(v);
                // Inline recommendations appear only on a refresh from the top that found posts.
                if (maxId <= 0 && !page.isEmpty() && !rec.isEmpty()) {
                    data.put("recommendUsers", recommendUsers(first(rec, 3), v));
                }
                // Only a signed-in user can follow, so a device user is not asked to.
                if (!v.device && store.idolsOf(v.id).isEmpty() && !v.popupShown && !rec.isEmpty()) {
                    // popupShown makes the popup appear once per user, ever.
                    v.popupShown = true;
                    data.put("popupRecommendUsers", authors(first(rec, 6), v));
                }
            }
            return m("data", data);
        });
        get("/api/content/front/2_4/messageCount", r -> {
            User v = r.viewer;
            Long max = optLong(r, "maxContentId");
            // With no maxContentId or no viewer the count is 0; otherwise it counts newer feed
            // posts by others.
            int contents = max == null || v == null ? 0 : filter(feedOf(v), p -> p.id > max && p.authorId != v.id).size();
            return m("data", m("contentCount", contents, "messageCount", v == null ? 0L : store.unreadCount(v.id)));
        });
        get("/api/content/front/2_0/recommendUsersWithContent", r -> {
            locate(r);
            return m("data", recommendUsers(rotate(r, store.recommendable(r.viewer), size(r, "size", 6), false), r.viewer));
        });
        get("/api/content/front/2_0/recommendUsers", r -> {
            locate(r);
            return m("data", authors(rotate(r, store.recommendable(r.viewer), size(r, "size", 6), false), r.viewer));
        });
        get("/api/content/detail/2_0", r -> m("data", store.item(post(r, "id"), r.viewer)));
        post("/api/content/newAlbum/2_0", r -> {
            User u = member(r);
            String text = r.str("content");
            // images[] and images are merged in that order; at most nine images, and text or an
            // image must be present.
            List<String> images = r.list("images[]");
            images.addAll(r.list("images"));
            if (images.isEmpty() && blank(text)) {
                throw new Fail(400, "内容和图片不能都为空");
            }
            if (images.size() > 9) {
                throw new Fail(400, "最多9张图片");
            }
            Post p = newPost(u, "ALBUM", r, text);
            for (String key : images) {
                p.images.add(imageKey(key));
            }
            return publish(p, "PUBLISH");
        });
        // No screen of the app publishes videos; another client would, with an uploaded video and cover.
        post("/api/content/newVideo/2_0", r -> {
            User u = member(r);
            Post p = newPost(u, "VIDEO", r, r.str("content"));
            // Both video and cover must pass imageKey, so they are uploaded keys or absolute URLs;
            // a missing duration is 0.
            p.video = imageKey(need(r, "video"));
            p.videoCover = imageKey(need(r, "image"));
            Long duration = optLong(r, "duration");
            p.duration = duration == null ? 0 : duration;
            return publish(p, "PUBLISH");
        });
        post("/api/content/newVote/2_0", r -> {
            User u = member(r);
            List<String> images = r.list("images[]");
            images.addAll(r.list("images"));
            // Each image becomes a VoteItem with a new id from itemSeq; titles[] pairs with images
            // by position, and an image past the last title gets a null title. Example: three
            // images with two titles give a third item without a title.
            if (images.size() < 2) {
                throw new Fail(400, "投票至少要两张图片");
            }
            Post p = newPost(u, "VOTE", r, r.str("content"));
            List<String> titles = r.list("titles[]");
            for (String key : images) {
                VoteItem v = new VoteItem();
                v.id = ++store.itemSeq;
                v.image = imageKey(key);
                v.title = p.voteItems.size() < titles.size() ? titles.get(p.voteItems.size()) : null;
                p.voteItems.add(v);
            }
            return publish(p, "PUBLISH");
        });
        post("/api/content/newLink/2_0", r -> {
            User u = member(r);
            Post p = newPost(u, "LINK", r, r.str("title"));
            p.url = need(r, "url");
            return publish(p, "PUBLISH");
        });
        post("/api/content/newArticle/2_0", r -> {
            User u = member(r);
            Post p = newPost(u, "ARTICLE", r, need(r, "title"));
            p.content = need(r, "content");
            p.summary = r.str("summary");
            for (String key : r.list("images[]")) {
                p.images.add(imageKey(key));
            }
            return publish(p, "PUBLISH");
        });
        post("/api/content/newForward/2_0", r -> {
            User u = member(r);
            Post original = post(r, "originalContentId");
            // The forward takes the type of the chain's root, and originalId is the post forwarded
            // even when that is itself a forward; only that post's forwardCount rises.
            Post p = newPost(u, store.root(original).type, r, r.str("title"));
            p.originalId = original.id;
            original.forwardCount++;
            Map<String, Object> out = publish(p, "FORWARD");
            // publish logged the FORWARD action against the new post; it is moved to the forwarded
            // post so heatDetail and idolAction show it there. This must come right after publish,
            // while that action is still last.
            store.actions.get(store.actions.size() - 1).contentId = original.id;
            store.addMessage(original.authorId, u.id, "CONTENT_FORWARD", original.id, null);
            return out;
        });
        post("/api/content/delete", r -> {
            User u = member(r);
            Post p = post(r, "contentId");
            if (p.authorId != u.id) {
                throw new Fail(403, "只能删除自己的内容");
            }
            // The post is marked, not removed; its comments and actions stay.
            p.status = "DELETED";
            return m();
        });
        post("/api/content/vote", r -> {
            User u = viewer(r);
            Post root = store.root(post(r, "contentId"));
            long itemId = needLong(r, "voteItemId");
            VoteItem item = null;
            // Fails if the user voted on any item of the root, even one listed after the chosen
            // item, and when the item isn't the root's. Votes go to the root, so voting through a
            // forward counts on the original; viewer lets device users vote.
            for (VoteItem v : root.voteItems) {
                if (v.voters.containsKey(u.id)) {
                    throw new Fail(400, "已经投过票了");
                }
                if (v.id == itemId) {
                    item = v;
                }
            }
            if (item == null) {
                throw new Fail(400, "投票项不属于这条内容");
            }
            item.voters.put(u.id, store.now());
            store.addAction(u.id, "VOTE", root.id, null);
            store.addMessage(root.authorId, u.id, "PARTICIPATE_VOTE", root.id, null);
            return m();
        });
        post("/api/content/changeFunStatus", r -> {
            User u = member(r);
            Post p = post(r, "contentId");
            String isFun = need(r, "isFun");
            // isFun must be exactly "true" or "false". A repeated fun changes nothing; the fun's
            // time is its FUN action's, and an unfun removes that action again.
            if (isFun.equals("true")) {
                if (!p.funs.containsKey(u.id)) {
                    store.addAction(u.id, "FUN", p.id, null);
                    p.funs.put(u.id, store.actions.get(store.actions.size() - 1).time);
                    funMessage(p, u);
                }
            } else if (isFun.equals("false")) {
                if (p.funs.remove(u.id) != null) {
                    store.actions.removeIf(a -> a.userId == u.id && a.action.equals("FUN") && Objects.equals(a.contentId, p.id));
                }
            } else {
                throw new Fail(400, "isFun 只能是 true 或 false");
            }
            return m();
        });
        post("/api/content/share", r -> {
            Post p = post(r, "contentId");
            p.shareCount++;
            // Anyone, even without a token, raises shareCount; only a known viewer's share is
            // logged as an action.
            if (r.viewer != null) {
                store.addAction(r.viewer.id, "SHARE", p.id, null);
            }
            return m();
        });
        post("/api/content/play", r -> {
            post(r, "contentId").playCount++;
            return m();
        });
        post("/api/content/dislike", r -> {
            // The post then drops out of this viewer's feed (see feedOf).
            viewer(r).disliked.add(post(r, "contentId").id);
            return m();
        });
        get("/api/content/heatDetail", r -> {
            Post p = post(r, "contentId");
            Long max = optLong(r, "maxActionTime");
            Map<String, String> tips = Map.of("FUN", "觉得很赞", "COMMENT", "评论了", "FORWARD", "转发了", "SHARE", "分享了", "VOTE", "参与了投票");
            List<Map<String, Object>> items = new ArrayList<>();
            // Newest actions on this post first, only the kinds in tips, older than maxActionTime,
            // one page; FORWARD rows come from forwards of this post, as newForward moves the
            // action here.
            for (int i = store.actions.size() - 1; i >= 0 && items.size() < PAGE; i--) {
                Action a = store.actions.get(i);
                if (Objects.equals(a.contentId, p.id) && tips.containsKey(a.action) && before(a.time, max)) {
                    items.add(m("action", a.action, "actionTime", s(a.time), "user", store.author(store.users.get(a.userId), r.viewer),
                            "actionTip", tips.get(a.action)));
                }
            }
            return m("data", m("heatCount", store.heat(p), "items", items),
                    "position", items.isEmpty() ? null : items.get(items.size() - 1).get("actionTime"));
        });
    }

    /** Funs on one post add up in one unread message of its owner. */
    private void funMessage(Post p, User from) {
        // Only an unread FUN_CONTENT message for this post is merged: the sender becomes the
        // latest funner, the count rises, and the message moves to the end of the list with a new
        // time. Returning right after remove stops the loop going on over the changed list; once
        // the owner reads it, the next fun starts a new message.
        for (Message m : store.messages) {
            if (m.unread && m.toUserId == p.authorId && m.type.equals("FUN_CONTENT") && Objects.equals(m.contentId, p.id)) {
                m.fromUserId = from.id;
                m.relatedUserCount++;
                m.time = store.now();
                store.messages.remove(m);
                store.messages.add(m);
                return;
            }
        }
        store.addMessage(p.authorId, from.id, "FUN_CONTENT", p.id, null);
    }

    // ---- comments ----

    private Comment addComment(Req r) {
        User u = member(r);
        Post p = post(r, "contentId");
        String text = r.str("content");
        if (blank(text)) {
            throw new Fail(400, "评论内容不能为空");
        }
        if (text.length() > 500) {
            throw new Fail(400, "评论不能超过500个字");
        }
        Long parentId = optLong(r, "parentId");
        Comment parent = null;
        // A parentId of 0 or less means a top-level comment; a parent must be a live comment on
        // the same post.
        if (parentId != null && parentId > 0) {
            parent = store.comments.get(parentId);
            if (parent == null || parent.deleted || parent.postId != p.id) {
                throw new Fail(400, "回复的评论不存在");
            }
        }
        Comment c = new Comment();
        c.id = ++store.commentSeq;
        c.postId = p.id;
        c.authorId = u.id;
        c.parentId = parent == null ? null : parent.id;
        c.content = text;
        c.atUserMap = store.mentions(text);
        // The comment's time is its COMMENT action's time; comment delete finds that action again
        // by this time.
        store.addAction(u.id, "COMMENT", p.id, null);
        c.time = store.actions.get(store.actions.size() - 1).time;
        store.comments.put(c.id, c);
        // The parent's author gets COMMENT_REPLY and the post's author COMMENT, but when both are
        // the same person only the reply is sent. Example: C answering B's comment on A's post
        // sends B a reply message and A a comment message.
        if (parent != null) {
            store.addMessage(parent.authorId, u.id, "COMMENT_REPLY", p.id, c.id);
        }
        if (parent == null || parent.authorId != p.authorId) {
            store.addMessage(p.authorId, u.id, "COMMENT", p.id, c.id);
        }
        for (String id : c.atUserMap.values()) {
            store.addMessage(Long.parseLong(id), u.id, "MENTION_IN_COMMENT", p.id, c.id);
        }
        return c;
    }

    private Map<String, Object> commentPage(List<Comment> list, Req r, String listName) {
        // cursor is an offset into list; negative counts as 0 and one past the end gives an empty
        // page. nextCursor is the next offset, null at the end. Example: 25 comments, size 10,
        // cursor 20 give five comments and a null nextCursor.
        int offset = (int) Math.max(0, Optional.ofNullable(optLong(r, "cursor")).orElse(0L));
        List<Comment> page = first(list.subList(Math.min(offset, list.size()), list.size()), size(r, "size", PAGE));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Comment c : page) {
            data.add(store.commentV1(c, r.viewer, true));
        }
        int next = offset + page.size();
        return m(listName, data, "nextCursor", next < list.size() ? String.valueOf(next) : null);
    }

    private void comments() {
        get("/api/comment/contentComments", r -> {
            Post p = post(r, "contentId");
            Long max = optLong(r, "maxPublishTime");
            List<Comment> list = store.commentsOf(p.id);
            // Reversed so the end of store.commentsOf comes first, then cut at maxPublishTime;
            // replies are listed along with top-level comments here.
            Collections.reverse(list);
            list = first(filter(list, c -> before(c.time, max)), PAGE);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Comment c : list) {
                data.add(store.commentV2(c, r.viewer));
            }
            return m("data", data, "position", list.isEmpty() ? (max == null ? null : s(max)) : s(list.get(list.size() - 1).time));
        });
        // The same add answered in two shapes: data with commentV2 here, extendComment with
        // commentV1 below.
        post("/api/comment/addContentComment", r -> m("data", store.commentV2(addComment(r), r.viewer)));
        post("/api/comment/add", r -> m("extendComment", store.commentV1(addComment(r), r.viewer, true)));
        post("/api/comment/delete", r -> {
            User u = member(r);
            Comment c = store.comments.get(needLong(r, "commentId"));
            if (c == null || c.deleted) {
                throw new Fail(404, "评论不存在");
            }
            // Either the comment's author or the post's owner may delete it.
            if (c.authorId != u.id && store.posts.get(c.postId).authorId != u.id) {
                throw new Fail(403, "只能删除自己的评论或自己内容下的评论");
            }
            c.deleted = true;
            // Its COMMENT action is found by kind and time, since addComment gave both the same
            // time.
            store.actions.removeIf(a -> a.action.equals("COMMENT") && a.time == c.time);
            return m();
        });
        get("/api/comment/list", r -> {
            Post p = post(r, "contentId");
            // Top-level comments only; replies come from /api/comment/replies.
            return commentPage(filter(store.commentsOf(p.id), c -> c.parentId == null), r, "data");
        });
        get("/api/comment/hotComments", r -> {
            Post p = post(r, "contentId");
            List<Comment> list = filter(store.commentsOf(p.id), c -> c.parentId == null);
            Map<Long, Integer> score = new HashMap<>();
            for (Comment c : list) {
                // Score is funs plus the total reply count from commentEntity; comments scoring 0
                // are dropped, the rest sorted highest first (ties keep their order, as List.sort
                // is stable) and the top three returned.
                score.put(c.id, c.funs.size() + (Integer) store.commentEntity(c).get("replyCountTotal"));
            }
            list = first(filter(list, c -> score.get(c.id) > 0), list.size());
            list.sort((a, b) -> score.get(b.id) - score.get(a.id));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Comment c : first(list, 3)) {
                data.add(store.commentV1(c, r.viewer, true));
            }
            return m("data", data);
        });
        get("/api/comment/replies", r -> {
            long id = needLong(r, "commentId");
            Comment parent = store.comments.get(id);
            if (parent == null || parent.deleted) {
                throw new Fail(404, "评论不存在");
            }
            // Only direct replies of this comment, paged by offset like the list.
            return commentPage(filter(store.commentsOf(parent.postId), c -> Objects.equals(c.parentId, id)), r, "data");
        });
    }

    // ---- messages ----

    private Map<String, Object> messagePage(User me, Long queryTime, boolean system) {
        // system picks SYS_MSG messages or every other type; listed newest first and cut at
        // queryTime.
        List<Message> mine = filter(store.messages, m -> m.toUserId == me.id && m.type.equals("SYS_MSG") == system);
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<Message> page = first(filter(mine, m -> before(m.time, queryTime)), PAGE);
        List<Map<String, Object>> data = new ArrayList<>();
        // On the first page of the normal list, the user's last system message in store order
        // leads as a summary row carrying the number of unread system messages.
        if (!system && queryTime == null) {
            List<Message> sys = filter(store.messages, m -> m.toUserId == me.id && m.type.equals("SYS_MSG"));
            if (!sys.isEmpty()) {
                Map<String, Object> row = store.message(sys.get(sys.size() - 1), me);
                row.put("unreadCount", filter(sys, m -> m.unread).size());
                data.add(row);
            }
        }
        for (Message m : page) {
            data.add(store.message(m, me));
            // Listing marks a message read; the system summary row is not marked.
            m.unread = false;
        }
        String position = page.isEmpty() ? (queryTime == null ? null : s(queryTime)) : s(page.get(page.size() - 1).time);
        return m("data", m("dataList", data), "position", position);
    }

    private void messages() {
        get("/api/message/messageListVersion2", r -> messagePage(viewer(r), optLong(r, "queryTime"), false));
        get("/api/message/systemMessageListVersion2", r -> messagePage(viewer(r), optLong(r, "queryTime"), true));
        get("/api/message/getUnreadCount", r -> {
            User me = viewer(r);
            return m("data", m("totalUnreadCount", store.unreadCount(me.id)));
        });
        get("/api/message/activityMessageList", r -> {
            User me = viewer(r);
            Long max = optLong(r, "queryTime");
            // Reversed so the latest of store.messages comes first.
            List<Message> list = filter(store.messages, m -> m.toUserId == me.id && m.type.equals("ACTIVITY") && before(m.time, max));
            Collections.reverse(list);
            list = first(list, size(r, "size", PAGE));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Message m : list) {
                data.add(m("message", m("id", s(m.id), "messageType", m.type, "sentTime", s(m.time), "unread", m.unread,
                        "title", m.title, "content", m.content, "linkUrl", m.linkUrl, "toUserId", s(m.toUserId)),
                        "sender", m.fromUserId == null ? null : store.userEntity(store.users.get(m.fromUserId), me)));
            }
            // An empty page answers queryTime "-1", not null as the other lists do.
            return m("dataList", data, "queryTime", list.isEmpty() ? "-1" : s(list.get(list.size() - 1).time));
        });
        post("/api/message/markAsRead", r -> {
            User me = viewer(r);
            long id = needLong(r, "messageId");
            // Only the recipient can mark a message; another user's message id answers 404.
            List<Message> found = filter(store.messages, m -> m.id == id && m.toUserId == me.id);
            if (found.isEmpty()) {
                throw new Fail(404, "消息不存在");
            }
            found.get(0).unread = false;
            return m();
        });
        post("/api/message/flushAllUnread", r -> {
            User me = viewer(r);
            for (Message m : store.messages) {
                if (m.toUserId == me.id) {
                    m.unread = false;
                }
            }
            return m();
        });
        // This and the next route check their parameters and change nothing.
        post("/api/message/markAsDisplay", r -> {
            viewer(r);
            needLong(r, "id");
            return m();
        });
        post("/api/message/markAsReceivedForActivity", r -> {
            viewer(r);
            need(r, "relatedId");
            return m();
        });
        post("/api/message/markAsClickedForActivity", r -> {
            User me = viewer(r);
            // relatedId is taken as one of the viewer's message ids; an unknown id changes
            // nothing.
            long id = needLong(r, "relatedId");
            for (Message m : store.messages) {
                if (m.id == id && m.toUserId == me.id) {
                    m.unread = false;
                }
            }
            return m();
        });
    }

    // ---- discovery and search ----

    private Map<String, Object> topAd(Tag t) {
        return m("imageUrl", store.url(t.image), "title", t.name, "description", t.description, "protocol", "getfun://tag/" + t.id);
    }

    private Map<String, Object> channel(Channel c, User viewer) {
        return m("id", s(c.id), "name", c.name, "image", store.url(c.image), "collected", viewer != null && viewer.channels.contains(c.id));
    }

    private List<Post> byHeat(List<Post> list) {
        List<Post> out = new ArrayList<>(list);
        // Hotter first by store.heat; equal heat puts the larger id first, so the order is always
        // the same.
        out.sort((a, b) -> a.equals(b) ? 0 : Long.compare(store.heat(b), store.heat(a)) != 0 ? Long.compare(store.heat(b), store.heat(a)) : Long.compare(b.id, a.id));
        return out;
    }

    private Tag tag(Req r) {
        Tag t = store.tags.get(needLong(r, "tagId"));
        if (t == null) {
            throw new Fail(404, "标签不存在");
        }
        return t;
    }

    private Map<String, Object> search(Req r, boolean users, boolean contents, int page, int size) {
        String keyword = need(r, "keyword");
        String k = keyword.toLowerCase(Locale.ROOT);
        Map<String, Object> data = m();
        if (users) {
            // Case-insensitive substring match on nickname among store.listedUsers and on post
            // title among visible posts. page is 1-based: page 2 with size 15 starts at the 16th
            // match, and a start past the end gives an empty list.
            List<User> found = filter(store.listedUsers(r.viewer), u -> u.nickName.toLowerCase(Locale.ROOT).contains(k));
            int from = Math.min((page - 1) * size, found.size());
            data.put("searchUsers", authors(first(found.subList(from, found.size()), size), r.viewer));
        }
        if (contents) {
            List<Post> found = filter(store.visiblePosts(), p -> p.title != null && p.title.toLowerCase(Locale.ROOT).contains(k));
            int from = Math.min((page - 1) * size, found.size());
            data.put("searchContents", store.items(first(found.subList(from, found.size()), size), r.viewer));
        }
        return m("data", data);
    }

    private void countSearch(Req r) {
        // Counted only by userAndContent, so paging with moreUsers or moreContents doesn't count a
        // keyword again.
        store.searchCounts.merge(need(r, "keyword"), 1, Integer::sum);
    }

    private void discovery() {
        get("/api/channel/allChannels", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Channel c : store.channels.values()) {
                list.add(channel(c, r.viewer));
            }
            return m("data", list);
        });
        get("/api/channel/recommendedChannels", r -> {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Post p : store.visiblePosts()) {
                // Up to ten images in all, first from the root images of visible posts, then from
                // uploaded channel images; an image without a stored file, such as a URL, has
                // width and height 0.
                for (String key : store.root(p).images) {
                    StoredFile f = store.files.get(key);
                    if (images.size() < 10) {
                        images.add(m("url", store.url(key), "width", f == null ? 0 : f.width, "height", f == null ? 0 : f.height, "gif", store.isGif(key)));
                    }
                }
            }
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Channel c : store.channels.values()) {
                channels.add(channel(c, r.viewer));
                StoredFile f = store.files.get(c.image);
                if (images.size() < 10 && f != null) {
                    images.add(m("url", store.url(c.image), "width", f.width, "height", f.height, "gif", false));
                }
            }
            return m("data", m("images", images, "channels", channels));
        });
        post("/api/user/collectChannel", r -> {
            User u = member(r);
            List<String> ids = r.list("channelId[]");
            ids.addAll(r.list("channelId"));
            if (ids.isEmpty()) {
                throw new Fail(400, "至少选择一个频道");
            }
            for (String id : ids) {
                // Ids of 1 to 18 digits always fit a long, so parseLong can't fail; other text and
                // unknown channels give 404 after earlier ids of the request are already
                // collected.
                Channel c = id.matches("\\d{1,18}") ? store.channels.get(Long.parseLong(id)) : null;
                if (c == null) {
                    throw new Fail(404, "频道不存在: " + id);
                }
                u.channels.add(c.id);
            }
            return m();
        });
        get("/api/discovery", r -> {
            List<Tag> list = filter(store.tags.values(), t -> t.image != null);
            // Tags with an image, most posts first; the top five become ads, followed by the 50
            // hottest visible posts.
            list.sort(Comparator.comparingInt(t -> -store.postsOfTag(t.id).size()));
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Tag t : first(list, 5)) {
                ads.add(topAd(t));
            }
            return m("data", m("ads", ads, "contents", store.items(first(byHeat(store.visiblePosts()), 50), r.viewer)));
        });
        get("/api/discovery/channel", r -> {
            Channel c = store.channels.get(needLong(r, "channelId"));
            if (c == null) {
                throw new Fail(404, "频道不存在");
            }
            List<Map<String, Object>> channels = new ArrayList<>(), ads = new ArrayList<>();
            for (Channel o : store.channels.values()) {
                channels.add(channel(o, r.viewer));
            }
            for (String name : c.tags) {
                Tag t = store.tagByName(name, false);
                if (t != null && t.image != null) {
                    ads.add(topAd(t));
                }
            }
            // A post belongs to the channel when its tag's name is among the channel's tags.
            List<Post> posts = filter(store.visiblePosts(), p -> {
                Tag t = p.tagId == null ? null : store.tags.get(p.tagId);
                return t != null && c.tags.contains(t.name);
            });
            return m("data", m("currentChannel", channel(c, r.viewer), "channels", channels,
                    "contents", store.items(first(posts, 50), r.viewer), "ads", ads));
        });
        get("/api/discovery/recommendUsers", r -> {
            locate(r);
            return m("data", recommendUsers(rotate(r, store.recommendable(r.viewer), size(r, "size", 6), false), r.viewer));
        });
        get("/api/discovery/contents", r -> m("data", store.items(first(byHeat(store.visiblePosts()), 50), r.viewer)));
        get("/api/discovery/ranking/hourly", r -> {
            // Only posts whose time falls within the last hour (the last day below) by the system
            // clock, hottest first.
            long since = System.currentTimeMillis() - 3600_000L;
            return m("data", store.items(first(byHeat(filter(store.visiblePosts(), p -> p.time >= since)), 50), r.viewer));
        });
        get("/api/discovery/ranking/daily", r -> {
            long since = System.currentTimeMillis() - 86400_000L;
            return m("data", store.items(first(byHeat(filter(store.visiblePosts(), p -> p.time >= since)), 50), r.viewer));
        });
        get("/api/ranking/titledUserDailyRanking", r -> {
            long since = System.currentTimeMillis() - 86400_000L;
            Map<Long, Integer> gained = new HashMap<>();
            for (Action a : store.actions) {
                Post p = a.contentId == null ? null : store.posts.get(a.contentId);
                // A post's author gains a point for each action by someone else on it within the
                // last day, publish and forward excluded; the top 20 listed users rank by points.
                if (a.time >= since && p != null && p.authorId != a.userId && !a.action.equals("PUBLISH") && !a.action.equals("FORWARD")) {
                    gained.merge(p.authorId, 1, Integer::sum);
                }
            }
            List<User> ranked = filter(store.listedUsers(null), u -> gained.containsKey(u.id));
            ranked.sort((a, b) -> gained.get(b.id) - gained.get(a.id));
            return m("data", m("rankingItems", authors(first(ranked, 20), r.viewer)));
        });
        get("/api/search/frequentKeywords", r -> {
            List<Map.Entry<String, Integer>> list = new ArrayList<>(store.searchCounts.entrySet());
            // Most searched first, size keywords (10 by default).
            list.sort((a, b) -> b.getValue() - a.getValue());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, Integer> e : first(list, size(r, "size", 10))) {
                data.add(m("keyword", e.getKey(), "times", e.getValue()));
            }
            return m("data", data);
        });
        get("/api/search/userAndContent", r -> {
            countSearch(r);
            return search(r, true, true, 1, size(r, "size", 15));
        });
        get("/api/search/moreUsers", r -> search(r, true, false, size(r, "page", 1), size(r, "size", 15)));
        get("/api/search/moreContents", r -> search(r, false, true, size(r, "page", 1), size(r, "size", 15)));
        get("/api/tag/2_0", r -> {
            Tag t = tag(r);
            int count = size(r, "count", PAGE);
            List<Post> posts = store.postsOfTag(t.id);
            // LinkedHashSet keeps publishers in post order without repeats; the first five give
            // the avatars.
            Set<Long> publishers = new LinkedHashSet<>();
            for (Post p : posts) {
                publishers.add(p.authorId);
            }
            List<String> avatars = new ArrayList<>();
            for (Long id : first(new ArrayList<>(publishers), 5)) {
                avatars.add(store.url(store.users.get(id).avatar));
            }
            Map<String, Object> data = m("tag", m("name", t.name, "description", t.description, "frontImage", store.url(t.image),
                    "publisherCount", publishers.size(), "publisherAvatars", avatars), "ads", new ArrayList<>());
            if (bool(r, "hasHotContent")) {
                data.put("hotContents", store.items(first(byHeat(posts), count), r.viewer));
            }
            if (bool(r, "hasNewContent")) {
                List<Post> page = first(posts, count);
                data.put("newContents", store.items(page, r.viewer));
                data.put("newContentPosition", page.isEmpty() ? null : s(page.get(page.size() - 1).time));
            }
            return m("data", data);
        });
        get("/api/tag/2_0/hotContents", r -> m("data", store.items(first(byHeat(store.postsOfTag(tag(r).id)), size(r, "count", PAGE)), r.viewer)));
        get("/api/tag/2_0/newContents", r -> {
            Long max = optLong(r, "maxPublishTime");
            List<Post> page = first(filter(store.postsOfTag(tag(r).id), p -> before(p.time, max)), size(r, "count", PAGE));
            return m("data", store.items(page, r.viewer), "position", page.isEmpty() ? (max == null ? null : s(max)) : s(page.get(page.size() - 1).time));
        });
        get("/api/tag/2_0/publishers", r -> {
            Long max = optLong(r, "maxPublishTime");
            // putIfAbsent keeps each author's first post in list order, so an author appears once
            // with that post's time, which also gives the position.
            Map<Long, Long> latest = new LinkedHashMap<>();
            for (Post p : store.postsOfTag(tag(r).id)) {
                if (before(p.time, max)) {
                    latest.putIfAbsent(p.authorId, p.time);
                }
            }
            List<Map.Entry<Long, Long>> page = first(new ArrayList<>(latest.entrySet()), size(r, "count", PAGE));
            List<User> users = new ArrayList<>();
            for (Map.Entry<Long, Long> e : page) {
                users.add(store.users.get(e.getKey()));
            }
            return m("data", recommendUsers(users, r.viewer), "position", page.isEmpty() ? null : s(page.get(page.size() - 1).getValue()));
        });
    }

    // ---- tags, funs and interest groups of the earlier version ----

    private Group group(Req r) {
        Group g = store.groups.get(needLong(r, "groupId"));
        if (g == null) {
            throw new Fail(404, "群组不存在");
        }
        return g;
    }

    private Map<String, Object> groupPage(List<Group> list, Req r) {
        // The cursor is the id of the last group of the previous page (the app pages by it).
        Long cursor = optLong(r, "cursor");
        int offset = 0;
        // A cursor id not found leaves offset 0, so the first page comes again. Example: ids 5, 3,
        // 9 with size 2: no cursor gives 5 and 3 with queryTime 3; cursor 3 gives 9 and hasMore
        // false.
        for (int i = 0; cursor != null && i < list.size(); i++) {
            if (list.get(i).id == cursor) {
                offset = i + 1;
            }
        }
        List<Group> page = first(list.subList(offset, list.size()), size(r, "size", PAGE));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Group g : page) {
            data.add(store.group(g, r.viewer));
        }
        int next = offset + page.size();
        return m("dataList", data, "queryTime", next < list.size() ? s(page.get(page.size() - 1).id) : null,
                "hasMore", next < list.size(), "totalCount", list.size());
    }

    private long userParam(Req r) {
        Long id = optLong(r, "userId");
        // An explicit userId must exist; without one the viewer's own groups are meant.
        return id != null ? user(id).id : viewer(r).id;
    }

    private void tagsAndGroups() {
        get("/api/tag/hotTags", r -> {
            List<Tag> list = filter(store.tags.values(), t -> t.image != null);
            // Most posts first; each tag item carries up to six posts.
            list.sort(Comparator.comparingInt(t -> -store.postsOfTag(t.id).size()));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Tag t : list) {
                data.add(store.tagItem(t, r.viewer, 6));
            }
            return m("data", data);
        });
        get("/api/tag/detail", r -> m("data", store.tagItem(tag(r), r.viewer, PAGE)));
        get("/api/tag/contents", r -> {
            Tag t = tag(r);
            // requestTime is the time cursor here.
            Long max = optLong(r, "requestTime");
            List<Post> all = store.postsOfTag(t.id);
            List<Map<String, Object>> contents = new ArrayList<>();
            for (Post p : first(filter(all, p -> before(p.time, max)), size(r, "size", PAGE))) {
                contents.add(store.mainlist(p, r.viewer));
            }
            return m("data", m("contentCount", all.size(), "contents", contents));
        });
        get("/api/fun/allFuns", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement e : store.funs) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    // tagByName with true makes a tag for any name not yet known, so every fun and
                    // child has an id.
                    children.add(m("id", store.tagByName(c.getAsString(), true).id, "name", c.getAsString()));
                }
                String name = e.getAsJsonObject().get("name").getAsString();
                data.add(m("id", store.tagByName(name, true).id, "name", name, "children", children));
            }
            return m("data", data);
        });
        get("/api/fun/recommendFuns", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Tag t : store.tags.values()) {
                if (t.image != null) {
                    // imageUrl and the pictures key are the raw stored key; only the inner url
                    // goes through store.url.
                    Map<String, Object> tag = m("id", t.id, "name", t.name, "imageUrl", t.image);
                    data.add(m("tag", tag, "interestTag", tag, "pictures", m(t.image, m("url", store.url(t.image)))));
                }
            }
            return m("data", data);
        });
        get("/api/interestGroup/userGroups", r -> {
            long id = userParam(r);
            return groupPage(filter(store.groups.values(), g -> g.members.containsKey(id)), r);
        });
        get("/api/interestGroup/myGroups", r -> {
            long id = userParam(r);
            return groupPage(filter(store.groups.values(), g -> g.members.containsKey(id)), r);
        });
        get("/api/interestGroup/tagGroups", r -> {
            Tag t = tag(r);
            return groupPage(filter(store.groups.values(), g -> g.tags.contains(t.name)), r);
        });
        get("/api/interestGroup/nearbyGroups", r -> {
            locate(r);
            // Sent coordinates win, else the viewer's stored position; when only longitude is sent
            // the stored position isn't used and the request fails.
            Double lon = optDouble(r, "longitude"), lat = optDouble(r, "latitude");
            if (lon == null && r.viewer != null) {
                lon = r.viewer.longitude;
                lat = r.viewer.latitude;
            }
            if (lon == null || lat == null) {
                throw new Fail(400, "缺少位置 longitude/latitude");
            }
            double x = lon, y = lat;
            List<Group> list = new ArrayList<>(store.groups.values());
            // Nearest first; groups made without a location sit at 0, 0.
            list.sort(Comparator.comparingDouble(g -> Store.distanceKm(x, y, g.longitude, g.latitude)));
            return groupPage(list, r);
        });
        get("/api/interestGroup/recommendGroups", r -> {
            List<Group> list = filter(store.groups.values(), g -> r.viewer == null || !g.members.containsKey(r.viewer.id));
            // Groups the viewer hasn't joined, most members first.
            list.sort(Comparator.comparingInt(g -> -g.members.size()));
            return groupPage(list, r);
        });
        get("/api/interestGroup/search", r -> {
            String k = need(r, "keyword").toLowerCase(Locale.ROOT);
            return groupPage(filter(store.groups.values(), g -> g.name.toLowerCase(Locale.ROOT).contains(k)
                    || (g.description != null && g.description.toLowerCase(Locale.ROOT).contains(k))), r);
        });
        get("/api/interestGroup/info", r -> m("group", store.group(group(r), r.viewer)));
        get("/api/interestGroup/detail", r -> m("group", store.group(group(r), r.viewer)));
        get("/api/interestGroup/contents", r -> {
            Group g = group(r);
            // cursor is a time here, unlike the other group lists.
            Long max = optLong(r, "cursor");
            // A post sent to a group is listed in that group; another post, in each group of its author.
            List<Post> posts = first(filter(store.visiblePosts(), p -> (p.groupId == null ? g.members.containsKey(p.authorId) : p.groupId == g.id) && before(p.time, max)), size(r, "size", PAGE));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Post p : posts) {
                data.add(m("content", store.mainlist(p, r.viewer),
                        "operation", m("action", p.originalId == null ? "PUBLISH" : "FORWARD", "addTime", s(p.time), "groupId", s(g.id), "userId", s(p.authorId)),
                        "user", store.userEntity(store.users.get(p.authorId), r.viewer)));
            }
            return m("data", data);
        });
        get("/api/interestGroup/members", r -> {
            Group g = group(r);
            List<Map.Entry<Long, Long>> list = new ArrayList<>(g.members.entrySet());
            // cursor is an offset; queryTime is the next offset, null at the end.
            int offset = (int) Math.max(0, Optional.ofNullable(optLong(r, "cursor")).orElse(0L));
            List<Map.Entry<Long, Long>> page = first(list.subList(Math.min(offset, list.size()), list.size()), PAGE);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<Long, Long> e : page) {
                data.add(m("groupMember", m("checkinTime", s(e.getValue()), "groupId", g.id, "userId", e.getKey()),
                        "user", store.userEntity(store.users.get(e.getKey()), r.viewer)));
            }
            int next = offset + page.size();
            return m("dataList", data, "queryTime", next < list.size() ? String.valueOf(next) : null);
        });
        get("/api/interestGroup/hotTags", r -> {
            Group g = group(r);
            List<Map<String, Object>> data = new ArrayList<>();
            for (String name : g.tags) {
                Tag t = store.tagByName(name, false);
                if (t != null) {
                    data.add(store.tagItem(t, r.viewer, size(r, "size", 6)));
                }
            }
            return m("data", data);
        });
        post("/api/interestGroup/create", r -> {
            User u = member(r);
            Group g = new Group();
            // The id is taken before funId is checked. The owner becomes the first member, and the
            // image key is stored without imageKey's check.
            g.id = ++store.groupSeq;
            g.ownerId = u.id;
            g.name = need(r, "name");
            g.description = r.str("description");
            g.image = r.str("imageKey");
            g.address = r.str("address");
            g.latitude = Optional.ofNullable(optDouble(r, "latitude")).orElse(0.0);
            g.longitude = Optional.ofNullable(optDouble(r, "longitude")).orElse(0.0);
            Tag fun = store.tags.get(needLong(r, "funId"));
            if (fun == null) {
                throw new Fail(404, "兴趣不存在");
            }
            g.tags.add(fun.name);
            g.members.put(u.id, store.now());
            store.groups.put(g.id, g);
            return m("group", store.group(g, u));
        });
        post("/api/interestGroup/update", r -> {
            User u = member(r);
            Group g = group(r);
            if (g.ownerId != u.id) {
                throw new Fail(403, "只有群主能修改群组");
            }
            g.name = need(r, "name");
            // An absent description clears it.
            g.description = r.str("description");
            return m("group", store.group(g, u));
        });
        post("/api/interestGroup/join", r -> {
            User u = member(r);
            // Joining again keeps the first join time.
            group(r).members.putIfAbsent(u.id, store.now());
            return m();
        });
        post("/api/interestGroup/quit", r -> {
            User u = member(r);
            Group g = group(r);
            // The owner can't quit; a user who isn't a member gets 400.
            if (g.ownerId == u.id) {
                throw new Fail(403, "群主不能退出自己的群组");
            }
            if (g.members.remove(u.id) == null) {
                throw new Fail(400, "没有加入这个群组");
            }
            return m();
        });
    }
}
