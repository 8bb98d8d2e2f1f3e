package zalrafen.focusiptv.Model.StalkerPortal.token;

import json.JsonName;

/**
 * Holds the TokenJs object found under the "js" key; it is null until something assigns it.
 */
public class Token {
    @JsonName("js")
    public TokenJs js;
}
