/*
 * Gson target for a response that carries a nested "js" object holding id and cmd, alongside an
 * error string and three Integer fields. Any absent key leaves its field null.
 */
package zalrafen.focusiptv.Model.StalkerPortal.getlink;

import com.google.gson.annotations.SerializedName;

public class GetLink {


    @SerializedName("js")
    public GetLinkJs js;
    /**
     * The error text is read as sent. A JSON number here arrives as its text rather than failing.
     */
    @SerializedName("error")
    public String error;
    @SerializedName("link_id")
    public Integer linkId;
    @SerializedName("streamer_id")
    public Integer streamerId;
    @SerializedName("load")
    public Integer load;

}
