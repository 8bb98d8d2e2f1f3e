package zalrafen.focusiptv.Model.StalkerPortal.epg;

import java.util.ArrayList;

import n8.b_2;

/**
 * One page of EPG entries, with paging counters that may each be null.
 */
public class EpgTableJs {
@b_2("total_items")
    public Integer totalItems;
@b_2("max_page_items")
        public Integer maxPageItems;
@b_2("cur_page")
        public Integer curPage;
/**
 * Starts as null, not an empty list, so check it before iterating.
 */
@b_2("data")
        public ArrayList<EpgTableDatum> data = null;
@b_2("selected_item")
        public Integer selectedItem;
}
