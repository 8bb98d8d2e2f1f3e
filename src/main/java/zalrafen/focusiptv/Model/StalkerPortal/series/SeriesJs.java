/*
 * Holds one page of series results from the object under "js": paging counters plus a list of
 * SeriesDatum. Because the only constructor takes arguments, Gson builds instances without running
 * it, so absent int fields read 0 and the rest null. karar and categoryId have no annotation, so
 * Gson fills them only from keys spelled exactly like those field names.
 */
package zalrafen.focusiptv.Model.StalkerPortal.series;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SeriesJs {
@SerializedName("total_items")
public int totalItems;
@SerializedName("data")
public ArrayList<SeriesDatum> data;
    public int karar;
    public String categoryId;
@SerializedName("max_page_items")
public int maxPageItems;
@SerializedName("selected_item")
public Integer selectedItem;
@SerializedName("cur_page")
public Integer curPage;

    @Override
    public String toString() {
        // Printing data calls toString on each SeriesDatum, which has no override, so entries show
        // as class name and hash.
        return "SeriesJs{" +
                "categoryId='" + categoryId + '\'' +
                ", curPage=" + curPage +
                ", data=" + data +
                ", karar=" + karar +
                ", maxPageItems=" + maxPageItems +
                ", selectedItem=" + selectedItem +
                ", totalItems=" + totalItems +
                '}';
    }

    /**
     * Sets four fields only; maxPageItems stays 0, while curPage and selectedItem stay null.
     */
    public SeriesJs(int totalItems, ArrayList<SeriesDatum> data, int karar,String categoryId) {
        this.totalItems = totalItems;
        this.data = data;
        this.karar = karar;
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getCurPage() {
        return curPage;
    }

    /**
     * Returns the stored list itself, so edits through it change this page.
     */
    public List<SeriesDatum> getData() {
        return data;
    }

    public int getKarar() {
        return karar;
    }

    public int getMaxPageItems() {
        return maxPageItems;
    }

    public Integer getSelectedItem() {
        return selectedItem;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public void setData(ArrayList<SeriesDatum> data) {
        this.data = data;
    }

    public void setKarar(int karar) {
        this.karar = karar;
    }

    public void setMaxPageItems(int maxPageItems) {
        this.maxPageItems = maxPageItems;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }
}
