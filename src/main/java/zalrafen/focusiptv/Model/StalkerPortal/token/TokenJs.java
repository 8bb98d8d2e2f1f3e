/*
 * Gson model of the "js" object, with token and random read as strings.
 */
package zalrafen.focusiptv.Model.StalkerPortal.token;

import com.google.gson.annotations.SerializedName;

public class TokenJs {
    @SerializedName("token")
    public String token;
    @SerializedName("random")
    public String random;
}
