/*
 * Plain holder for one series episode's values. It is filled either by the eight-argument
 * constructor or by the no-argument constructor plus setters. It has no SerializedName
 * annotations, so any reflection-based mapping must match keys to the field names exactly as
 * spelled.
 */
package zalrafen.focusiptv.Model;

public class Episodes {
    private String id;
    private String title;
    /**
     * season and episode_num are boxed Integers, so they can be null, and unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer season;
    private String container_extension;
    private Integer episode_num;
    private String air_date;
    private String plot;
    private String movie_image;
    /**
     * added, directSource, customSid, duration and releaseDate are not set by either constructor
     * and stay null until their setters run.
     */
    private String added;
    private String directSource;
    private String customSid;

    private String duration;
    private String releaseDate;

    public Episodes() {
    }

    /**
     * The argument order differs from the field order: container_extension comes before season,
     * and movie_image sits between season and episode_num. Swapping two String arguments still
     * compiles but stores the wrong values.
     */
    public Episodes(String id, String title, String container_extension, Integer season, String movie_image, Integer episode_num, String air_date, String plot) {
        this.id = id;
        this.title = title;
        this.container_extension = container_extension;
        this.season = season;
        this.movie_image = movie_image;
        this.episode_num = episode_num;
        this.air_date = air_date;
        this.plot = plot;
    }

    public String getAdded() {
        return added;
    }

    public String getAir_date() {
        return air_date;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The getter and setter use the name EpisodeNum for the field episode_num.
     */
    public Integer getEpisodeNum() {
        return episode_num;
    }

    public String getId() {
        return id;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getSeason() {
        return season;
    }

    public String getTitle() {
        return title;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setAir_date(String air_date) {
        this.air_date = air_date;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisodeNum(Integer episode_num) {
        this.episode_num = episode_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
