package zalrafen.focusiptv.Model.StalkerPortal.epg;

import n8.b_2;

/**
 * One programme entry in a channel's EPG table. Every number here is boxed, so any of them may be
 * null.
 */
public class EpgTableDatum {

@b_2("descr")
public String descr;
@b_2("id")
public String id;
@b_2("real_id")
public String realId;
@b_2("ch_id")
public String chId;
/**
 * Integer rather than int: unboxing an unset start or stop time into an int throws
 * NullPointerException.
 */
@b_2("start_timestamp")
public Integer startTimestamp;
@b_2("stop_timestamp")
public Integer stopTimestamp;
@b_2("t_time")
public String tTime;
@b_2("t_time_to")
public String tTimeTo;
@b_2("time")
public String time;
@b_2("time_to")
public String timeTo;
@b_2("duration")
public Integer duration;
@b_2("name")
public String name;
@b_2("mark_memo")
public Integer markMemo;
@b_2("mark_archive")
public Integer markArchive;
@b_2("category")
public String category;
@b_2("director")
public String director;
@b_2("actor")
public String actor;
@b_2("mark_rec")
public Integer markRec;
@b_2("open")
public Integer open;

    /**
     * Unlike the fields above, this has no annotation. It starts false, and nothing in this class
     * sets it.
     */
    public boolean isCurrentProgram;
}
