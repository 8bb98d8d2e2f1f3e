/*
 * Gson model for a stream-information response. Each field is bound to a JSON key through
 * SerializedName, so renaming a Java field keeps the mapping, while changing an annotation value
 * changes which key is read. Values pass through unchanged with no validation.
 */
package zalrafen.focusiptv.Model;

import com.google.gson.annotations.SerializedName;

public class GetStreamInfoResponse {
    @SerializedName("title")
    private String title;
    @SerializedName("stream")
    private String stream;
    @SerializedName("type")
    private String type;
    @SerializedName("smac")
    private String smac;
    @SerializedName("rmac")
    private String rmac;

    /**
     * Integer rather than int, so an absent or null duration stays null instead of becoming 0, and
     * code unboxing it must check for null first.
     */
    @SerializedName("duration")
    private Integer duration;
    /**
     * rating and tmdb are Strings, so a numeric JSON value is stored as its text.
     */
    @SerializedName("rating")
    private String rating;
    /**
     * The Java name differs from the key: image_url is read into imageUrl, just as season_name and
     * episode_name go into seasonName and episodeName.
     */
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("tmdb")
    private String tmdb;
    @SerializedName("season_name")
    private String seasonName;
    @SerializedName("episode_name")
    private String episodeName;

    public String getDescription() {
        return description;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public String getRmac() {
        return rmac;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSmac() {
        return smac;
    }

    public String getStream() {
        return stream;
    }

    public String getTitle() {
        return title;
    }

    public String getTmdb() {
        return tmdb;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRmac(String rmac) {
        this.rmac = rmac;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSmac(String smac) {
        this.smac = smac;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }

    public void setType(String type) {
        this.type = type;
    }
}
