package zalrafen.focusiptv.Model.StalkerPortal.epg;

import n8.b_2;

/**
 * Holds only the js payload. js stays null until something sets it, so check it before reading.
 */
public class EpgTable {

    @b_2("js")
    public EpgTableJs js;

}
