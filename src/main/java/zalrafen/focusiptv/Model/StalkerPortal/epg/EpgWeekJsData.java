package zalrafen.focusiptv.Model.StalkerPortal.epg;

import n8.b_2;

public class EpgWeekJsData {

    /**
     * Boxed Integer, so it may be null. Unboxing it while unset throws NullPointerException.
     */
    @b_2("today")
    public Integer today;
    @b_2("f_mysql")
    public String fMysql;
    @b_2("f_human")
    public String fHuman;

}
