// Stand-in server (stubs/server): replaces the Xtream-codes panel, the Stalker portal, the maker's backend
// and the stream/image hosts the app talks to, on one loopback port, answering from stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Paths (base {@code http://127.0.0.1:PORT/}):
 * <ul>
 * <li>Xtream-codes: {@code player_api.php}, {@code live|movie|series/U/P/ID.EXT}, {@code timeshift/U/P/MIN/yyyy-MM-dd:HH-mm/ID.ts}</li>
 * <li>Stalker: any path ending in {@code portal.php} or {@code load.php} (e.g. {@code stalker_portal/server/load.php}),
 * play links under {@code play/}</li>
 * <li>backend: {@code api/...}; images: any {@code *.png} by file name (e.g. {@code images/x.png}, {@code tmdb/t/p/original/x.png});
 * media: {@code media/...}; update files: {@code files/NAME}</li>
 * </ul>
 */
public final class StubServer {
    static final int DEFAULT_PORT = 8089;

    final Path data;
    final Map<String, Object> accounts, categories, live, radio, vod, series, epg, tmdb, shortcodes, update, media;
    final Xtream xtream = new Xtream(this);
    final Stalker stalker = new Stalker(this);
    final Backend backend = new Backend(this);
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        data = findData();
        accounts = load("accounts.json");
        categories = load("categories.json");
        live = load("live.json");
        radio = load("radio.json");
        vod = load("vod.json");
        series = load("series.json");
        epg = load("epg.json");
        tmdb = load("tmdb.json");
        shortcodes = load("shortcodes.json");
        update = load("update.json");
        media = load("media.json");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL that serves the XC panel, the Stalker portal (plus "stalker_portal/c/") and, with "api/", the backend. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Bodies posted to api/save_stream_info, in arrival order. */
    public List<Map<String, Object>> savedStreamInfo() {
        return backend.streamInfo;
    }

    /** Forms posted to api/save_device_entry (every one was refused), in arrival order. */
    public List<Map<String, String>> deviceEntries() {
        return backend.deviceEntries;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer s = start(port);
        System.out.println("stub server on " + s.baseUrl() + " (data " + s.data + ")");
    }

