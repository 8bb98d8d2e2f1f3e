// Stand-in Stalker (MAG) portal for the stub server (stubs/server): replaces portal.php / server/load.php
// (type=...&action=...) and the play links it hands out, answering from data/*.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.*;

final class Stalker {
    static final int PAGE = 14, EPG_PAGE = 10;
    private final StubServer s;
    private final Epg epg;
    private final SecureRandom rnd = new SecureRandom();
    /** token -> account, play_token -> account */
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>(), playTokens = new ConcurrentHashMap<>();

    Stalker(StubServer s) {
        this.s = s;
        this.epg = new Epg(s);
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02X", rnd.nextInt(256)));
        return b.toString();
    }

    private Map<String, Object> accountByMac(String mac) {
        for (Map<String, Object> a : list(s.accounts, "stalker")) if (str(a, "mac").equalsIgnoreCase(mac)) return a;
        return null;
    }

    private static String cookieMac(HttpExchange ex) {
        String c = ex.getRequestHeaders().getFirst("Cookie");
        if (c == null) return "";
        for (String part : c.split(";")) {
            part = part.trim();
            if (part.startsWith("mac=")) return URLDecoder.decode(part.substring(4), StandardCharsets.UTF_8);
        }
        return "";
    }

    /** Accepts "Bearer T", "Authorization Bearer T" and "Authorization BearerT". */
    private static String bearer(HttpExchange ex) {
        String a = ex.getRequestHeaders().getFirst("Authorization");
        if (a == null) return "";
        a = a.trim();
        if (a.startsWith("Authorization")) a = a.substring("Authorization".length()).trim();
        if (a.startsWith("Bearer")) a = a.substring("Bearer".length()).trim();
        return a;
    }

    private String base() {
        return s.baseUrl();
    }

    void api(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = q.getOrDefault("type", ""), action = q.getOrDefault("action", "");
        String mac = cookieMac(ex);
        if (type.equals("stb") && action.equals("handshake")) {
            Map<String, Object> a = accountByMac(mac);
            if (a == null) {
                send(ex, 403, "text/plain", "Authorization failed: unknown MAC");
                return;
            }
            String t = hex(16);
            tokens.put(t, a);
            json(ex, 200, Json.obj("js", Json.obj("token", t, "random", hex(20).toLowerCase())));
            return;
        }
        Map<String, Object> a = tokens.get(bearer(ex));
        if (a == null || !mac.isEmpty() && !str(a, "mac").equalsIgnoreCase(mac)) {
            send(ex, 401, "text/plain", "Authorization failed.");
            return;
        }
        int p = Integer.parseInt(q.getOrDefault("p", "1").isEmpty() ? "1" : q.getOrDefault("p", "1"));
        switch (type + "/" + action) {
            case "stb/get_profile":
                json(ex, 200, Json.obj("js", profile(a)));
                return;
            case "account_info/get_main_info":
                // The tariff name is fixed and the balance empty here; the real portal reports the
                // account's own tariff plan and balance.
                json(ex, 200, Json.obj("js", Json.obj("mac", str(a, "mac"), "phone", str(a, "phone"), "end_date", str(a, "end_date"),
                        "fname", str(a, "fname"), "tariff_plan", "Stub tariff", "account_balance", "")));
                return;
            case "itv/get_genres":
                json(ex, 200, Json.obj("js", genres("live")));
                return;
            case "vod/get_categories":
                json(ex, 200, Json.obj("js", genres("vod")));
                return;
            case "series/get_categories":
                json(ex, 200, Json.obj("js", genres("series")));
                return;
            case "itv/get_ordered_list":
                json(ex, 200, paged(channels(a, q.getOrDefault("genre", "*")), p, PAGE));
                return;
            case "itv/get_all_channels":
                List<Object> all = channels(a, "*");
                json(ex, 200, Json.obj("js", Json.obj("total_items", all.size(), "max_page_items", PAGE, "selected_item", 0, "cur_page", 0, "data", all)));
                return;
            case "itv/get_short_epg":
                json(ex, 200, Json.obj("js", shortEpg(q.getOrDefault("ch_id", ""), Integer.parseInt(q.getOrDefault("size", "4")))));
                return;
            case "radio/get_ordered_list":
                json(ex, 200, paged(radio(a), p, PAGE));
                return;
            case "epg/get_week":
                json(ex, 200, Json.obj("js", week()));
                return;
            case "epg/get_simple_data_table":
                json(ex, 200, epgTable(q.getOrDefault("ch_id", ""), q.getOrDefault("date", ""), q.containsKey("p") ? p : 0));
                return;
            case "vod/get_ordered_list":
                json(ex, 200, vodList(q, p));
                return;
            case "series/get_ordered_list":
                json(ex, 200, seriesList(q, p));
                return;
            default:
                if (action.equals("create_link")) {
                    json(ex, 200, Json.obj("js", createLink(a, type, q.getOrDefault("cmd", ""), q.getOrDefault("series", ""))));
                    return;
                }
                json(ex, 200, Json.obj("js", new ArrayList<>(), "text", "unknown action " + type + "/" + action));
        }
    }

