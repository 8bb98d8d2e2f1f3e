/*
 * Gson model of one js entry; with no annotations, each JSON key fills the field of the same
 * snake_case name.
 */
package zalrafen.focusiptv.Model.StalkerPortal.shortEpg;

public class ShortEpgDatum {

    public String id;
    public String ch_id;
    /**
     * The int fields read 0 when their key is absent.
     */
    public int start_timestamp;
    public int stop_timestamp;
    public int duration;
    public String real_id;
    public String t_time;
    public String descr;
    public String category;
    public String director;
    public String actor;
    public int mark_archive;
    public int mark_memo;
    public String time;
    public String time_to;
    public String name;
    public String t_time_to;
    public String correct;

}
