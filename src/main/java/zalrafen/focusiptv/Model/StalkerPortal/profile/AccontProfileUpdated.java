package zalrafen.focusiptv.Model.StalkerPortal.profile;

import n8.b_2;

/**
 * Holds four String fields. Each annotation value matches its field name, and any field may be
 * null.
 */
public class AccontProfileUpdated {

    @b_2("vclub")
    public String vclub;
    @b_2("uid")
    public String uid;
    @b_2("anec")
    public String anec;
    @b_2("id")
    public String id;

}
