// Stand-in Xtream-codes panel for the stub server (stubs/server): replaces player_api.php and the
// live/movie/series/timeshift stream paths of a real panel, answering from data/*.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static stubserver.StubServer.*;

final class Xtream {
    private final StubServer s;
    private final Epg epg;

    Xtream(StubServer s) {
        this.s = s;
        this.epg = new Epg(s);
    }

    private Map<String, Object> account(String user, String pass) {
        for (Map<String, Object> a : list(s.accounts, "xc"))
            if (str(a, "username").equals(user) && str(a, "password").equals(pass)) return a;
        return null;
    }

    void api(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> a = account(q.getOrDefault("username", ""), q.getOrDefault("password", ""));
        if (a == null) {
            json(ex, 200, Json.obj("user_info", Json.obj("auth", 0)));
            return;
        }
        String action = q.getOrDefault("action", "");
        String cat = q.get("category_id");
        switch (action) {
            case "":
                json(ex, 200, login(a));
                break;
            case "get_live_categories":
                json(ex, 200, categories("live"));
                break;
            case "get_vod_categories":
                json(ex, 200, categories("vod"));
                break;
            case "get_series_categories":
                json(ex, 200, categories("series"));
                break;
            case "get_live_streams":
                json(ex, 200, liveStreams(cat));
                break;
            case "get_vod_streams":
                json(ex, 200, vodStreams(cat));
                break;
            case "get_vod_info":
                json(ex, 200, vodInfo(q.getOrDefault("vod_id", "")));
                break;
            case "get_series":
                json(ex, 200, seriesList(cat));
                break;
            case "get_series_info":
                json(ex, 200, seriesInfo(q.getOrDefault("series_id", "")));
                break;
            case "get_short_epg":
                json(ex, 200, shortEpg(q.getOrDefault("stream_id", ""), Integer.parseInt(q.getOrDefault("limit", "4"))));
                break;
            case "get_simple_data_table":
                json(ex, 200, dataTable(q.getOrDefault("stream_id", "")));
                break;
            default:
                json(ex, 200, new ArrayList<>());
        }
    }

    private Map<String, Object> login(Map<String, Object> a) {
        Map<String, Object> u = Json.obj("username", str(a, "username"), "password", str(a, "password"), "message", "",
                "auth", 1, "status", str(a, "status"), "exp_date", a.get("exp_date"), "is_trial", str(a, "is_trial"),
                "active_cons", "0", "created_at", str(a, "created_at"), "max_connections", str(a, "max_connections"),
                "allowed_output_formats", List.of("m3u8", "ts"));
        long now = Epg.now();
        Map<String, Object> si = Json.obj("url", "127.0.0.1", "port", String.valueOf(s.port()), "https_port", "",
                "server_protocol", "http", "rtmp_port", "", "timezone", TimeZone.getDefault().getID(),
                "timestamp_now", now, "time_now", Epg.fmt("yyyy-MM-dd HH:mm:ss", now));
        return Json.obj("user_info", u, "server_info", si);
    }

