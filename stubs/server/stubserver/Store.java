// Stands in for the app's REST backend (which can't be had): the replacement server's in-memory
// data (users, tokens, posts, comments, follows, messages, groups, tags, stored files) and how it
// is rendered into the JSON shapes that the app's beans in com.quadatra.getfun.jsonbean read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** All state of the stand-in backend, guarded by synchronizing on the Store, and its renderers. */
final class Store {
    static final int PAGE = 20;

    static final class User {
        long id;
        String nickName, avatar, sex, description, mobile, password, deviceNo;
        String provinceId, cityId, collegeId, departmentId, enrollTime;
        Long birthday;
        boolean device, sexChanged, popupShown;
        long createTime;
        Double longitude, latitude;
        final Set<Long> channels = new LinkedHashSet<>();
        final Set<Long> pushAllowed = new HashSet<>();
        final Set<Long> disliked = new HashSet<>();
        final Map<String, String> pushTokens = new HashMap<>();
    }

    static final class VoteItem {
        long id;
        String image, title;
        final Map<Long, Long> voters = new LinkedHashMap<>();
    }

    static final class Post {
        long id, authorId, time;
        String type, title, address, status = "NORMAL";
        Double longitude, latitude;
        Long originalId, tagId;
        List<String> images = new ArrayList<>();
        List<VoteItem> voteItems = new ArrayList<>();
        String video, videoCover;
        long duration;
        // A link's url; an article's HTML and summary; the group it was posted to.
        String url, content, summary;
        Long groupId;
        final LinkedHashMap<Long, Long> funs = new LinkedHashMap<>();
        Map<String, String> atUserMap = new LinkedHashMap<>();
        int shareCount, forwardCount;
        long playCount;
    }

    static final class Comment {
        long id, postId, authorId, time;
        Long parentId;
        String content;
        boolean deleted;
        final Set<Long> funs = new HashSet<>();
        Map<String, String> atUserMap = new LinkedHashMap<>();
    }

    static final class Message {
        long id, toUserId, time;
        Long fromUserId, contentId, commentId;
        String type, title, content, linkUrl;
        boolean unread = true;
        int relatedUserCount = 1;
    }

    /** What a user did, for heat details and the idol action list. */
    static final class Action {
        long userId, time;
        String action;
        Long contentId, targetUserId;
    }

    static final class Tag {
        long id;
        String name, description, image;
    }

    static final class Channel {
        long id;
        String name, image;
        List<String> tags = new ArrayList<>();
    }

    static final class Group {
        long id, ownerId;
        String name, description, address, image;
        double longitude, latitude;
        List<String> tags = new ArrayList<>();
        final LinkedHashMap<Long, Long> members = new LinkedHashMap<>();
    }

    /** A live broadcast an operator started for a user (the VJ). */
    static final class Live {
        long vjId;
        String description, image;
    }

    static final class StoredFile {
        byte[] bytes;
        String contentType, hash;
        int width, height;
    }

    final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, Long> deviceUsers = new HashMap<>();
    /** "MOBILE:..", "WEIBO:..", "QQ:..", "WEIXIN:.." -> user id. */
    final Map<String, Long> accounts = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final TreeMap<Long, Post> posts = new TreeMap<>();
    final TreeMap<Long, Comment> comments = new TreeMap<>();
    /** follower -> (idol -> follow time). */
    final Map<Long, LinkedHashMap<Long, Long>> idols = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Action> actions = new ArrayList<>();
    final Map<Long, Tag> tags = new LinkedHashMap<>();
    final Map<Long, Channel> channels = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final List<Live> lives = new ArrayList<>();
    /** The in-flow ad an operator placed in the home feed: its image and the link a tap opens. */
    String adImage, adProtocol;
    final List<Map<String, Object>> colleges = new ArrayList<>();
    final Map<String, String> places = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    final Map<String, Long> qrLogins = new HashMap<>();
    final Map<String, Integer> recommendOffsets = new HashMap<>();
    String startImage, startLink;
    boolean openLivePage;
    long userSeq = 1000, postSeq, commentSeq, messageSeq, itemSeq, tagSeq = 100;
    long groupSeq = 100;
    private long lastTime;
    /** Scheme, host and port of the request being served, for absolute file urls. */
    String base = "http://127.0.0.1";

