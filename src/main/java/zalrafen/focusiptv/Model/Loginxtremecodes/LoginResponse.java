/*
 * Holds the two parts of a login reply, server details under "server_info" and account details
 * under "user_info", mapped by Gson through the annotated names; either is null when its key is
 * absent.
 */
package zalrafen.focusiptv.Model.Loginxtremecodes;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("server_info")
    private ServerInfo serverInfo;
    @SerializedName("user_info")
    private UserInfo userInfo;

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
