/*
 * Holds one batch of EPG entries in data, together with four Integer counters sent beside it, each
 * left null when its key is missing.
 */
package zalrafen.focusiptv.Model.StalkerPortal.epg;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class EpgTableJs {
@SerializedName("total_items")
    public Integer totalItems;
@SerializedName("max_page_items")
        public Integer maxPageItems;
@SerializedName("cur_page")
        public Integer curPage;
/**
 * Gson fills this as an ArrayList of EpgTableDatum. It stays null, not empty, when the response
 * lacks "data", so callers must check it before iterating.
 */
@SerializedName("data")
        public ArrayList<EpgTableDatum> data = null;
@SerializedName("selected_item")
        public Integer selectedItem;
}
