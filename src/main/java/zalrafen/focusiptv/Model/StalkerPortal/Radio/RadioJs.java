/*
 * Gson data holder for one page of a radio listing: paging counters plus the list of RadioDatum
 * entries on that page.
 */
package zalrafen.focusiptv.Model.StalkerPortal.Radio;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class RadioJs {
    /**
     * All counters are boxed Integer and read null when their key is absent.
     */
    @SerializedName("total_items")
    private Integer totalItems;
    @SerializedName("cur_page")
    private Integer curPage;
    @SerializedName("selected_item")
    private Integer selectedItem;
    @SerializedName("max_page_items")
    private Integer maxPageItems;
    /**
     * Stays null when the reply has no data key, so callers must null-check before iterating;
     * getData hands back this same list, not a copy.
     */
    @SerializedName("data")
    private ArrayList<RadioDatum> data = null;

    public Integer getCurPage() {
        return curPage;
    }

    public ArrayList<RadioDatum> getData() {
        return data;
    }

    public Integer getMaxPageItems() {
        return maxPageItems;
    }

    public Integer getSelectedItem() {
        return selectedItem;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public void setData(ArrayList<RadioDatum> data) {
        this.data = data;
    }

    public void setMaxPageItems(Integer maxPageItems) {
        this.maxPageItems = maxPageItems;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }
}
