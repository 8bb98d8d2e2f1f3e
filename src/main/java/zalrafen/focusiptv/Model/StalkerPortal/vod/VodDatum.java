/*
 * Holds one entry of a VodJs data list as Gson fills it from JSON, with each @SerializedName
 * naming the key that fills a field. Getters and setters pass values in and out unchanged. getTime
 * is the exception: it turns the Object-typed time field into an Integer. Some keys are declared
 * Object so Gson keeps the JSON value in whatever Java type it arrived as, and callers of those
 * getters must check that type. The class is Serializable, so whole entries can go through Java
 * serialization.
 */
package zalrafen.focusiptv.Model.StalkerPortal.vod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor, so the series initializer
 * runs and its empty list remains when the JSON has no series key. Java serialization of an
 * instance succeeds only if the values held in the Object and List fields are themselves
 * serializable, as the strings, numbers, lists and maps Gson produces are.
 */
public class VodDatum implements Serializable {

    /**
     * The annotation, not the Java name, decides which key fills a field, so a field can be
     * renamed as long as its annotation stays. A JSON number sent for a String field such as this
     * one is kept as its text.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("o_name")
    public String oName;
    @SerializedName("fname")
    public String fname;
    /**
     * year is kept as text while year_end is an Integer, so comparing them needs year parsed
     * first.
     */
    @SerializedName("year")
    public String year;
    /**
     * This and the other Integer fields are boxed, so a missing key leaves null rather than 0.
     * Gson also accepts a quoted numeric string for them, but any non-numeric value fails the
     * whole parse.
     */
    @SerializedName("year_end")
    public Integer yearEnd;
    @SerializedName("protocol")
    public String protocol;
    @SerializedName("pic")
    public String pic;
    @SerializedName("rate")
    public String rate;
    @SerializedName("director")
    public String director;
    @SerializedName("actors")
    public String actors;
    @SerializedName("description")
    public String description;
    @SerializedName("rtsp_url")
    public String rtspUrl;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("genre_id")
    public Integer genreId;
    /**
     * Unlike cat_genre_id_2 to _4, this key is read as a String, so a number or a quoted value is
     * kept as text.
     */
    @SerializedName("cat_genre_id_1")
    public String catGenreId1;
    @SerializedName("cat_genre_id_2")
    public Integer catGenreId2;
    @SerializedName("cat_genre_id_3")
    public Integer catGenreId3;
    @SerializedName("cat_genre_id_4")
    public Integer catGenreId4;
    @SerializedName("genre_id_1")
    public Integer genreId1;
    @SerializedName("genre_id_2")
    public Integer genreId2;
    @SerializedName("genre_id_3")
    public Integer genreId3;
    @SerializedName("genre_id_4")
    public Integer genreId4;
    @SerializedName("hd")
    public Integer hd;
    @SerializedName("status")
    public Integer status;
    @SerializedName("path")
    public String path;
    @SerializedName("comments")
    public String comments;
    @SerializedName("count")
    public Integer count;
    @SerializedName("week_and_more")
    public String weekAndMore;
    @SerializedName("censored")
    public Integer censored;
    @SerializedName("added")
    public String added;
    @SerializedName("count_first_0_5")
    public Integer countFirst05;
    @SerializedName("count_second_0_5")
    public Integer countSecond05;
    @SerializedName("has_files")
    public Integer hasFiles;
    /**
     * Declared Object: Gson stores a JSON string as String, a number as Double and true/false as
     * Boolean, so getIsMovie callers must check the type.
     */
    @SerializedName("is_movie")
    public Object isMovie;
    @SerializedName("is_series")
    public Integer isSeries;
    @SerializedName("cost")
    public Integer cost;
    @SerializedName("last_rate_update")
    public String lastRateUpdate;
    @SerializedName("age")
    public String age;
    @SerializedName("screenshots")
    public String screenshots;
    @SerializedName("lock")
    public Integer lock;
    @SerializedName("low_quality")
    public Integer lowQuality;
    @SerializedName("high_quality")
    public Integer highQuality;
    @SerializedName("for_sd_stb")
    public Integer forSdStb;
    @SerializedName("vote_sound_good")
    public Integer voteSoundGood;
    @SerializedName("vote_sound_bad")
    public Integer voteSoundBad;
    @SerializedName("vote_video_good")
    public Integer voteVideoGood;
    @SerializedName("vote_video_bad")
    public Integer voteVideoBad;
    @SerializedName("volume_correction")
    public Integer volumeCorrection;
    @SerializedName("autocomplete_provider")
    public String autocompleteProvider;
    @SerializedName("for_rent")
    public Integer forRent;
    /**
     * Ratings are Strings, so a value such as 7.5 stays text and must be parsed before any
     * arithmetic.
     */
    @SerializedName("rating_imdb")
    public String ratingImdb;
    @SerializedName("rating_count_imdb")
    public String ratingCountImdb;
    @SerializedName("rating_kinopoisk")
    public String ratingKinopoisk;
    @SerializedName("rating_last_update")
    public String ratingLastUpdate;
    @SerializedName("owner")
    public String owner;
    @SerializedName("fav")
    public Integer fav;
    @SerializedName("genres_str")
    public String genresStr;
    @SerializedName("old_name")
    public String oldName;
    @SerializedName("accessed")
    public Integer accessed;
    @SerializedName("disable_for_hd_devices")
    public Integer disableForHdDevices;
    /**
     * Object for the same reason as is_movie, and getTmdbId returns it unconverted.
     */
    @SerializedName("tmdb_id")
    public Object tmdb_id;
    @SerializedName("screenshot_uri")
    public String screenshotUri;
    @SerializedName("last_played")
    public String lastPlayed;
    /**
     * Read through getTime, which turns this loosely typed value into an Integer; setTime only
     * ever stores an Integer here.
     */
    @SerializedName("time")
    public Object time;
    @SerializedName("cmd")
    public String cmd;
    @SerializedName("file")
    public String file;

