/*
 * Holder for one movie entry. Only info carries a SerializedName annotation, so every other field
 * relies on its own spelling, such as stream_id or rating_5based, to match a key when mapped by
 * reflection. Primitive fields default to 0 when never set.
 */
package zalrafen.focusiptv.Model;

import com.google.gson.annotations.SerializedName;

public class Movie {
    private String added;
    private String category_id;
    private String container_extension;
    /**
     * Nested MovieInfo object, null unless supplied by the five-argument constructor, setInfo or
     * deserialization.
     */
    @SerializedName("info")
    private MovieInfo info;

    private String rating;
    private String stream_type;
    private String name;
    private int stream_id;
    private int series_no;
    private String stream_icon;
    private int num;
    /**
     * rating_5based is a float kept beside the String rating; nothing here derives one from the
     * other.
     */
    private float rating_5based;

    private String direct_source;
    private String custom_sid;

    public Movie() {
    }

    /**
     * Sets only name, stream_id, stream_icon, container_extension and info; added, category_id,
     * rating and the other fields keep their defaults.
     */
    public Movie(MovieInfo info, String name, int stream_id, String stream_icon, String container_extension) {
        this.name = name;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.container_extension = container_extension;
        this.info = info;
    }

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public MovieInfo getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setInfo(MovieInfo info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating_5based(float rating_5based) {
        this.rating_5based = rating_5based;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

}
