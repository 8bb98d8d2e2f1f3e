/*
 * One element of the EpgWeekJs array. today is a number, while fMysql and fHuman are kept as the
 * raw strings sent.
 */
package zalrafen.focusiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.SerializedName;

public class EpgWeekJsData {

    /**
     * A quoted "1" parses here, but a non-integer value such as 1.5 makes Gson throw.
     */
    @SerializedName("today")
    public Integer today;
    @SerializedName("f_mysql")
    public String fMysql;
    @SerializedName("f_human")
    public String fHuman;

}
