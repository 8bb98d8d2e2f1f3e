/*
 * Nested "updated" object of the account profile. All four values are kept as String, so JSON
 * numbers arrive as their text, and an absent key leaves its field null.
 */
package zalrafen.focusiptv.Model.StalkerPortal.profile;

import com.google.gson.annotations.SerializedName;

public class AccontProfileUpdated {

    @SerializedName("vclub")
    public String vclub;
    @SerializedName("uid")
    public String uid;
    @SerializedName("anec")
    public String anec;
    @SerializedName("id")
    public String id;

}