    private Map<String, Object> profile(Map<String, Object> a) {
        // Device and locale fields are fixed (MAG254, en_GB, zero time offset, the server's own
        // default zone); the real portal reports the values stored for the account and its device.
        return Json.obj("id", str(a, "id"), "name", str(a, "fname"), "sname", "", "fname", str(a, "fname"), "mac", str(a, "mac"),
                "login", str(a, "login"), "ls", null, "phone", str(a, "phone"), "status", num(a, "status"), "blocked", "0",
                "tariff_plan_id", str(a, "tariff_plan_id"), "stb_type", "MAG254", "locale", "en_GB.utf8", "timezone_diff", 0,
                "default_timezone", java.util.TimeZone.getDefault().getID(), "watchdog_timeout", 120, "play_token", "",
                "hls_fast_start", "1", "store_auth_data_on_stb", false, "allowed_stb_types", List.of("mag254"),
                "storages", new ArrayList<>(), "cas_additional_params", new ArrayList<>(),
                "updated", Json.obj("id", str(a, "id"), "uid", str(a, "id"), "anec", "0", "vclub", "0"));
    }

    private List<Object> genres(String kind) {
        List<Object> l = new ArrayList<>();
        l.add(Json.obj("id", "*", "title", "All", "alias", "*", "number", 0, "censored", 0, "modified", ""));
        int n = 0;
        for (Map<String, Object> c : list(s.categories, kind)) {
            if (flag(c, "radio")) continue;
            l.add(Json.obj("id", str(c, "id"), "title", str(c, "name"), "alias", str(c, "name").toLowerCase().replace(' ', '_'),
                    "number", ++n, "censored", num(c, "censored"), "modified", ""));
        }
        return l;
    }

    private static Map<String, Object> paged(List<Object> all, int p, int n) {
        return Json.obj("js", Json.obj("total_items", all.size(), "max_page_items", n, "selected_item", 0,
                "cur_page", Math.max(p, 1), "data", page(all, p, n)));
    }

    private String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    private boolean censored(String kind, String catId) {
        Map<String, Object> c = byId(list(s.categories, kind), catId);
        return c != null && num(c, "censored") == 1;
    }

