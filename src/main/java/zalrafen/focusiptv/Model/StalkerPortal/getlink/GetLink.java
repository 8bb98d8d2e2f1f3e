package zalrafen.focusiptv.Model.StalkerPortal.getlink;

import n8.b_2;

/**
 * Holds the js payload next to error and the ids. Any of them may be null, so check each one
 * before use.
 */
public class GetLink {


    @b_2("js")
    public GetLinkJs js;
    @b_2("error")
    public String error;
    @b_2("link_id")
    public Integer linkId;
    @b_2("streamer_id")
    public Integer streamerId;
    @b_2("load")
    public Integer load;

}
