/*
 * Gson data holder for one stream entry in a channel's cmds list. Every field is a public String,
 * including priority, status and changed, so a JSON number is read as its text and needs parsing
 * before numeric comparison; an absent key leaves its field null.
 */
package zalrafen.focusiptv.Model.StalkerPortal.channel;

import com.google.gson.annotations.SerializedName;

public class Cmd {
    @SerializedName("id")
    public String id;
    @SerializedName("ch_id")
    public String chId;
    @SerializedName("priority")
    public String priority;
    @SerializedName("url")
    public String url;
    @SerializedName("status")
    public String status;
    @SerializedName("changed")
    public String changed;
    @SerializedName("use_http_tmp_link")
    public String useHttpTmpLink;
    @SerializedName("use_load_balancing")
    public String useLoadBalancing;
    @SerializedName("nginx_secure_link")
    public String nginxSecureLink;
    @SerializedName("flussonic_tmp_link")
    public String flussonicTmpLink;
    @SerializedName("wowza_tmp_link")
    public String wowzaTmpLink;
    @SerializedName("user_agent_filter")
    public String userAgentFilter;
    @SerializedName("enable_monitoring")
    public String enableMonitoring;
    @SerializedName("enable_balancer_monitoring")
    public String enableBalancerMonitoring;
}
