package zalrafen.focusiptv.Model.Loginxtremecodes;

import n8.b_2;

/**
 * The ports are strings. Integer.parseInt throws NumberFormatException on empty or non-numeric
 * text, so check before converting.
 */
public class ServerInfo {

    @b_2("https_port")
    private String httpsPort;
    @b_2("port")
    private String port;
    @b_2("rtmp_port")
    private String rtmpPort;
    @b_2("server_protocol")
    private String serverProtocol;
    @b_2("time_now")
    private String timeNow;
    /**
     * This is an Integer and may be null. It is stored apart from timeNow, which is text, and
     * nothing checks that the two agree.
     */
    @b_2("timestamp_now")
    private Integer timestampNow;
    @b_2("timezone")
    private String timezone;
    /**
     * The url is stored as given, with no check on its form or on whether it matches
     * serverProtocol.
     */
    @b_2("url")
    private String url;

    public String getHttpsPort() {
        return httpsPort;
    }

    public String getPort() {
        return port;
    }

    public String getRtmpPort() {
        return rtmpPort;
    }

    public String getServerProtocol() {
        return serverProtocol;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public Integer getTimestampNow() {
        return timestampNow;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUrl() {
        return url;
    }

    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRtmpPort(String rtmpPort) {
        this.rtmpPort = rtmpPort;
    }

    public void setServerProtocol(String serverProtocol) {
        this.serverProtocol = serverProtocol;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public void setTimestampNow(Integer timestampNow) {
        this.timestampNow = timestampNow;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
