/*
 * Gson target for an EPG response. Its top-level "js" object is parsed into EpgTableJs, and a
 * missing "js" key leaves the field null.
 */
package zalrafen.focusiptv.Model.StalkerPortal.epg;

import com.google.gson.annotations.SerializedName;

public class EpgTable {

    @SerializedName("js")
    public EpgTableJs js;

}
