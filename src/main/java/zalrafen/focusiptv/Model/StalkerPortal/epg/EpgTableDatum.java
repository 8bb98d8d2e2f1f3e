/*
 * Holds one programme entry from the EPG table's "data" array as Gson reads it. Each JSON key is
 * bound to its field by @SerializedName. A key that is absent, or that holds JSON null, leaves the
 * wrapper-typed field null, so every Integer here must be null-checked before unboxing.
 */
package zalrafen.focusiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.SerializedName;

public class EpgTableDatum {

@SerializedName("descr")
public String descr;
@SerializedName("id")
public String id;
@SerializedName("real_id")
public String realId;
@SerializedName("ch_id")
public String chId;
/**
 * The timestamps are Integer, not Long. A value above 2147483647, or one with a fractional part
 * such as 1.5, makes Gson throw and abort the parse of the whole response.
 */
@SerializedName("start_timestamp")
public Integer startTimestamp;
@SerializedName("stop_timestamp")
public Integer stopTimestamp;
@SerializedName("t_time")
public String tTime;
@SerializedName("t_time_to")
public String tTimeTo;
@SerializedName("time")
public String time;
@SerializedName("time_to")
public String timeTo;
@SerializedName("duration")
public Integer duration;
@SerializedName("name")
public String name;
@SerializedName("mark_memo")
public Integer markMemo;
@SerializedName("mark_archive")
public Integer markArchive;
@SerializedName("category")
public String category;
@SerializedName("director")
public String director;
@SerializedName("actor")
public String actor;
@SerializedName("mark_rec")
public Integer markRec;
@SerializedName("open")
public Integer open;

    public boolean isCurrentProgram;
}
