/*
 * Carries the server section of a login reply as Gson-mapped fields with plain getters and
 * setters. Each field's JSON key comes from its annotation, so a field can be renamed without
 * changing parsing, but changing the annotation string does change it.
 */
package zalrafen.focusiptv.Model.Loginxtremecodes;

import com.google.gson.annotations.SerializedName;

public class ServerInfo {

    /**
     * Ports are kept as strings, so callers must parse them before numeric use; Gson also accepts
     * a JSON number here and stores its text.
     */
    @SerializedName("https_port")
    private String httpsPort;
    @SerializedName("port")
    private String port;
    @SerializedName("rtmp_port")
    private String rtmpPort;
    @SerializedName("server_protocol")
    private String serverProtocol;
    @SerializedName("time_now")
    private String timeNow;
    /**
     * This is an Integer rather than an int, so a missing key leaves null, which callers must
     * check before unboxing; a value above 2147483647 doesn't fit and makes parsing fail.
     */
    @SerializedName("timestamp_now")
    private Integer timestampNow;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("url")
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
