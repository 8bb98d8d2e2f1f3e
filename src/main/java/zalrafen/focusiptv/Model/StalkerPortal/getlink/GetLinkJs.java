/*
 * Nested "js" object of GetLink. Both fields are String, so a numeric or boolean JSON value turns
 * into its text instead of failing.
 */
package zalrafen.focusiptv.Model.StalkerPortal.getlink;

import com.google.gson.annotations.SerializedName;

public class GetLinkJs {


    @SerializedName("id")
    public String id;
    @SerializedName("cmd")
    public String cmd;

}