    /** Milliseconds, strictly increasing, so times work as paging cursors. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    String randomToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- seed ----

    void loadSeed(Reader reader) throws IOException {
        JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            putFile(e.getKey(), solidPng(o.get("w").getAsInt(), o.get("h").getAsInt(), o.get("color").getAsString()), "image/png");
        }
        JsonObject start = seed.getAsJsonObject("startupImage");
        startImage = start.get("image").getAsString();
        startLink = str(start, "linkUrl");
        openLivePage = start.has("openLivePage") && start.get("openLivePage").getAsBoolean();
        for (JsonElement e : seed.getAsJsonArray("provinces")) {
            JsonObject p = e.getAsJsonObject();
            places.put(p.get("id").getAsString(), p.get("name").getAsString());
            for (JsonElement c : p.getAsJsonArray("cities")) {
                places.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("name").getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("colleges")) {
            JsonObject c = e.getAsJsonObject();
            colleges.add(Json.m("id", c.get("id").getAsString(), "name", c.get("name").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            JsonObject o = e.getAsJsonObject();
            Tag t = new Tag();
            t.id = o.get("id").getAsLong();
            t.name = o.get("name").getAsString();
            t.description = str(o, "description");
            t.image = str(o, "image");
            tags.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = o.get("id").getAsLong();
            c.name = o.get("name").getAsString();
            c.image = str(o, "image");
            for (JsonElement t : o.getAsJsonArray("tags")) {
                c.tags.add(t.getAsString());
            }
            channels.put(c.id, c);
        }
        funs = seed.getAsJsonArray("funs");
        long t0 = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.nickName = str(o, "nickName");
            u.avatar = str(o, "avatar");
            u.sex = str(o, "sex");
            u.description = str(o, "description");
            u.mobile = str(o, "mobile");
            u.provinceId = str(o, "provinceId");
            u.cityId = str(o, "cityId");
            u.collegeId = str(o, "collegeId");
            if (o.has("longitude")) {
                u.longitude = o.get("longitude").getAsDouble();
                u.latitude = o.get("latitude").getAsDouble();
            }
            u.createTime = t0;
            users.put(u.id, u);
            if (u.mobile != null) {
                accounts.put("MOBILE:" + u.mobile, u.id);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = o.get("id").getAsLong();
            g.ownerId = o.get("ownerId").getAsLong();
            g.name = o.get("name").getAsString();
            g.description = str(o, "description");
            g.address = str(o, "address");
            g.image = str(o, "image");
            g.longitude = o.get("longitude").getAsDouble();
            g.latitude = o.get("latitude").getAsDouble();
            for (JsonElement t : o.getAsJsonArray("tags")) {
                g.tags.add(t.getAsString());
            }
            for (JsonElement m : o.getAsJsonArray("members")) {
                g.members.put(m.getAsLong(), now());
            }
            groups.put(g.id, g);
        }
    }

    JsonArray funs = new JsonArray();

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static byte[] solidPng(int w, int h, String color) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    StoredFile putFile(String key, byte[] bytes, String contentType) {
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.hash = Json.sha1(bytes);
        f.contentType = contentType;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader r = readers.next();
                r.setInput(in);
                f.width = r.getWidth(0);
                f.height = r.getHeight(0);
                if (contentType == null || contentType.startsWith("application/octet")) {
                    f.contentType = "image/" + r.getFormatName().toLowerCase(Locale.ROOT);
                }
                r.dispose();
            }
        } catch (IOException | RuntimeException ignored) {
            // not an image: stored as is, with no size
        }
        files.put(key, f);
        return f;
    }

    // ---- lookups ----

    User newUser() {
        User u = new User();
        u.id = ++userSeq;
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    String[] issueTokens(User u) {
        String access = randomToken(), refresh = randomToken();
        accessTokens.put(access, u.id);
        refreshTokens.put(refresh, u.id);
        return new String[]{access, refresh};
    }

    void dropTokens(long userId) {
        accessTokens.values().removeIf(id -> id == userId);
        refreshTokens.values().removeIf(id -> id == userId);
    }

    boolean follows(User viewer, long idolId) {
        return viewer != null && idols.getOrDefault(viewer.id, new LinkedHashMap<>()).containsKey(idolId);
    }

    Map<Long, Long> idolsOf(long userId) {
        return idols.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** follower id -> follow time, oldest first. */
    LinkedHashMap<Long, Long> followersOf(long userId) {
        List<long[]> list = new ArrayList<>();
        for (Map.Entry<Long, LinkedHashMap<Long, Long>> e : idols.entrySet()) {
            Long t = e.getValue().get(userId);
            if (t != null) {
                list.add(new long[]{e.getKey(), t});
            }
        }
        list.sort(Comparator.comparingLong(a -> a[1]));
        LinkedHashMap<Long, Long> out = new LinkedHashMap<>();
        for (long[] a : list) {
            out.put(a[0], a[1]);
        }
        return out;
    }

