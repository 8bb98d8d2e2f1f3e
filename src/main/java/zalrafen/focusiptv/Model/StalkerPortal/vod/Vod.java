package zalrafen.focusiptv.Model.StalkerPortal.vod;

import json.JsonName;

/**
 * Holds one VodJs page found under the "js" key.
 */
public class Vod {

    @JsonName("js")
    public VodJs js;

}
