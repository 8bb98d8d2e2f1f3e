/*
 * Wraps the profile response's "js" object in AccontProfileJs. Because there is no no-argument
 * constructor, Gson creates instances without running the one declared here.
 */
package zalrafen.focusiptv.Model.StalkerPortal.profile;

import com.google.gson.annotations.SerializedName;

public class AccontProfile {

    @SerializedName("js")
    public AccontProfileJs js;

    /**
     * Keeps the given object itself, and the getter and setter expose and replace that same
     * reference.
     */
    public AccontProfile(AccontProfileJs js) {
        this.js = js;
    }

    public AccontProfileJs getJs() {
        return js;
    }

    public void setJs(AccontProfileJs js) {
        this.js = js;
    }
}
