package zalrafen.focusiptv.Model.StalkerPortal.getlink;

import n8.b_2;

/**
 * Holds the id and cmd strings. Either one may be null.
 */
public class GetLinkJs {


    @b_2("id")
    public String id;
    @b_2("cmd")
    public String cmd;

}