    private List<Object> categories(String kind) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : list(s.categories, kind))
            l.add(Json.obj("category_id", str(c, "id"), "category_name", str(c, "name"), "parent_id", 0));
        return l;
    }

    private List<Object> liveStreams(String cat) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : list(s.live, "channels")) {
            if (cat != null && !cat.equals(str(c, "category_id"))) continue;
            int days = num(c, "archive_days");
            // added is one fixed timestamp for every channel and radio station, not each one's own
            // time of adding.
            l.add(Json.obj("num", num(c, "num"), "name", str(c, "name"), "stream_type", "live", "stream_id", num(c, "id"),
                    "stream_icon", s.img(str(c, "logo")), "epg_channel_id", "ch" + num(c, "id") + ".stub", "added", "1700000000",
                    "category_id", str(c, "category_id"), "custom_sid", "", "tv_archive", days > 0 ? 1 : 0,
                    "direct_source", "", "tv_archive_duration", days));
        }
        for (Map<String, Object> r : list(s.radio, "stations")) {
            if (cat != null && !cat.equals(str(r, "category_id"))) continue;
            l.add(Json.obj("num", 100 + num(r, "num"), "name", str(r, "name"), "stream_type", "radio_streams", "stream_id", num(r, "id"),
                    "stream_icon", s.img(str(r, "logo")), "epg_channel_id", null, "added", "1700000000",
                    "category_id", str(r, "category_id"), "custom_sid", "", "tv_archive", 0, "direct_source", "", "tv_archive_duration", 0));
        }
        return l;
    }

    private List<Object> vodStreams(String cat) {
        List<Object> l = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> m : list(s.vod, "movies")) {
            if (flag(m, "stalker_only") || cat != null && !cat.equals(str(m, "category_id"))) continue;
            double r = ((Number) m.get("rating")).doubleValue();
            l.add(Json.obj("num", ++n, "name", str(m, "name"), "stream_type", "movie", "stream_id", num(m, "id"),
                    "stream_icon", s.img(str(m, "poster")), "rating", str(m, "rating"), "rating_5based", Math.round(r * 5) / 10.0,
                    "added", str(m, "added"), "category_id", str(m, "category_id"), "container_extension", str(m, "ext"),
                    "custom_sid", "", "direct_source", ""));
        }
        return l;
    }

    private Map<String, Object> vodInfo(String id) {
        Map<String, Object> m = byId(list(s.vod, "movies"), id);
        if (m == null || flag(m, "stalker_only")) return Json.obj("info", new ArrayList<>(), "movie_data", new ArrayList<>());
        int min = num(m, "duration_min");
        Map<String, Object> info = Json.obj("tmdb_id", str(m, "tmdb_id"), "name", str(m, "name"), "o_name", str(m, "name"),
                "cover_big", s.img(str(m, "poster")), "movie_image", s.img(str(m, "poster")), "releasedate", str(m, "releasedate"),
                "youtube_trailer", str(m, "trailer"), "director", str(m, "director"), "actors", str(m, "cast"), "cast", str(m, "cast"),
                "description", str(m, "plot"), "plot", str(m, "plot"), "age", str(m, "age"), "country", "Stubland",
                "genre", str(m, "genre"), "backdrop_path", List.of(s.img(str(m, "backdrop"))), "duration_secs", min * 60,
                "duration", String.format("%02d:%02d:00", min / 60, min % 60), "rating", str(m, "rating"));
        Map<String, Object> md = Json.obj("stream_id", num(m, "id"), "name", str(m, "name"), "added", str(m, "added"),
                "category_id", str(m, "category_id"), "container_extension", str(m, "ext"), "custom_sid", "", "direct_source", "");
        return Json.obj("info", info, "movie_data", md);
    }

    private Map<String, Object> seriesFields(Map<String, Object> x) {
        double r = ((Number) x.get("rating")).doubleValue();
        return Json.obj("name", str(x, "name"), "cover", s.img(str(x, "cover")), "plot", str(x, "plot"), "cast", str(x, "cast"),
                "director", str(x, "director"), "genre", str(x, "genre"), "releaseDate", str(x, "releaseDate"),
                "last_modified", str(x, "added"), "rating", str(x, "rating"), "rating_5based", Math.round(r * 5) / 10.0,
                "backdrop_path", List.of(s.img(str(x, "backdrop"))), "youtube_trailer", str(x, "trailer"),
                "episode_run_time", str(x, "episode_run_time"), "category_id", str(x, "category_id"));
    }

    private List<Object> seriesList(String cat) {
        List<Object> l = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> x : list(s.series, "series")) {
            if (cat != null && !cat.equals(str(x, "category_id"))) continue;
            Map<String, Object> o = Json.obj("num", ++n, "series_id", num(x, "id"));
            o.putAll(seriesFields(x));
            o.put("tmdb", str(x, "tmdb_id"));
            l.add(o);
        }
        return l;
    }

    private Map<String, Object> seriesInfo(String id) {
        Map<String, Object> x = byId(list(s.series, "series"), id);
        if (x == null) return Json.obj("seasons", new ArrayList<>(), "info", new ArrayList<>(), "episodes", new ArrayList<>());
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> eps = new LinkedHashMap<>();
        for (Map<String, Object> se : list(x, "seasons")) {
            List<Map<String, Object>> el = list(se, "episodes");
            seasons.add(Json.obj("air_date", str(se, "air_date"), "episode_count", el.size(), "id", num(x, "id") * 100 + num(se, "season_number"),
                    "name", str(se, "name"), "overview", "", "season_number", num(se, "season_number"),
                    "cover", s.img(str(x, "cover")), "cover_big", s.img("banner.png")));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : el) {
                int min = num(e, "duration_min");
                l.add(Json.obj("id", str(e, "id"), "episode_num", num(e, "episode_num"), "title", str(e, "title"),
                        "container_extension", str(e, "ext"), "info", Json.obj("movie_image", s.img(str(e, "image")),
                                "plot", str(e, "plot"), "releasedate", str(e, "releasedate"), "duration_secs", min * 60,
                                "duration", String.format("%02d:%02d:00", min / 60, min % 60), "rating", str(x, "rating")),
                        "custom_sid", "", "added", str(x, "added"), "season", num(se, "season_number"), "direct_source", ""));
            }
            eps.put(str(se, "season_number"), l);
        }
        Map<String, Object> info = seriesFields(x);
        info.put("tmdb", str(x, "tmdb_id"));
        return Json.obj("seasons", seasons, "info", info, "episodes", eps);
    }

    private static String b64(String t) {
        return Base64.getEncoder().encodeToString(t.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> listing(Epg.Prog p, long now, boolean table) {
        Map<String, Object> o = Json.obj("id", p.id(), "epg_id", String.valueOf(num(p.ch, "id")), "title", b64(p.title), "lang", "en",
                "start", Epg.fmt("yyyy-MM-dd HH:mm:ss", p.start), "end", Epg.fmt("yyyy-MM-dd HH:mm:ss", p.stop),
                "description", b64(p.desc), "channel_id", "ch" + num(p.ch, "id") + ".stub",
                "start_timestamp", String.valueOf(p.start), "stop_timestamp", String.valueOf(p.stop));
        if (table) {
            o.put("now_playing", p.start <= now && now < p.stop ? 1 : 0);
            o.put("has_archive", p.archived(now) ? 1 : 0);
        }
        return o;
    }

    private Map<String, Object> shortEpg(String id, int limit) {
        List<Object> l = new ArrayList<>();
        Map<String, Object> ch = byId(list(s.live, "channels"), id);
        long now = Epg.now();
        if (ch != null) for (Epg.Prog p : epg.fromNow(ch, limit)) l.add(listing(p, now, false));
        return Json.obj("epg_listings", l);
    }

    private Map<String, Object> dataTable(String id) {
        List<Object> l = new ArrayList<>();
        Map<String, Object> ch = byId(list(s.live, "channels"), id);
        long now = Epg.now();
        long[] r = epg.range();
        if (ch != null) for (Epg.Prog p : epg.between(ch, r[0], r[1])) l.add(listing(p, now, true));
        return Json.obj("epg_listings", l);
    }

    /** live|movie|series/U/P/ID.EXT and timeshift/U/P/MINUTES/yyyy-MM-dd:HH-mm/ID.ts */
    void stream(HttpExchange ex, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        if (p.length < 4 || account(p[1], p[2]) == null) {
            send(ex, 403, "text/plain", "forbidden");
            return;
        }
        String file = p[p.length - 1];
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot), ext = dot < 0 ? "ts" : file.substring(dot + 1);
        switch (p[0]) {
            case "live":
                if (byId(list(s.live, "channels"), id) != null) s.sendMedia(ex, "live", ext);
                else if (byId(list(s.radio, "stations"), id) != null) s.sendMedia(ex, "radio", ext);
                else send(ex, 404, "text/plain", "no such stream");
                return;
            case "movie":
                Map<String, Object> m = byId(list(s.vod, "movies"), id);
                if (m != null && !flag(m, "stalker_only")) s.sendMedia(ex, "movie", ext);
                else send(ex, 404, "text/plain", "no such movie");
                return;
            case "series":
                if (s.episode(id) != null) s.sendMedia(ex, "movie", ext);
                else send(ex, 404, "text/plain", "no such episode");
                return;
            case "timeshift":
                Map<String, Object> ch = p.length == 6 ? byId(list(s.live, "channels"), id) : null;
                long start;
                try {
                    start = new java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm").parse(p[4]).getTime() / 1000;
                } catch (Exception e) {
                    start = Long.MAX_VALUE;
                }
                long now = Epg.now();
                if (ch == null || num(ch, "archive_days") == 0 || start > now || start < now - num(ch, "archive_days") * 86400L) {
                    send(ex, 404, "text/plain", "no archive");
                    return;
                }
                // The minutes segment p[3] is never read, and the start time only decides whether
                // the request falls inside the archive window. The same live file is then sent,
                // whereas a real panel's timeshift plays the recorded programme from that start
                // for that many minutes.
                s.sendMedia(ex, "live", ext);
                return;
            default:
                send(ex, 404, "text/plain", "not found");
        }
    }
}
