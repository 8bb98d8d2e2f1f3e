package zalrafen.focusiptv.Model.StalkerPortal.epg;

import java.util.List;

import n8.b_2;

public class EpgWeekJs {

/**
 * Starts as null, not an empty list, so check it before iterating or reading its size.
 */
@b_2("js")
public List<EpgWeekJsData> js = null;

}
