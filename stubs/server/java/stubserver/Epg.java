// Stand-in EPG for the stub server (stubs/server): replaces a panel's/portal's programme guide by repeating
// the schedules of data/epg.json in fixed slots, so every moment (and "now") has a programme.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Epg {
    /** One programme: slot k of channel ch, [start, stop) in epoch seconds. */
    static final class Prog {
        Map<String, Object> ch;
        long k, start, stop;
        String title, desc;

        /** Unique id: slot number and channel id. */
        String id() {
            return String.valueOf(k * 10000 + StubServer.num(ch, "id"));
        }

        boolean archived(long now) {
            int days = StubServer.num(ch, "archive_days");
            return days > 0 && stop <= now && start >= now - days * 86400L;
        }
    }

    private final StubServer s;

    Epg(StubServer s) {
        this.s = s;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> schedule(Map<String, Object> ch) {
        return (Map<String, Object>) ((Map<String, Object>) s.epg.get("schedules")).get(StubServer.str(ch, "epg"));
    }

    private Prog prog(Map<String, Object> ch, long k) {
        Map<String, Object> sc = schedule(ch);
        long slot = StubServer.num(sc, "slot_minutes") * 60L;
        List<Map<String, Object>> items = StubServer.list(sc, "items");
        Map<String, Object> it = items.get((int) Math.floorMod(k + StubServer.num(ch, "id"), (long) items.size()));
        Prog p = new Prog();
        p.ch = ch;
        p.k = k;
        p.start = k * slot;
        p.stop = p.start + slot;
        p.title = StubServer.str(it, "title");
        p.desc = StubServer.str(it, "desc");
        return p;
    }

    /** Programmes overlapping [from, to). */
    List<Prog> between(Map<String, Object> ch, long from, long to) {
        List<Prog> l = new ArrayList<>();
        if (schedule(ch) == null) return l;
        long slot = StubServer.num(schedule(ch), "slot_minutes") * 60L;
        for (long k = Math.floorDiv(from, slot); k * slot < to; k++) l.add(prog(ch, k));
        return l;
    }

    /** The current programme and the n-1 after it. */
    List<Prog> fromNow(Map<String, Object> ch, int n) {
        List<Prog> l = new ArrayList<>();
        if (schedule(ch) == null) return l;
        long slot = StubServer.num(schedule(ch), "slot_minutes") * 60L;
        long k = Math.floorDiv(now(), slot);
        for (int i = 0; i < n; i++) l.add(prog(ch, k + i));
        return l;
    }

    /** The programme an id names, or null. */
    Prog byId(String id) {
        long v = Long.parseLong(id);
        Map<String, Object> ch = StubServer.byId(StubServer.list(s.live, "channels"), String.valueOf(v % 10000));
        return ch == null || schedule(ch) == null ? null : prog(ch, v / 10000);
    }

    /** The whole guide range: days_before before today's start to days_after after today's end. */
    long[] range() {
        long day = dayStart(now());
        return new long[]{day - StubServer.num(s.epg, "days_before") * 86400L, day + (1 + StubServer.num(s.epg, "days_after")) * 86400L};
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long dayStart(long t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.parse(f.format(new Date(t * 1000))).getTime() / 1000;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t * 1000));
    }
}
