/*
 * Holds one page of channel entries, filled either by Gson from the annotated keys or by the
 * constructor, which sets only totalItems, data, karar and channelId.
 */
package zalrafen.focusiptv.Model.StalkerPortal.channel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChannelJs {
    @SerializedName("total_items")
    public Integer totalItems;
    @SerializedName("selected_item")
    public Integer selectedItem;
    @SerializedName("cur_page")
    public Integer curPage;
    @SerializedName("max_page_items")
    public Integer maxPageItems;
    @SerializedName("data")
    public ArrayList<ChannelDatum> data = null;
    /**
     * channelId and karar carry no annotation, so Gson would map them only from keys with those
     * exact names.
     */
    public  String channelId ;
    public  int karar ;

    /**
     * With no no-argument constructor, Gson creates instances without running any constructor, so
     * fields it finds no key for keep Java defaults.
     */
    public ChannelJs(Integer totalItems, ArrayList<ChannelDatum> data, int karar,String channelId) {
        this.totalItems = totalItems;
        this.data = data;
        this.karar = karar;
        this.channelId=channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<ChannelDatum> getData() {
        return data;
    }

    public int getKarar() {
        return karar;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setData(ArrayList<ChannelDatum> data) {
        this.data = data;
    }

    public void setKarar(int karar) {
        this.karar = karar;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }
}
