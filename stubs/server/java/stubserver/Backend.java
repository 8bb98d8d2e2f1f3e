// Stand-in for the maker's backend in the stub server (stubs/server), under the path prefix api/: device
// registration (always refused), TMDB proxy, short codes, shared stream info and the side-loaded update feed.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Backend {
    private final StubServer s;
    final List<Map<String, Object>> streamInfo = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, String>> deviceEntries = Collections.synchronizedList(new ArrayList<>());

    Backend(StubServer s) {
        this.s = s;
    }

    @SuppressWarnings("unchecked")
    void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("save_device_entry")) {
            // The maker's device licence check: this stand-in refuses every device (202 would mean allowed).
            Map<String, String> form = query(body(ex));
            deviceEntries.add(form);
            json(ex, 200, Json.obj("result", 403, "message", "Device " + form.getOrDefault("real_mac", "") + " is blocked"));
        } else if (path.equals("get_tmdb_data")) {
            Map<String, Object> d = find(q.getOrDefault("type", "movie"), q.getOrDefault("tmdb_id", ""), q.getOrDefault("name", ""));
            json(ex, 200, d == null ? Json.obj("details", null, "message", "not found") : Json.obj("details", details(d)));
        } else if (path.equals("get_season_episodes_tmdb_data")) {
            Map<String, Object> d = find("tv", q.getOrDefault("tmdb_id", ""), "");
            Object eps = d == null ? null : ((Map<String, Object>) d.get("seasons")).get(q.getOrDefault("season_number", ""));
            if (eps == null) {
                json(ex, 200, Json.obj("details", null, "message", "not found"));
                return;
            }
            List<Object> l = new ArrayList<>();
            int n = 0;
            for (Map<String, Object> e : (List<Map<String, Object>>) eps) {
                // Episode numbers count 1, 2, … in list order, and fields copied from the data
                // next can replace them; TMDB reports each episode's actual number.
                Map<String, Object> o = Json.obj("episode_number", ++n, "season_number", Integer.parseInt(q.get("season_number")));
                o.putAll(e);
                l.add(o);
            }
            json(ex, 200, Json.obj("details", Json.obj("id", d.get("id"), "season_number", Integer.parseInt(q.get("season_number")), "episodes", l)));
        } else if (path.startsWith("get_m3u_portal/") || path.startsWith("get_stalker_portal/")) {
            boolean m3u = path.startsWith("get_m3u_portal/");
            String code = path.substring(path.indexOf('/') + 1);
            Map<String, Object> c = null;
            for (Map<String, Object> x : list(s.shortcodes, m3u ? "m3u" : "stalker")) if (str(x, "code").equals(code)) c = x;
            if (c == null) json(ex, 404, Json.obj("message", "invalid code"));
            else json(ex, 200, Json.obj("portal_address", str(c, "portal_address").replace("{base}", s.baseUrl()), "portal_name", str(c, "portal_name")));
        } else if (path.equals("save_stream_info")) {
            Map<String, Object> b = (Map<String, Object>) Json.parse(body(ex));
            streamInfo.add(b);
            json(ex, 200, Json.obj("message", "Stream info saved: " + str(b, "title")));
        } else if (path.equals("check_update")) {
            int have = q.containsKey("version_code") ? Integer.parseInt(q.get("version_code")) : num(s.update, "installed_version_code");
            if (have < num(s.update, "latest_version_code"))
                json(ex, 200, Json.obj("version_code", num(s.update, "latest_version_code"), "version_name", str(s.update, "latest_version_name"),
                        "file_url", s.baseUrl() + "files/" + str(s.update, "file")));
            else json(ex, 200, Json.obj("message", "up to date"));
        } else {
            json(ex, 404, Json.obj("message", "unknown endpoint"));
        }
    }

    /** By tmdb_id, else by name (case-insensitive). */
    private Map<String, Object> find(String type, String id, String name) {
        for (Map<String, Object> d : list(s.tmdb, type.equals("tv") ? "tv" : "movie")) {
            if (!id.isEmpty() && str(d, "id").equals(id.replace(".0", ""))) return d;
            if (id.isEmpty() && !name.isEmpty() && (str(d, "title") + str(d, "name")).equalsIgnoreCase(name.trim())) return d;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> details(Map<String, Object> d) {
        List<Object> genres = new ArrayList<>();
        int g = 0;
        // Genre ids are just list positions 1, 2, 3…, not TMDB's fixed genre ids.
        for (Object n : (List<Object>) d.get("genres")) genres.add(Json.obj("id", ++g, "name", n));
        List<Object> videos = new ArrayList<>();
        if (!str(d, "video").isEmpty()) videos.add(Json.obj("key", str(d, "video"), "site", "YouTube", "type", "Trailer", "name", "Trailer"));
        Map<String, Object> o = Json.obj("id", d.get("id"));
        if (d.containsKey("title")) o.put("title", d.get("title"));
        else o.put("name", d.get("name"));
        o.put("overview", d.get("overview"));
        o.put("runtime", d.get("runtime"));
        if (d.containsKey("seasons")) o.put("episode_run_time", List.of(d.get("runtime")));
        // Both kinds get release_date, made from release_date and first_air_date joined; TMDB
        // gives a show's date as first_air_date instead.
        o.put("release_date", str(d, "release_date") + str(d, "first_air_date"));
        o.put("genres", genres);
        o.put("backdrop_path", d.get("backdrop_path"));
        o.put("poster_path", d.get("poster_path"));
        // Always one English logo entry, even where the data has none; TMDB lists every logo it
        // holds, each with its own language.
        o.put("images", Json.obj("logos", List.of(Json.obj("file_path", d.get("logo"), "iso_639_1", "en"))));
        o.put("videos", Json.obj("results", videos));
        return o;
    }
}
