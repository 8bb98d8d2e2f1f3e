/*
 * Holds one series entry as read by Gson. Most fields take their JSON key from the field name
 * itself, while category_id, tmdb and episode_run_time are mapped by annotation onto camel-case
 * fields. The getters and setters pass values through unchanged.
 */
package zalrafen.focusiptv.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class series
{
    private String name;
    /**
     * Its accessors are getSeriesId and setSeriesId, though the field and its JSON key stay
     * series_id.
     */
    private Integer series_id;
    private String cover;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * An Integer, so it is null when the key is absent, unlike rating_5based below, a primitive
     * float that reads 0 when absent.
     */
    private Integer num;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    /**
     * With no annotation, Gson looks for the key releaseDate exactly, so a snake-case key would
     * leave this null.
     */
    private String releaseDate;
    private String last_modified;
    /**
     * rating keeps the server's text as sent; rating_5based is a separate number, and nothing here
     * converts one into the other.
     */
    private String rating;
    private float rating_5based;

    /**
     * The annotation maps the key tmdb, so renaming the field keeps parsing intact but changing
     * the string does not.
     */
    @SerializedName("tmdb")
    private String tmdbId;

    private String youtube_trailer;
    @SerializedName("episode_run_time")
    private String episodeRunTime;
    /**
     * Starts null and stays null when the key is absent, so callers check before iterating; Gson
     * replaces it with a new list when the key is present.
     */
    private List<String> backdrop_path = null;

    public List<String> getBackdrop_path() {
        return backdrop_path;
    }

    public String getCast() {
        return cast;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getGenre() {
        return genre;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public String getName() {
        return name;
    }

    public Integer getNum() {
        return num;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getSeriesId() {
        return series_id;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public void setBackdrop_path(List<String> backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating_5based(float rating_5based) {
        this.rating_5based = rating_5based;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSeriesId(Integer series_id) {
        this.series_id = series_id;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }
}
