/*
 * Holds a film's details, read by Gson with each field filled from the JSON key in its
 * @SerializedName. It has getters only and no setters, so its values come from deserialisation
 * alone. backdrop_path is a list of strings and every other field is a single string, including
 * duration and tmdb_id. Any key missing from the JSON leaves its field null.
 */
package zalrafen.focusiptv.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieInfo {
    @SerializedName("backdrop_path")
    private List<String> backdrop_path;
    @SerializedName("duration")
    private String duration;
    @SerializedName("genre")
    private String genre;
    @SerializedName("plot")
    private String plot;
    @SerializedName("releasedate")
    private String releasedate;
    @SerializedName("tmdb_id")
    private String tmdbId;
    @SerializedName("youtube_trailer")
    private String youtube_trailer;

    public List<String> getBackdrop_path() {
        return backdrop_path;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getPlot() {
        return plot;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }
}
