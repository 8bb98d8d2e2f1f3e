/*
 * Gson data holder for a reply that carries a portal's address and name; each JSON key maps to one
 * field through its annotation, and a key absent from the reply leaves its field null.
 */
package zalrafen.focusiptv.Model.ShortCode;

import com.google.gson.annotations.SerializedName;

public class ShortCodeResponse {
    @SerializedName("portal_address")
    private String portalAddress;
    @SerializedName("portal_name")
    private String portalName;

    public String getPortalAddress() {
        return portalAddress;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setPortalAddress(String portalAddress) {
        this.portalAddress = portalAddress;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }
}
