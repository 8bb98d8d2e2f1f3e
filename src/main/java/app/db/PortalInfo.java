package app.db;

/**
 * One url_data row as History reads it: type holds the row's date column, connectionType "XC" or "Stalker",
 * altUrl max_connections and pendingUpdate the short code.
 */
public class PortalInfo {
    public String macAddress;
    public String username;
    public String password;
    public String type;
    public int id;
    public String portalUrl;
    public String connectionType;
    public String portalName;
    public String pendingUpdate;
    public String altUrl;

    public PortalInfo(String macAddress, String username, String password, String type, int id, String portalUrl,
                      String connectionType, String portalName, String pendingUpdate, String altUrl) {
        this.macAddress = macAddress;
        this.username = username;
        this.password = password;
        this.type = type;
        this.id = id;
        this.portalUrl = portalUrl;
        this.connectionType = connectionType;
        this.portalName = portalName;
        this.pendingUpdate = pendingUpdate;
        this.altUrl = altUrl;
    }
}
