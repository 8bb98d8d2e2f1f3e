package zalrafen.focusiptv.Model.StalkerPortal.token;

import json.JsonName;

/**
 * Holds the token and random values as strings; either one stays null if never assigned.
 */
public class TokenJs {
    @JsonName("token")
    public String token;
    @JsonName("random")
    public String random;
}
