package zalrafen.focusiptv.Model.Loginxtremecodes;

import java.util.ArrayList;

import n8.b_2;

/**
 * Counts and flags here are kept as text, so parse them before comparing numerically. For example,
 * "10" sorts before "9" as text.
 */
public class UserInfo {
    @b_2("active_cons")
    private String activeCons;
    @b_2("allowed_output_formats")
    private ArrayList<String> allowedOutputFormats;
    @b_2("created_at")
    private String createdAt;
    /**
     * Declared as Object, so it can hold values of different types. Callers must check the runtime
     * type before casting. Only null is certain when unset.
     */
    @b_2("exp_date")
    private Object expDate;
    @b_2("is_trial")
    private String isTrial;
    @b_2("max_connections")
    private String maxConnections;
    @b_2("message")
    private String message;
    @b_2("password")
    private String password;
    @b_2("status")
    private String status;
    @b_2("username")
    private String username;
    /**
     * Unlike the other fields, auth is public and can be set without the setter. As an Integer it
     * may be null, so unbox it with care.
     */
    @b_2("auth")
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
