package zalrafen.focusiptv.Model.Loginxtremecodes;

import n8.b_2;

/**
 * Top-level holder. Either part stays null if it was never set.
 */
public class LoginResponse {

    @b_2("server_info")
    private ServerInfo serverInfo;
    @b_2("user_info")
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