    /**
     * Boxed getters can return null when the JSON lacked the key, and unboxing that into an int
     * throws NullPointerException.
     */
    public Integer getAccessed() {
        return accessed;
    }

    public String getActors() {
        return actors;
    }

    public String getAdded() {
        return added;
    }

    public String getAge() {
        return age;
    }

    public String getAutocompleteProvider() {
        return autocompleteProvider;
    }

    public String getCatGenreId1() {
        return catGenreId1;
    }

    public Integer getCatGenreId2() {
        return catGenreId2;
    }

    public Integer getCatGenreId3() {
        return catGenreId3;
    }

    public Integer getCatGenreId4() {
        return catGenreId4;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getCensored() {
        return censored;
    }

    public String getCmd() {
        return cmd;
    }

    public String getComments() {
        return comments;
    }

    public Integer getCost() {
        return cost;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getCountFirst05() {
        return countFirst05;
    }

    public Integer getCountSecond05() {
        return countSecond05;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public Integer getDisableForHdDevices() {
        return disableForHdDevices;
    }

    public Integer getFav() {
        return fav;
    }

    public String getFile() {
        return file;
    }

    public String getFname() {
        return fname;
    }

    public Integer getForRent() {
        return forRent;
    }

    public Integer getForSdStb() {
        return forSdStb;
    }

    public Integer getGenreId() {
        return genreId;
    }

    public Integer getGenreId1() {
        return genreId1;
    }

    public Integer getGenreId2() {
        return genreId2;
    }

    public Integer getGenreId3() {
        return genreId3;
    }

    public Integer getGenreId4() {
        return genreId4;
    }

    public String getGenresStr() {
        return genresStr;
    }

    public Integer getHasFiles() {
        return hasFiles;
    }

    public Integer getHd() {
        return hd;
    }

    public Integer getHighQuality() {
        return highQuality;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw Gson value, for example Double 1.0 for a JSON 1 or a String for a quoted
     * value.
     */
    public Object getIsMovie() {
        return isMovie;
    }

    public Integer getIsSeries() {
        return isSeries;
    }

    public String getLastPlayed() {
        return lastPlayed;
    }

    public String getLastRateUpdate() {
        return lastRateUpdate;
    }

    public Integer getLock() {
        return lock;
    }

    public Integer getLowQuality() {
        return lowQuality;
    }

    public String getName() {
        return name;
    }

    public String getOldName() {
        return oldName;
    }

    public String getOwner() {
        return owner;
    }

    public String getPath() {
        return path;
    }

    public String getPic() {
        return pic;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getRate() {
        return rate;
    }

    public String getRatingCountImdb() {
        return ratingCountImdb;
    }

    public String getRatingImdb() {
        return ratingImdb;
    }

    public String getRatingKinopoisk() {
        return ratingKinopoisk;
    }

    public String getRatingLastUpdate() {
        return ratingLastUpdate;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public String getScreenshots() {
        return screenshots;
    }

    /**
     * Returns the list object itself, not a copy, so adding to or clearing it changes this entry.
     * Gson fills its elements as Objects of whatever JSON type each one has.
     */
    public List<Object> getSeries() {
        return series;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Example: a JSON 5400 reaches the field as Double 5400.0, and its text "5400.0" splits at the
     * dot to give 5400. A value stored by setTime is an Integer, takes the last branch, and its
     * text parses back unchanged. The field must be set before this is called, since the last
     * branch calls toString on it. Any other type whose text is not a whole number makes parseInt
     * throw NumberFormatException.
     */
    public Integer getTime() {
        // A string value counts as 0; floating-point values drop their fraction
        if (time instanceof String) {
            return 0;
        } else if (time instanceof Double || time instanceof Float) {
            // The regex escapes the dot, because a bare . would match every character; only the
            // part before the first dot is parsed.
            return Integer.parseInt(time.toString().split("\\.")[0]);
        } else {
            return Integer.parseInt(time.toString());
        }
    }

    /**
     * Unlike getTime, this does no conversion.
     */
    public Object getTmdbId() {
        return tmdb_id;
    }

    public Integer getVolumeCorrection() {
        return volumeCorrection;
    }

    public Integer getVoteSoundBad() {
        return voteSoundBad;
    }

    public Integer getVoteSoundGood() {
        return voteSoundGood;
    }

    public Integer getVoteVideoBad() {
        return voteVideoBad;
    }

    public Integer getVoteVideoGood() {
        return voteVideoGood;
    }

    public String getWeekAndMore() {
        return weekAndMore;
    }

    public String getYear() {
        return year;
    }

    public Integer getYearEnd() {
        return yearEnd;
    }

    /**
     * These accessor names follow the oName field and must be called as spelled.
     */
    public String getoName() {
        return oName;
    }

    /**
     * Setters replace the field without any check; passing null clears it.
     */
    public void setAccessed(Integer accessed) {
        this.accessed = accessed;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAutocompleteProvider(String autocompleteProvider) {
        this.autocompleteProvider = autocompleteProvider;
    }

    public void setCatGenreId1(String catGenreId1) {
        this.catGenreId1 = catGenreId1;
    }

    public void setCatGenreId2(Integer catGenreId2) {
        this.catGenreId2 = catGenreId2;
    }

    public void setCatGenreId3(Integer catGenreId3) {
        this.catGenreId3 = catGenreId3;
    }

    public void setCatGenreId4(Integer catGenreId4) {
        this.catGenreId4 = catGenreId4;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCensored(Integer censored) {
        this.censored = censored;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * The parameter names keep the JSON keys while the fields use camel case; both refer to the
     * same value.
     */
    public void setCountFirst05(Integer count_first_0_5) {
        this.countFirst05 = count_first_0_5;
    }

    public void setCountSecond05(Integer count_second_0_5) {
        this.countSecond05 = count_second_0_5;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDisableForHdDevices(Integer disableForHdDevices) {
        this.disableForHdDevices = disableForHdDevices;
    }

    public void setFav(Integer fav) {
        this.fav = fav;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setForRent(Integer forRent) {
        this.forRent = forRent;
    }

    public void setForSdStb(Integer forSdStb) {
        this.forSdStb = forSdStb;
    }

    public void setGenreId(Integer genreId) {
        this.genreId = genreId;
    }

    public void setGenreId1(Integer genreId1) {
        this.genreId1 = genreId1;
    }

    public void setGenreId2(Integer genreId2) {
        this.genreId2 = genreId2;
    }

    public void setGenreId3(Integer genreId3) {
        this.genreId3 = genreId3;
    }

    public void setGenreId4(Integer genreId4) {
        this.genreId4 = genreId4;
    }

    public void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public void setHasFiles(Integer hasFiles) {
        this.hasFiles = hasFiles;
    }

    public void setHd(Integer hd) {
        this.hd = hd;
    }

    public void setHighQuality(Integer highQuality) {
        this.highQuality = highQuality;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores an Integer in the Object field, so getIsMovie then returns an Integer rather than the
     * Double Gson would give.
     */
    public void setIsMovie(Integer isMovie) {
        this.isMovie = isMovie;
    }

    public void setIsSeries(Integer isSeries) {
        this.isSeries = isSeries;
    }

    public void setLastPlayed(String lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setLastRateUpdate(String lastRateUpdate) {
        this.lastRateUpdate = lastRateUpdate;
    }

    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public void setLowQuality(Integer lowQuality) {
        this.lowQuality = lowQuality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRatingCountImdb(String ratingCountImdb) {
        this.ratingCountImdb = ratingCountImdb;
    }

    public void setRatingImdb(String ratingImdb) {
        this.ratingImdb = ratingImdb;
    }

    public void setRatingKinopoisk(String ratingKinopoisk) {
        this.ratingKinopoisk = ratingKinopoisk;
    }

    public void setRatingLastUpdate(String ratingLastUpdate) {
        this.ratingLastUpdate = ratingLastUpdate;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public void setScreenshotUri(String screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show through
     * getSeries.
     */
    public void setSeries(List<Object> series) {
        this.series = series;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Boxes the value into the Object field, so getTime later parses the Integer's text back. A
     * null argument makes a later getTime throw NullPointerException.
     */
    public void setTime(Integer time) {
        this.time = time;
    }

    public void setVolumeCorrection(Integer volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }

    public void setVoteSoundBad(Integer voteSoundBad) {
        this.voteSoundBad = voteSoundBad;
    }

    public void setVoteSoundGood(Integer voteSoundGood) {
        this.voteSoundGood = voteSoundGood;
    }

    public void setVoteVideoBad(Integer voteVideoBad) {
        this.voteVideoBad = voteVideoBad;
    }

    public void setVoteVideoGood(Integer voteVideoGood) {
        this.voteVideoGood = voteVideoGood;
    }

    public void setWeekAndMore(String weekAndMore) {
        this.weekAndMore = weekAndMore;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYearEnd(Integer yearEnd) {
        this.yearEnd = yearEnd;
    }

    public void setoName(String oName) {
        this.oName = oName;
    }

    /**
     * Declared after the methods but still a field, with each constructed instance starting from
     * an empty list that Gson replaces only when the JSON carries a series key.
     */
    @SerializedName("series")
    public List<Object> series = new ArrayList<>();
}
