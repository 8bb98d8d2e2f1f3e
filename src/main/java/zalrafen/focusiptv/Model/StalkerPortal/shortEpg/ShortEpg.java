package zalrafen.focusiptv.Model.StalkerPortal.shortEpg;

import java.util.ArrayList;

import json.JsonName;

/**
 * Holds the list found under the "js" key; it is null until something assigns it.
 */
public class ShortEpg {

    @JsonName("js")
    public ArrayList<ShortEpgDatum> js;

}