    private static Path findData() {
        String p = System.getProperty("stub.data");
        if (p != null) return Paths.get(p);
        for (String c : new String[]{"stubs/server/data", "data", "../data", "../../stubs/server/data"}) {
            if (Files.isRegularFile(Paths.get(c, "accounts.json"))) return Paths.get(c).toAbsolutePath().normalize();
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstub.data=DIR");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> load(String name) throws IOException {
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    /** Milliseconds each answer waits, as over the internet (-Dstub.latency; 0 in tests). */
    private static final long LATENCY = Long.getLong("stub.latency", 0);

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (LATENCY > 0) Thread.sleep(LATENCY);
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith("/player_api.php")) {
                xtream.api(ex, q);
            } else if (path.matches("/(live|movie|series|timeshift)/.*")) {
                xtream.stream(ex, path);
            } else if (path.endsWith("portal.php") || path.endsWith("load.php")) {
                stalker.api(ex, q);
            } else if (path.startsWith("/play/")) {
                stalker.play(ex, path, q);
            } else if (path.startsWith("/api/")) {
                backend.handle(ex, path.substring(5), q);
            } else if (path.endsWith(".png")) {
                // Any .png path is answered from data/img by its last segment alone. Folder parts
                // such as an image size are ignored, and equal file names share one image, whereas
                // a real image host serves each full path as its own resource.
                sendFile(ex, data.resolve("img").resolve(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.startsWith("/media/") && !path.contains("..")) {
                sendFile(ex, data.resolve(path.substring(1)));
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                sendFile(ex, data.resolve(path.substring(1)));
            } else if (path.equals("/") || path.endsWith("/c/") || path.endsWith("/c") || path.endsWith("/stalker_portal/")) {
                send(ex, 200, "text/html", "<html><body>Stub IPTV server (stubs/server)</body></html>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- shared helpers ----

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString(StandardCharsets.UTF_8);
        }
    }

    static void json(HttpExchange ex, int code, Object v) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(v));
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : b.length == 0 ? -1 : b.length);
        if (!head && b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
    }

    /** Sends a file, honouring a single "Range: bytes=a-b" as players ask for. */
    static void sendFile(HttpExchange ex, Path f) throws IOException {
        if (!Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] all = Files.readAllBytes(f);
        String n = f.getFileName().toString();
        String type = n.endsWith(".ts") ? "video/mp2t" : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".mp3") ? "audio/mpeg"
                : n.endsWith(".png") ? "image/png" : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).split("-", -1);
            long from = r[0].isEmpty() ? all.length - Long.parseLong(r[1]) : Long.parseLong(r[0]);
            long to = r[0].isEmpty() || r[1].isEmpty() ? all.length - 1 : Math.min(Long.parseLong(r[1]), all.length - 1);
            if (from >= all.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, "text/plain", "");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(all, (int) from, part, 0, part.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, all);
    }

    /** Sends the named media kind ("live", "movie", "radio") or, for ext m3u8, an HLS playlist over the stored segments. */
    @SuppressWarnings("unchecked")
    void sendMedia(HttpExchange ex, String kind, String ext) throws IOException {
        if ("m3u8".equals(ext)) {
            StringBuilder b = new StringBuilder("#EXTM3U\n# Stand-in HLS playlist from the stub server (stubs/server)\n#EXT-X-VERSION:3\n");
            List<Map<String, Object>> segs = (List<Map<String, Object>>) media.get("hls");
            double max = 0;
            for (Map<String, Object> s : segs) max = Math.max(max, ((Number) s.get("seconds")).doubleValue());
            b.append("#EXT-X-TARGETDURATION:").append((int) Math.ceil(max)).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
            // The playlist always starts at media sequence 0 and always ends with EXT-X-ENDLIST,
            // so even a live channel gets a finished, non-sliding list. A live HLS playlist under
            // the HLS standard leaves out ENDLIST and advances its sequence as segments roll.
            for (Map<String, Object> s : segs) b.append("#EXTINF:").append(s.get("seconds")).append(",\n/").append(s.get("uri")).append('\n');
            b.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", b.toString());
            return;
        }
        if ("ts".equals(ext) && !kind.equals("radio")) kind = "live";
        // One stored file per kind serves every live channel, every movie and every episode,
        // whatever id was asked for. A .ts request for a movie or episode gets the live file. A
        // real host streams each id's own content.
        sendFile(ex, data.resolve((String) media.get(kind)));
    }

    // ---- data access ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    static Map<String, Object> byId(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> m : l) if (String.valueOf(m.get("id")).equals(id)) return m;
        return null;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v instanceof Double && ((Double) v) % 1 == 0 ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : v == null || v.toString().isEmpty() ? 0 : Integer.parseInt(v.toString());
    }

    static boolean flag(Map<String, Object> m, String key) {
        return Boolean.TRUE.equals(m.get(key));
    }

    String img(String name) {
        return name == null || name.isEmpty() ? "" : baseUrl() + "images/" + name;
    }

    /** Items of one page (1-based) of size n. */
    static <T> List<T> page(List<T> all, int p, int n) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * n);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /** Movie or episode file ids known to the data, with what they play: {kind, ext, name}. */
    @SuppressWarnings("unchecked")
    Map<String, Object> vodFile(String fileId) {
        for (Map<String, Object> m : list(vod, "movies")) {
            for (Map<String, Object> f : list(m, "files")) if (str(f, "id").equals(fileId)) return Json.obj("movie", m, "file", f);
            for (Map<String, Object> s : list(m, "seasons"))
                for (Map<String, Object> e : list(s, "episodes"))
                    for (Map<String, Object> f : list(e, "files")) if (str(f, "id").equals(fileId)) return Json.obj("movie", m, "file", f);
        }
        return null;
    }

    /** Finds an episode by id in series.json: {series, season, episode}. */
    Map<String, Object> episode(String id) {
        for (Map<String, Object> s : list(series, "series"))
            for (Map<String, Object> se : list(s, "seasons"))
                for (Map<String, Object> e : list(se, "episodes")) if (str(e, "id").equals(id)) return Json.obj("series", s, "season", se, "episode", e);
        return null;
    }
}
