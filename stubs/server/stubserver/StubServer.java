// Stands in for the app's REST backend (which can't be had): a small working replacement that
// serves the /api paths the app calls on 127.0.0.1, keeps in memory what it is sent (users,
// posts, comments, follows, messages, uploaded files) and answers reads from that.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend stand-in. {@code new StubServer().start(0)} binds a free loopback port and
 * returns it; the app's base url is then {@code http://127.0.0.1:<port>/}. Seed data (users,
 * channels, tags, funs, colleges, groups, the startup image) comes from seed.json beside this
 * class: on the class path, at the path in the system property {@code stubserver.seed}, or at
 * stubs/server/stubserver/seed.json under the working directory or one of its parents.
 */
public class StubServer {
    private final Store store = new Store();
    private final Api api = new Api(store);
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        try (Reader reader = seed()) {
            synchronized (store) {
                store.loadSeed(reader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Reader seed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        String property = System.getProperty("stubserver.seed");
        if (property != null) {
            return Files.newBufferedReader(Paths.get(property), StandardCharsets.UTF_8);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/stubserver/seed.json");
            if (Files.isRegularFile(p)) {
                return Files.newBufferedReader(p, StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed.json not found (class path, -Dstubserver.seed, or stubs/server/stubserver/ above the working directory)");
    }

    /** Starts serving on 127.0.0.1 at port (0 = a free port) and returns the port bound. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The code that /api/authorize/sendMobileCode last issued for mobile (a real server texts it). */
    public String lastVerifyCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /**
     * The operators' console: sends toUserId a message of type SYS_MSG (system) or ACTIVITY from
     * the account fromUserId, as a real server's staff would; returns its id.
     */
    public long sendOperatorMessage(long fromUserId, long toUserId, String type, String title, String content,
                                    String linkUrl) {
        synchronized (store) {
            Store.Message m = store.addMessage(toUserId, fromUserId, type, null, null);
            m.title = title;
            m.content = content;
            m.linkUrl = linkUrl;
            return m.id;
        }
    }

    /** The id of the newest message to the user, which the push a real server sends for it names. */
    public long lastMessageId(long toUserId) {
        synchronized (store) {
            long id = 0;
            for (Store.Message m : store.messages) {
                if (m.toUserId == toUserId) {
                    id = m.id;
                }
            }
            return id;
        }
    }

    /** The operators' console: places the home feed's in-flow ad, an uploaded image key or url and its link. */
    public void addAdvert(String image, String protocol) {
        synchronized (store) {
            store.adImage = image;
            store.adProtocol = protocol;
        }
    }

    /** The operators' console: starts a live broadcast by the user vjId, with its cover image key or url. */
    public void startLive(long vjId, String description, String image) {
        synchronized (store) {
            Store.Live l = new Store.Live();
            l.vjId = vjId;
            l.description = description;
            l.image = image;
            store.lives.add(l);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + port + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        Api.Reply reply;
        try {
            Api.Req req = read(ex);
            synchronized (store) {
                String host = ex.getRequestHeaders().getFirst("Host");
                store.base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host);
                reply = api.handle(req);
            }
        } catch (Exception e) {
            reply = Api.Reply.json(500, Json.envelope(500, "服务器错误: " + e));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Api.Req read(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = r.header("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(r, body, type);
        }
        return r;
    }

    private static void form(Api.Req r, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** Splits a multipart/form-data body into fields (params) and files. */
    private static void multipart(Api.Req r, byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headerEnd + 4, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, dataEnd);
            String name = null, fileType = null;
            boolean isFile = false;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    isFile = attribute(line, "filename") != null;
                } else if (lower.startsWith("content-type:")) {
                    fileType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (isFile) {
                    r.files.put(name, data);
                    r.fileTypes.put(name, fileType);
                } else {
                    r.params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
