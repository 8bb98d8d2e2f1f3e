/*
 * Gson data holder for one entry in the data list of a RadioJs page. Gson fills the fields from
 * the JSON keys named in the annotations, and the getters and setters only read and write them
 * with no conversion.
 */
package zalrafen.focusiptv.Model.StalkerPortal.Radio;

import com.google.gson.annotations.SerializedName;

public class RadioDatum {

    /**
     * Numeric keys are boxed Integer, so a key missing from the reply leaves null, and unboxing
     * such a getter's result into an int throws NullPointerException.
     */
    @SerializedName("volume_correction")
    private Integer volumeCorrection;
    /**
     * Kept as a String rather than a number or boolean, so callers compare the raw text the server
     * sent.
     */
    @SerializedName("use_http_tmp_link")
    private String useHttpTmpLink;
    @SerializedName("status")
    private Integer status;
    @SerializedName("open")
    private Integer open;
    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private Integer number;
    /**
     * The id arrives as a String while number is an Integer, so the two cannot be compared without
     * converting one of them.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("fav")
    private Integer fav;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("count")
    private Integer count;

    public String getCmd() {
        return cmd;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getFav() {
        return fav;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getOpen() {
        return open;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUseHttpTmpLink() {
        return useHttpTmpLink;
    }

    public Integer getVolumeCorrection() {
        return volumeCorrection;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFav(Integer fav) {
        this.fav = fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUseHttpTmpLink(String useHttpTmpLink) {
        this.useHttpTmpLink = useHttpTmpLink;
    }

    public void setVolumeCorrection(Integer volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }
}
