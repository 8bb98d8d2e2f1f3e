/*
 * Holds one page of a list response parsed by Gson, with data holding the VodDatum entries.
 * total_items and max_page_items are plain ints and read 0 when absent, while selected_item and
 * cur_page are boxed and stay null. karar and categoryId carry no annotation, so Gson fills them
 * only from keys spelled exactly that way; otherwise the constructor or the setters set them.
 */
package zalrafen.focusiptv.Model.StalkerPortal.vod;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VodJs {

    @SerializedName("total_items")
    public int totalItems;
    @SerializedName("max_page_items")
    public int maxPageItems;
    @SerializedName("selected_item")
    public Integer selectedItem;
    @SerializedName("cur_page")
    public Integer curPage;
    @SerializedName("data")
    public ArrayList<VodDatum> data;
    /**
     * Plain int, so it reads 0 unless JSON, the constructor or setKarar sets it.
     */
    public int karar;
    public String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * There is no no-argument constructor, so Gson allocates the object without calling any
     * constructor, and fields missing from the JSON keep the Java defaults 0 or null.
     */
    public VodJs(int totalItems, ArrayList<VodDatum> data,int karar,String categoryId) {
        this.totalItems = totalItems;
        this.data = data;
        this.karar = karar;
        this.categoryId = categoryId;
    }

    public Integer getCurPage() {
        return curPage;
    }

    /**
     * Returned as a List though stored as an ArrayList; it is the same object, so changes made
     * through it alter this page.
     */
    public List<VodDatum> getData() {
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

    public void setData(ArrayList<VodDatum> data) {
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
