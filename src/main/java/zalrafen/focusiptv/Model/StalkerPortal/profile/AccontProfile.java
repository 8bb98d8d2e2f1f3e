package zalrafen.focusiptv.Model.StalkerPortal.profile;

import n8.b_2;

public class AccontProfile {

    @b_2("js")
    public AccontProfileJs js;

    /**
     * Keeps the given reference as it is. This class declares no no-argument constructor.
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
