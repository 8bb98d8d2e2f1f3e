/*
 * Top-level Gson wrapper whose single js field holds the paged radio listing as a RadioJs.
 */
package zalrafen.focusiptv.Model.StalkerPortal.Radio;

import com.google.gson.annotations.SerializedName;

public class Radio {

    @SerializedName("js")
    private RadioJs js;

    public RadioJs getJs() {
        return js;
    }

    public void setJs(RadioJs js) {
        this.js = js;
    }

}
