/*
 * Carries the account section of a login reply as Gson-mapped fields, each exposed through a
 * getter and setter with no checks or conversion, so values reach callers exactly as the server
 * sent them.
 */
package zalrafen.focusiptv.Model.Loginxtremecodes;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * Counts such as active and maximum connections are held as strings, so callers parse them
     * before comparing.
     */
    @SerializedName("active_cons")
    private String activeCons;
    @SerializedName("allowed_output_formats")
    private ArrayList<String> allowedOutputFormats;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Declared as Object so any JSON type fits: Gson stores a string as String, a number as
     * Double, an object as a map and JSON null as null, so callers must test the runtime type.
     */
    @SerializedName("exp_date")
    private Object expDate;
    @SerializedName("is_trial")
    private String isTrial;
    @SerializedName("max_connections")
    private String maxConnections;
    @SerializedName("message")
    private String message;
    @SerializedName("password")
    private String password;
    @SerializedName("status")
    private String status;
    @SerializedName("username")
    private String username;
    /**
     * Unlike the other fields this one is public, so it can be read or changed without the
     * accessors; as an Integer it is null when the key is absent.
     */
    @SerializedName("auth")
    public Integer auth;

    public String getActiveCons() {
        return activeCons;
    }

    public ArrayList<String> getAllowedOutputFormats() {
        return allowedOutputFormats;
    }

    public Integer getAuth() {
        return auth;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getExpDate() {
        return expDate;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getMaxConnections() {
        return maxConnections;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public void setActiveCons(String activeCons) {
        this.activeCons = activeCons;
    }

    public void setAllowedOutputFormats(ArrayList<String> allowedOutputFormats) {
        this.allowedOutputFormats = allowedOutputFormats;
    }

    public void setAuth(Integer auth) {
        this.auth = auth;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpDate(Object expDate) {
        this.expDate = expDate;
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public void setMaxConnections(String maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
