package zalrafen.focusiptv.Model.StalkerPortal.channel;

import n8.JsonName;

/**
 * Top-level wrapper whose channel page sits under "js".
 */
public class Channel {
    @JsonName("js")
    public ChannelJs js;

}