    private List<Object> channels(Map<String, Object> a, String genre) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : list(s.live, "channels")) {
            if (!genre.equals("*") && !genre.isEmpty() && !genre.equals(str(c, "category_id"))) continue;
            String id = str(c, "id");
            boolean tmp = flag(c, "tmp_link");
            String cmd = tmp ? "ffmpeg http://localhost/ch/" + id + "_" : "ffmpeg " + base() + "play/live.php?mac=" + enc(str(a, "mac")) + "&stream=" + id + "&extension=ts";
            int days = num(c, "archive_days");
            // The hd, fav and lock flags and the PVR permissions are fixed here; the real portal
            // sets them from the channel's settings and the account's favourites and parental
            // locks.
            l.add(Json.obj("id", id, "name", str(c, "name"), "number", str(c, "num"), "censored", censored("live", str(c, "category_id")) ? "1" : "0",
                    "cmd", cmd, "cost", "0", "count", "0", "base_ch", "1", "hd", "0", "xmltv_id", "ch" + id + ".stub",
                    "service_id", "", "tv_genre_id", str(c, "category_id"), "logo", s.img(str(c, "logo")), "use_http_tmp_link", tmp ? "1" : "0",
                    "enable_tv_archive", days > 0 ? 1 : 0, "tv_archive_duration", days * 24, "archive", days > 0 ? "1" : "0",
                    "allow_pvr", 0, "allow_local_pvr", 0, "allow_remote_pvr", 0, "allow_local_timeshift", "1", "status", 1, "open", 1,
                    "fav", 0, "lock", 0, "locked", 0, "pvr", 0, "epg", new ArrayList<>(), "genres_str", "",
                    "cmds", List.of(Json.obj("id", id, "ch_id", id, "priority", "0", "url", cmd, "status", "1",
                            "use_http_tmp_link", tmp ? "1" : "0", "use_load_balancing", "0"))));
        }
        return l;
    }

    private List<Object> radio(Map<String, Object> a) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> r : list(s.radio, "stations")) {
            String id = str(r, "id");
            boolean tmp = flag(r, "tmp_link");
            String cmd = tmp ? "ffmpeg http://localhost/radio/" + id : "ffmpeg " + base() + "play/radio.php?mac=" + enc(str(a, "mac")) + "&stream=" + id;
            l.add(Json.obj("id", id, "name", str(r, "name"), "number", num(r, "num"), "cmd", cmd, "count", 0, "status", 1, "open", 1,
                    "fav", 0, "volume_correction", 0, "use_http_tmp_link", tmp ? "1" : "0"));
        }
        return l;
    }

    private Map<String, Object> prog(Epg.Prog p, long now) {
        // Reminder and recording marks are always 0, and category, director and actor are empty;
        // the real portal fills them from the reminders and recordings that are set and from the
        // guide's own data.
        return Json.obj("id", p.id(), "ch_id", str(p.ch, "id"), "correct", Epg.fmt("yyyy-MM-dd HH:mm:ss", p.start),
                "time", Epg.fmt("yyyy-MM-dd HH:mm:ss", p.start), "time_to", Epg.fmt("yyyy-MM-dd HH:mm:ss", p.stop),
                "duration", (int) (p.stop - p.start), "name", p.title, "descr", p.desc, "real_id", str(p.ch, "id") + "_" + p.start,
                "category", "", "director", "", "actor", "", "start_timestamp", p.start, "stop_timestamp", p.stop,
                "t_time", Epg.fmt("HH:mm", p.start), "t_time_to", Epg.fmt("HH:mm", p.stop),
                "mark_memo", 0, "mark_archive", p.archived(now) ? 1 : 0, "mark_rec", 0, "open", p.start <= now ? 1 : 0);
    }

    private List<Object> shortEpg(String chId, int size) {
        List<Object> l = new ArrayList<>();
        Map<String, Object> ch = byId(list(s.live, "channels"), chId);
        long now = Epg.now();
        if (ch != null) for (Epg.Prog p : epg.fromNow(ch, size)) l.add(prog(p, now));
        return l;
    }

    private List<Object> week() {
        List<Object> l = new ArrayList<>();
        long today = Epg.dayStart(Epg.now());
        long[] r = epg.range();
        for (long d = r[0]; d < r[1]; d = Epg.dayStart(d + 36 * 3600)) {
            l.add(Json.obj("f_human", Epg.fmt("EEE d MMM", d), "f_mysql", Epg.fmt("yyyy-MM-dd", d), "today", d == today ? 1 : 0));
        }
        return l;
    }

    /** One date's programmes, EPG_PAGE a page; p 0 gives the page holding the current programme. */
    private Map<String, Object> epgTable(String chId, String date, int p) {
        Map<String, Object> ch = byId(list(s.live, "channels"), chId);
        List<Object> l = new ArrayList<>();
        long now = Epg.now();
        int current = -1;
        if (ch != null) {
            long day;
            try {
                day = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
            } catch (Exception e) {
                day = Epg.dayStart(now);
            }
            long end = Epg.dayStart(day + 36 * 3600);
            for (Epg.Prog pr : epg.between(ch, day, end)) {
                if (pr.start < day) continue;
                if (pr.start <= now && now < pr.stop) current = l.size();
                l.add(prog(pr, now));
            }
        }
        if (p <= 0) p = current >= 0 ? current / EPG_PAGE + 1 : 1;
        int sel = current >= 0 && current / EPG_PAGE + 1 == p ? current % EPG_PAGE + 1 : 0;
        return Json.obj("js", Json.obj("total_items", l.size(), "max_page_items", EPG_PAGE, "selected_item", sel, "cur_page", p,
                "data", page(l, p, EPG_PAGE)));
    }

    private Map<String, Object> vodDatum(Map<String, Object> m) {
        boolean seasons = !list(m, "seasons").isEmpty();
        Object tmdb = str(m, "tmdb_id").isEmpty() ? null : (Object) Long.valueOf(str(m, "tmdb_id"));
        // The pic and file fields are empty and rating_count_imdb is a fixed "100" here, while the
        // real portal takes them from the movie's record.
        return Json.obj("id", str(m, "id"), "name", str(m, "name"), "o_name", str(m, "name"), "old_name", "", "fname", "",
                "description", str(m, "plot"), "pic", "", "cost", 0, "time", str(m, "duration_min"), "file", "", "path", str(m, "name").replace(' ', '_'),
                "protocol", "", "rtsp_url", "", "censored", censored("vod", str(m, "category_id")) ? 1 : 0, "series", new ArrayList<>(),
                "volume_correction", 0, "category_id", str(m, "category_id"), "genre_id", 0, "hd", 1, "director", str(m, "director"),
                "actors", str(m, "cast"), "year", str(m, "year"), "accessed", 1, "status", 1, "disable_for_hd_devices", 0,
                "added", Epg.fmt("yyyy-MM-dd HH:mm:ss", num(m, "added")), "count", 0, "rating_imdb", str(m, "rating"),
                "rating_count_imdb", "100", "rating_kinopoisk", "", "age", str(m, "age"), "high_quality", 0, "low_quality", 0,
                "comments", "", "is_series", seasons ? 1 : 0, "year_end", 0, "autocomplete_provider", "imdb", "screenshots", "1",
                "is_movie", 1, "lock", 0, "fav", 0, "for_rent", 0, "screenshot_uri", s.img(str(m, "poster")),
                "genres_str", str(m, "genre"), "cmd", "/media/" + str(m, "id") + ".mpg",
                "has_files", seasons || !list(m, "files").isEmpty() ? 1 : 0, "tmdb_id", tmdb, "last_played", null, "rate", null);
    }

    private static boolean matches(Map<String, Object> m, String cat, String search) {
        return (cat.isEmpty() || cat.equals("*") || cat.equals(str(m, "category_id")))
                && (search.isEmpty() || str(m, "name").toLowerCase().contains(search.toLowerCase()));
    }

    private static void sort(List<Map<String, Object>> l, String sortby) {
        if (sortby.equals("added")) l.sort(Comparator.comparingLong((Map<String, Object> m) -> ((Number) m.get("added")).longValue()).reversed());
        else if (sortby.equals("rating")) l.sort(Comparator.comparingDouble((Map<String, Object> m) -> ((Number) m.get("rating")).doubleValue()).reversed());
        else if (sortby.equals("name")) l.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "name")));
    }

    private Map<String, Object> vodList(Map<String, String> q, int p) {
        String movieId = q.getOrDefault("movie_id", "");
        List<Object> out = new ArrayList<>();
        if (movieId.isEmpty() || movieId.equals("0")) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : list(s.vod, "movies"))
                if (matches(m, q.getOrDefault("category", ""), q.getOrDefault("search", ""))) l.add(m);
            sort(l, q.getOrDefault("sortby", ""));
            for (Map<String, Object> m : l) out.add(vodDatum(m));
            return paged(out, p, PAGE);
        }
        Map<String, Object> m = byId(list(s.vod, "movies"), movieId);
        String seasonId = q.getOrDefault("season_id", "0"), episodeId = q.getOrDefault("episode_id", "0");
        if (m == null) return paged(out, p, PAGE);
        List<Map<String, Object>> seasons = list(m, "seasons");
        if (seasons.isEmpty()) {
            for (Map<String, Object> f : list(m, "files")) out.add(file(m, f));
        } else if (seasonId.isEmpty() || seasonId.equals("0")) {
            for (Map<String, Object> se : seasons)
                out.add(Json.obj("id", movieId + ":" + num(se, "season"), "name", "Season " + num(se, "season"), "video_id", movieId,
                        "season_number", str(se, "season"), "season_name", "Season " + num(se, "season"), "is_season", true,
                        "is_episode", false, "is_file", false));
        } else {
            for (Map<String, Object> se : seasons) {
                String sid = movieId + ":" + num(se, "season");
                if (!sid.equals(seasonId)) continue;
                int e = 0;
                for (Map<String, Object> ep : list(se, "episodes")) {
                    String eid = sid + ":" + ++e;
                    if (episodeId.isEmpty() || episodeId.equals("0")) {
                        out.add(Json.obj("id", eid, "name", str(ep, "title"), "video_id", movieId, "season_id", sid,
                                "season_number", str(se, "season"), "series_number", String.valueOf(e), "is_episode", true,
                                "is_season", false, "is_file", false));
                    } else if (eid.equals(episodeId)) {
                        for (Map<String, Object> f : list(ep, "files")) out.add(file(m, f));
                    }
                }
            }
        }
        return paged(out, p, PAGE);
    }

    private static Map<String, Object> file(Map<String, Object> m, Map<String, Object> f) {
        return Json.obj("id", str(f, "id"), "name", str(f, "name"), "video_id", str(m, "id"), "protocol", "http", "url", "",
                "cmd", "/media/file_" + str(f, "id") + ".mpg", "tmp_link_type", "", "is_file", true, "is_season", false, "is_episode", false);
    }

    private Map<String, Object> seriesList(Map<String, String> q, int p) {
        String movieId = q.getOrDefault("movie_id", "");
        List<Object> out = new ArrayList<>();
        if (movieId.isEmpty() || movieId.equals("0")) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : list(s.series, "series"))
                if (matches(x, q.getOrDefault("category", ""), q.getOrDefault("search", ""))) l.add(x);
            sort(l, q.getOrDefault("sortby", ""));
            for (Map<String, Object> x : l) out.add(seriesDatum(x, null));
        } else {
            Map<String, Object> x = byId(list(s.series, "series"), movieId);
            if (x != null) for (Map<String, Object> se : list(x, "seasons")) out.add(seriesDatum(x, se));
        }
        return paged(out, p, PAGE);
    }

    /** A series (se null) or one of its seasons, whose "series" lists the episode numbers. */
    private Map<String, Object> seriesDatum(Map<String, Object> x, Map<String, Object> se) {
        List<Object> eps = new ArrayList<>();
        if (se != null) for (Map<String, Object> e : list(se, "episodes")) eps.add(num(e, "episode_num"));
        String id = se == null ? str(x, "id") : str(x, "id") + ":" + num(se, "season_number");
        Object tmdb = str(x, "tmdb_id").isEmpty() ? null : (Object) Long.valueOf(str(x, "tmdb_id"));
        return Json.obj("id", id, "name", se == null ? str(x, "name") : str(se, "name"), "o_name", str(x, "name"), "old_name", "",
                "fname", "", "description", str(x, "plot"), "pic", "", "cost", 0, "time", str(x, "episode_run_time"), "file", "",
                "path", str(x, "name").replace(' ', '_'), "protocol", "", "rtsp_url", "", "censored", censored("series", str(x, "category_id")) ? 1 : 0,
                "series", eps, "volume_correction", 0, "category_id", str(x, "category_id"), "genre_id", 0, "hd", 1,
                "director", str(x, "director"), "actors", str(x, "cast"), "year", str(x, "year"), "accessed", 1, "status", 1,
                "disable_for_hd_devices", 0, "added", Epg.fmt("yyyy-MM-dd HH:mm:ss", num(x, "added")), "count", 0,
                "rating_imdb", str(x, "rating"), "rating_count_imdb", "100", "age", "", "high_quality", 0, "low_quality", 0,
                "comments", "", "is_series", 1, "year_end", 0, "screenshots", "1", "is_movie", 0, "lock", 0, "fav", 0, "for_rent", 0,
                "screenshot_uri", s.img(str(x, "cover")), "genres_str", str(x, "genre"),
                "cmd", se == null ? "/media/series_" + str(x, "id") + ".mpg" : "/media/season_" + str(x, "id") + "_" + num(se, "season_number") + ".mpg",
                "has_files", 0, "tmdb_id", tmdb);
    }

    private static final Pattern NUM = Pattern.compile("(\\d+)[^\\d]*$"), STREAM = Pattern.compile("[?&]stream=(\\d+)"),
            SEASON = Pattern.compile("/media/season_(\\d+)_(\\d+)\\.mpg");

    /** Resolves a cmd to a play link with a fresh play_token; js.cmd is "" with an error when nothing matches. */
    private Map<String, Object> createLink(Map<String, Object> a, String type, String cmd, String series) {
        String pt = hex(8);
        String macQ = "mac=" + enc(str(a, "mac"));
        String link = null, id = "";
        Matcher m = STREAM.matcher(cmd);
        boolean channel = m.find() || (cmd.contains("/ch/") || cmd.contains("/radio/")) && (m = NUM.matcher(cmd)).find();
        if (channel) {
            id = m.group(1);
            if (byId(list(s.live, "channels"), id) != null)
                link = base() + "play/live.php?" + macQ + "&stream=" + id + "&extension=ts&play_token=" + pt;
            else if (byId(list(s.radio, "stations"), id) != null)
                link = base() + "play/radio.php?" + macQ + "&stream=" + id + "&play_token=" + pt;
        } else if (type.equals("tv_archive") || cmd.startsWith("auto ")) {
            if ((m = NUM.matcher(cmd)).find()) {
                id = m.group(1);
                Epg.Prog p = epg.byId(id);
                if (p != null && p.archived(Epg.now()))
                    link = base() + "play/archive.php?" + macQ + "&stream=" + str(p.ch, "id") + "&start=" + Epg.fmt("yyyy-MM-dd:HH-mm", p.start)
                            + "&duration=" + (p.stop - p.start) / 60 + "&play_token=" + pt;
            }
        } else if ((m = SEASON.matcher(cmd)).find()) {
            Map<String, Object> x = byId(list(s.series, "series"), m.group(1));
            if (x != null) for (Map<String, Object> se : list(x, "seasons"))
                if (str(se, "season_number").equals(m.group(2)))
                    for (Map<String, Object> e : list(se, "episodes"))
                        if (str(e, "episode_num").equals(series.isEmpty() ? "1" : series)) {
                            id = str(e, "id");
                            link = base() + "play/movie.php?" + macQ + "&stream=" + id + "&extension=" + str(e, "ext") + "&play_token=" + pt + "&type=series";
                        }
        } else if (cmd.contains("/media/file_") && (m = NUM.matcher(cmd)).find()) {
            id = m.group(1);
            if (s.vodFile(id) != null) link = base() + "play/movie.php?" + macQ + "&stream=" + id + "&extension=mp4&play_token=" + pt + "&type=file";
        } else if ((m = NUM.matcher(cmd)).find()) {
            id = m.group(1);
            Map<String, Object> mv = byId(list(s.vod, "movies"), id);
            if (mv != null) link = base() + "play/movie.php?" + macQ + "&stream=" + id + "&extension=" + str(mv, "ext") + "&play_token=" + pt + "&type=movie";
        }
        if (link == null) return Json.obj("id", id, "cmd", "", "error", "nothing_to_play");
        playTokens.put(pt, a);
        return Json.obj("id", id, "cmd", "ffmpeg " + link, "streamer_id", 0, "link_id", Math.abs(pt.hashCode() % 100000), "load", 0, "error", "");
    }

    /** play/live.php, radio.php, movie.php, archive.php: mac must be an account's; play_token, when given or needed, must be issued. */
    void play(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Map<String, Object> a = accountByMac(q.getOrDefault("mac", ""));
        String pt = q.get("play_token");
        boolean needToken = path.endsWith("/movie.php") || path.endsWith("/archive.php");
        if (a == null || (pt != null || needToken) && (pt == null || playTokens.get(pt) != a)) {
            send(ex, 403, "text/plain", "forbidden");
            return;
        }
        String id = q.getOrDefault("stream", ""), ext = q.getOrDefault("extension", "ts");
        if (path.endsWith("/live.php") && byId(list(s.live, "channels"), id) != null) {
            s.sendMedia(ex, "live", ext);
        } else if (path.endsWith("/radio.php") && byId(list(s.radio, "stations"), id) != null) {
            s.sendMedia(ex, "radio", "mp3");
        } else if (path.endsWith("/movie.php") && (byId(list(s.vod, "movies"), id) != null || s.vodFile(id) != null || s.episode(id) != null)) {
            s.sendMedia(ex, ext.equals("ts") ? "live" : "movie", ext);
        } else if (path.endsWith("/archive.php") && byId(list(s.live, "channels"), id) != null) {
            s.sendMedia(ex, "live", ext);
        } else {
            send(ex, 404, "text/plain", "no such stream");
        }
    }
}
