/*
 * Gson model whose "js" object parses into a TokenJs.
 */
package zalrafen.focusiptv.Model.StalkerPortal.token;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("js")
    public TokenJs js;
}