    boolean visible(Post p) {
        return p != null && "NORMAL".equals(p.status);
    }

    Post root(Post p) {
        Post r = p;
        while (r.originalId != null && posts.containsKey(r.originalId)) {
            r = posts.get(r.originalId);
        }
        return r;
    }

    List<Post> visiblePosts() {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.descendingMap().values()) {
            if (visible(p)) {
                out.add(p);
            }
        }
        return out;
    }

    List<Comment> commentsOf(long postId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId == postId && !c.deleted) {
                out.add(c);
            }
        }
        return out;
    }

    int voteCount(Post p) {
        int n = 0;
        for (VoteItem v : root(p).voteItems) {
            n += v.voters.size();
        }
        return n;
    }

    long heat(Post p) {
        return p.funs.size() + commentsOf(p.id).size() + p.forwardCount + p.shareCount + (p.originalId == null ? voteCount(p) : 0);
    }

    int contentCount(long userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.authorId == userId && visible(p)) {
                n++;
            }
        }
        return n;
    }

    void addAction(long userId, String action, Long contentId, Long targetUserId) {
        Action a = new Action();
        a.userId = userId;
        a.action = action;
        a.contentId = contentId;
        a.targetUserId = targetUserId;
        a.time = now();
        actions.add(a);
    }

    /** A message for toUserId, unless the actor is that user. */
    Message addMessage(long toUserId, Long fromUserId, String type, Long contentId, Long commentId) {
        if (fromUserId != null && fromUserId == toUserId) {
            return null;
        }
        Message m = new Message();
        m.id = ++messageSeq;
        m.toUserId = toUserId;
        m.fromUserId = fromUserId;
        m.type = type;
        m.contentId = contentId;
        m.commentId = commentId;
        m.time = now();
        messages.add(m);
        return m;
    }

    long unreadCount(long userId) {
        long n = 0;
        for (Message m : messages) {
            if (m.toUserId == userId && m.unread) {
                n++;
            }
        }
        return n;
    }

    private static final Pattern MENTION = Pattern.compile("@([^\\s@:：,，]+)");

    /** The "@nick" mentions in text that name users: nick -> user id. */
    Map<String, String> mentions(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null) {
            return out;
        }
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            for (User u : users.values()) {
                if (m.group(1).equals(u.nickName)) {
                    out.put(u.nickName, String.valueOf(u.id));
                }
            }
        }
        return out;
    }

    Tag tagByName(String name, boolean create) {
        for (Tag t : tags.values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        if (!create) {
            return null;
        }
        Tag t = new Tag();
        t.id = ++tagSeq;
        t.name = name;
        tags.put(t.id, t);
        return t;
    }

    List<Post> postsOfTag(long tagId) {
        List<Post> out = new ArrayList<>();
        for (Post p : visiblePosts()) {
            if (p.tagId != null && p.tagId == tagId) {
                out.add(p);
            }
        }
        return out;
    }

    /** Users that can be shown to others: not device users, not the viewer. */
    List<User> listedUsers(User viewer) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.device && u.nickName != null && (viewer == null || u.id != viewer.id)) {
                out.add(u);
            }
        }
        return out;
    }

    static double distanceKm(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- rendering ----

    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) {
            return null;
        }
        return keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://") ? keyOrUrl : base + "/files/" + keyOrUrl;
    }

    boolean isGif(String key) {
        StoredFile f = files.get(key);
        return f != null && "image/gif".equals(f.contentType);
    }

    static String s(long v) {
        return String.valueOf(v);
    }

    Map<String, Object> author(User u, User viewer) {
        if (u == null) {
            return null;
        }
        return Json.m("id", s(u.id), "nickName", u.nickName, "avatar", url(u.avatar), "description", u.description,
                "followerCount", followersOf(u.id).size(), "titles", new ArrayList<>(),
                "followed", follows(viewer, u.id), "receivePush", viewer != null && viewer.pushAllowed.contains(u.id));
    }

    Map<String, Object> userEntity(User u, User viewer) {
        if (u == null) {
            return null;
        }
        String province = u.provinceId == null ? null : places.get(u.provinceId);
        String city = u.cityId == null ? null : places.get(u.cityId);
        String address = province == null ? null : (city == null || city.equals(province) ? province : province + " " + city);
        String college = null;
        for (Map<String, Object> c : colleges) {
            if (c.get("id").equals(u.collegeId)) {
                college = (String) c.get("name");
            }
        }
        String age = null;
        if (u.birthday != null && u.birthday != 0) {
            Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
            b.setTimeInMillis(u.birthday);
            int years = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                years--;
            }
            age = String.valueOf(Math.max(years, 0));
        }
        return Json.m("id", s(u.id), "nickName", u.nickName, "avatar", url(u.avatar), "description", u.description,
                "sex", u.sex, "age", age, "birthday", u.birthday == null ? null : s(u.birthday), "address", address,
                "provinceId", u.provinceId, "provinceName", province, "cityId", u.cityId, "cityName", city,
                "college", college, "collegeId", u.collegeId, "collegeName", college, "enrollTime", u.enrollTime,
                "contentCount", contentCount(u.id), "followerCount", followersOf(u.id).size(), "idolCount", idolsOf(u.id).size(),
                "titles", new ArrayList<>(), "followed", follows(viewer, u.id), "canUpdateSex", !u.sexChanged);
    }

    Map<String, Object> content(Post p, User viewer) {
        Post r = root(p);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String key : r.images) {
            images.add(Json.m("url", url(key), "gif", isGif(key)));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        String supportItemId = null;
        for (VoteItem v : r.voteItems) {
            items.add(Json.m("id", s(v.id), "image", url(v.image), "title", v.title, "supportCount", v.voters.size()));
            if (viewer != null && v.voters.containsKey(viewer.id)) {
                supportItemId = s(v.id);
            }
        }
        String cover = !r.images.isEmpty() ? r.images.get(0) : !r.voteItems.isEmpty() ? r.voteItems.get(0).image : r.videoCover;
        StoredFile f = cover == null ? null : files.get(cover);
        return Json.m("id", s(p.id), "type", r.type, "status", p.status, "title", p.title, "address", p.address,
                "image", url(cover), "imageWidth", f == null ? 0 : f.width, "imageHeight", f == null ? 0 : f.height,
                "gif", cover != null && isGif(cover), "createTime", s(p.time), "publishTime", s(p.time),
                "heatCount", s(heat(p)), "commentCount", commentsOf(p.id).size(), "funCount", p.funs.size(),
                "playCount", p.playCount, "supportCount", voteCount(p), "funned", viewer != null && p.funs.containsKey(viewer.id),
                "supported", supportItemId != null, "supportItemId", supportItemId, "atUserMap", p.atUserMap, "content", r.content,
                "images", images, "voteItems", items, "videoItems", r.video == null ? new ArrayList<>()
                        : List.of(Json.m("videoUrl", url(r.video), "image", url(cover), "width", f == null ? 0 : f.width,
                        "height", f == null ? 0 : f.height, "duration", r.duration)));
    }

    /** A feed item (JSONContentList.ContentEntity) with the latest three comments. */
    Map<String, Object> item(Post p, User viewer) {
        List<Map<String, Object>> latest = new ArrayList<>();
        List<Comment> cs = commentsOf(p.id);
        for (int i = cs.size() - 1; i >= 0 && latest.size() < 3; i--) {
            latest.add(commentV2(cs.get(i), viewer));
        }
        boolean mine = viewer != null && (viewer.id == p.authorId || follows(viewer, p.authorId));
        Post r = root(p);
        return Json.m("type", r.type, "source", mine ? "FOLLOW" : "RECOMMEND", "content", content(p, viewer),
                "author", author(users.get(p.authorId), viewer),
                "originalAuthor", r == p ? null : author(users.get(r.authorId), viewer), "comments", latest);
    }

    List<Map<String, Object>> items(List<Post> list, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : list) {
            out.add(item(p, viewer));
        }
        return out;
    }

    Map<String, Object> commentEntity(Comment c) {
        int replies = 0;
        for (Comment o : comments.values()) {
            if (!o.deleted && o.parentId != null && o.parentId == c.id) {
                replies++;
            }
        }
        return Json.m("id", s(c.id), "content", c.content, "createTime", s(c.time), "funCount", c.funs.size(),
                "replyCountTotal", replies, "atUserMap", c.atUserMap);
    }

    /** JSONContentList.CommentEntity: the comment, its author and the author it answers. */
    Map<String, Object> commentV2(Comment c, User viewer) {
        Comment parent = c.parentId == null ? null : comments.get(c.parentId);
        return Json.m("comment", commentEntity(c), "author", author(users.get(c.authorId), viewer),
                "relatedAuthor", parent == null ? null : author(users.get(parent.authorId), viewer));
    }

    /** JSONCommentList.Comment of the earlier version, with its parent and first replies. */
    Map<String, Object> commentV1(Comment c, User viewer, boolean withRelations) {
        Map<String, Object> m = Json.m("comment", commentEntity(c), "user", userEntity(users.get(c.authorId), viewer),
                "loginUserHasFuned", viewer != null && c.funs.contains(viewer.id));
        if (withRelations) {
            Comment parent = c.parentId == null ? null : comments.get(c.parentId);
            if (parent != null) {
                m.put("parent", commentV1(parent, viewer, false));
            }
            List<Map<String, Object>> children = new ArrayList<>();
            for (Comment o : comments.values()) {
                if (!o.deleted && o.parentId != null && o.parentId == c.id && children.size() < 3) {
                    children.add(commentV1(o, viewer, false));
                }
            }
            m.put("children", children);
        }
        return m;
    }

    Map<String, Object> picture(String key) {
        return Json.m("storeKey", key, "url", url(key));
    }

    /** JSONMainList.MainlistData of the earlier version: pictures are keyed by their store keys. */
    Map<String, Object> mainlist(Post p, User viewer) {
        Post r = root(p);
        Map<String, Object> pictures = new LinkedHashMap<>();
        for (String key : r.images) {
            pictures.put(key, picture(key));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        String voted = null;
        for (VoteItem v : r.voteItems) {
            pictures.put(v.image, picture(v.image));
            items.add(Json.m("id", s(v.id), "contentId", s(r.id), "imageUrl", v.image, "title", v.title, "supportCount", v.voters.size()));
            if (viewer != null && v.voters.containsKey(viewer.id)) {
                voted = s(v.id);
            }
        }
        String cover = !r.images.isEmpty() ? r.images.get(0) : !r.voteItems.isEmpty() ? r.voteItems.get(0).image : null;
        // A link's summary would be its page's; none is fetched here.
        Map<String, Object> summary = Json.m("type", r.type, "id", s(p.id), "title", p.title,
                "summary", r.url != null || r.summary != null ? r.summary : p.title, "url", r.url,
                "image", cover, "imageUrl", cover, "pictureSummary", new ArrayList<>(r.images), "voteItems", items,
                "hasVideo", false, "end", false, "delivered", false);
        List<Map<String, Object>> comments = new ArrayList<>();
        List<Comment> cs = commentsOf(p.id);
        for (int i = cs.size() - 1; i >= 0 && comments.size() < 3; i--) {
            comments.add(Json.m("comment", commentEntity(cs.get(i)), "user", userEntity(users.get(cs.get(i).authorId), viewer)));
        }
        Tag tag = r.tagId == null ? null : tags.get(r.tagId);
        Map<String, Object> statuses = Json.m(
                "FUN", Json.m("count", p.funs.size(), "relatedId", viewer != null && p.funs.containsKey(viewer.id) ? s(viewer.id) : null),
                "COMMENT", Json.m("count", cs.size()), "FORWARD", Json.m("count", p.forwardCount),
                "SHARE", Json.m("count", p.shareCount), "VIEW", Json.m("count", p.playCount),
                "SPECIAL", Json.m("count", voteCount(p), "relatedId", voted));
        return Json.m("content", content(p, viewer), "user", userEntity(users.get(p.authorId), viewer),
                "contentSummary", summary, "tags", tag == null ? new ArrayList<>() : List.of(Json.m("id", s(tag.id), "name", tag.name)),
                "comments", comments, "pictures", pictures, "actionStatuses", statuses,
                "followed", follows(viewer, p.authorId));
    }

    /** JSONContentList.RecommendUser: a user and a few of that user's contents. */
    Map<String, Object> recommendUser(User u, User viewer) {
        List<Map<String, Object>> contents = new ArrayList<>();
        for (Post p : visiblePosts()) {
            if (p.authorId == u.id && contents.size() < 3) {
                Map<String, Object> c = content(p, viewer);
                contents.add(Json.m("id", c.get("id"), "image", c.get("image")));
            }
        }
        return Json.m("user", author(u, viewer), "contents", contents);
    }

    /** Users the viewer does not follow, those with more followers and posts first. */
    List<User> recommendable(User viewer) {
        List<User> out = new ArrayList<>();
        for (User u : listedUsers(viewer)) {
            if (!follows(viewer, u.id)) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparingInt((User u) -> -(followersOf(u.id).size() * 10 + contentCount(u.id))).thenComparingLong(u -> u.id));
        return out;
    }

    Map<String, Object> tagItem(Tag t, User viewer, int count) {
        List<Map<String, Object>> contents = new ArrayList<>();
        Map<String, Object> pictures = new LinkedHashMap<>();
        for (Post p : postsOfTag(t.id)) {
            if (contents.size() < count) {
                contents.add(mainlist(p, viewer));
            }
        }
        if (t.image != null) {
            pictures.put(t.image, picture(t.image));
        }
        return Json.m("tag", Json.m("id", s(t.id), "name", t.name), "contents", contents,
                "hotTag", Json.m("imageUrl", t.image), "pictures", pictures);
    }

    Map<String, Object> group(Group g, User viewer) {
        List<String> tagNames = g.tags;
        List<Map<String, Object>> tagList = new ArrayList<>();
        for (String n : tagNames) {
            tagList.add(Json.m("name", n));
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (Long id : g.members.keySet()) {
            if (members.size() < 5 && users.containsKey(id)) {
                members.add(userEntity(users.get(id), viewer));
            }
        }
        String distance = null;
        if (viewer != null && viewer.longitude != null) {
            distance = String.format(Locale.ROOT, "%.0f", distanceKm(viewer.longitude, viewer.latitude, g.longitude, g.latitude) * 1000);
        }
        return Json.m("interestGroup", Json.m("id", s(g.id), "userId", s(g.ownerId), "name", g.name,
                        "description", g.description, "address", g.address, "completeImgUrl", url(g.image),
                        "memberCount", s(g.members.size())),
                "tagList", tagList, "memberList", members, "user", userEntity(users.get(g.ownerId), viewer),
                "distance", distance, "loginUserJoined", viewer != null && g.members.containsKey(viewer.id),
                "loginUserCreated", viewer != null && g.ownerId == viewer.id, "loginUserCheckin", false);
    }

    /** JSONMessageMsgList.JSONMsgListData for one message. */
    Map<String, Object> message(Message m, User viewer) {
        User from = m.fromUserId == null ? null : users.get(m.fromUserId);
        Post p = m.contentId == null ? null : posts.get(m.contentId);
        Comment c = m.commentId == null ? null : comments.get(m.commentId);
        return Json.m("messageType", m.type, "unreadCount", m.unread ? 1 : 0,
                "message", Json.m("id", s(m.id), "messageType", m.type, "title", m.title, "content", m.content,
                        "linkUrl", m.linkUrl, "sentTime", s(m.time), "relatedUserCount", m.relatedUserCount),
                "relatedData", Json.m("user", author(from, viewer), "content", p == null ? null : content(p, viewer),
                        "comment", c == null ? null : commentEntity(c), "hasBroadcasting", false),
                "sender", author(from, viewer));
    }

    static String month(long time) {
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date(time));
    }
}
