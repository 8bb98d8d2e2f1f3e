package zalrafen.focusiptv.Model.StalkerPortal.series;

import n8.b_2;

/**
 * Holds one page of series in js. It stays null until it is assigned, so callers must check for
 * null before reading it.
 */
public class Series {

    @b_2("js")
    public SeriesJs js;

}
