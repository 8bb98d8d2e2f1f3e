package zalrafen.focusiptv.Model;

import n8.b_2;

public class GetStreamInfoResponse {
    @b_2("title")
    private String title;
    @b_2("stream")
    private String stream;
    @b_2("type")
    private String type;
    @b_2("smac")
    private String smac;
    @b_2("rmac")
    private String rmac;

    @b_2("duration")
    private Integer duration;
    @b_2("rating")
    private String rating;
    @b_2("image_url")
    private String imageUrl;
    @b_2("description")
    private String description;
    @b_2("tmdb")
    private String tmdb;
    @b_2("season_name")
    private String seasonName;
    @b_2("episode_name")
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
