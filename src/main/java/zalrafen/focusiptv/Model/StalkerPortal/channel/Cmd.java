package zalrafen.focusiptv.Model.StalkerPortal.channel;

import n8.JsonName;

/**
 * One stream option for a channel. Every field is a String, including priority and status.
 */
public class Cmd {
    @JsonName("id")
    public String id;
    @JsonName("ch_id")
    public String chId;
    /**
     * Sorting this as text puts "10" before "2"; parse it for numeric order.
     */
    @JsonName("priority")
    public String priority;
    @JsonName("url")
    public String url;
    @JsonName("status")
    public String status;
    @JsonName("changed")
    public String changed;
    @JsonName("use_http_tmp_link")
    public String useHttpTmpLink;
    @JsonName("use_load_balancing")
    public String useLoadBalancing;
    @JsonName("nginx_secure_link")
    public String nginxSecureLink;
    @JsonName("flussonic_tmp_link")
    public String flussonicTmpLink;
    @JsonName("wowza_tmp_link")
    public String wowzaTmpLink;
    @JsonName("user_agent_filter")
    public String userAgentFilter;
    @JsonName("enable_monitoring")
    public String enableMonitoring;
    @JsonName("enable_balancer_monitoring")
    public String enableBalancerMonitoring;
}
