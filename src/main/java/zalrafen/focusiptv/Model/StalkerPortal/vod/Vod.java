/*
 * Gson wrapper whose "js" key parses into one VodJs page.
 */
package zalrafen.focusiptv.Model.StalkerPortal.vod;

import com.google.gson.annotations.SerializedName;

public class Vod {

    @SerializedName("js")
    public VodJs js;

}
