/*
 * Top-level Gson wrapper whose js field holds a ChannelJs page.
 */
package zalrafen.focusiptv.Model.StalkerPortal.channel;

import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("js")
    public ChannelJs js;

}
