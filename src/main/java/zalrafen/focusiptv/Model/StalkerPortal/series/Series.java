/*
 * Gson wrapper whose one field receives the object under JSON key "js".
 */
package zalrafen.focusiptv.Model.StalkerPortal.series;

import com.google.gson.annotations.SerializedName;

public class Series {

    @SerializedName("js")
    public SeriesJs js;

}
