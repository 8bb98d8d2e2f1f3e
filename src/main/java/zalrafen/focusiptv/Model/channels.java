/*
 * Holds one live channel's listing data as plain fields that are public and also have getters and
 * setters, so code can change them either way with no checks. Alongside the listing fields it
 * carries an Epg_XC object in epg_data and a triedToFindEpg flag. The flag starts false and
 * changes only through its setter or direct assignment.
 */
package zalrafen.focusiptv.Model;

public class channels
{
    /**
     * The added value stays as raw text; no date parsing happens here.
     */
    public String added;
    public String category_id;
    public String custom_sid;
    public String name;
    /**
     * stream_id and num are primitive ints, so they read 0 until set, and a 0 can't be told apart
     * from a missing value.
     */
    public int stream_id;
    public String stream_icon;
    public String stream_type;
    public int num;
    public String epg_channel_id;
    /**
     * The archive flag and duration are kept as strings, so callers parse them before numeric or
     * boolean use.
     */
    public String tv_archive;
    public String tv_archive_duration;
    public String direct_source;
    /**
     * Null until assigned; this object and the flag below are independent, so setting one doesn't
     * change the other.
     */
    public Epg_XC epg_data;
    public boolean triedToFindEpg;

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public Epg_XC getEpg_data() {
        return epg_data;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public boolean isTriedToFindEpg() {
        return triedToFindEpg;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public void setEpg_data(Epg_XC epg_data) {
        this.epg_data = epg_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTriedToFindEpg(boolean triedToFindEpg) {
        this.triedToFindEpg = triedToFindEpg;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

}
