/*
 * Holds one entry of a list parsed by Gson: each public field is filled from the JSON key named in
 * its annotation, and the getters and setters only read or write those same fields, with no checks
 * or conversions. A key missing from the JSON leaves its String, Integer or Object field null, so
 * callers must test for null before unboxing, comparing or casting. Integer fields need numeric
 * JSON values, while String fields take any JSON scalar as text. Since the fields are public,
 * direct access and the accessors act the same.
 */
package zalrafen.focusiptv.Model.StalkerPortal.series;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Implementing Serializable lets a whole instance go through Java serialization, but only when
 * every value inside the Object-typed fields tmdb_id and series is itself serializable. No
 * serialVersionUID is declared, so adding, removing or retyping fields changes the default one,
 * and instances serialized before the change will fail to deserialize.
 */
public class SeriesDatum implements Serializable {

/**
 * Its accessors are spelled getoName and setoName, keeping the lowercase o, so a search for
 * getOName will not find them.
 */
@SerializedName("o_name")
public String oName;
/**
 * Kept as a String, so a numeric JSON id such as 42 arrives as "42"; comparisons must use equals,
 * not ==, and a numeric sort needs parsing first.
 */
@SerializedName("id")
public String id;
@SerializedName("name")
public String name;
@SerializedName("pic")
public String pic;
@SerializedName("last_rate_update")
public String lastRateUpdate;
@SerializedName("screenshots")
public String screenshots;
@SerializedName("screenshot_uri")
public String screenshotUri;
@SerializedName("path")
public String path;
@SerializedName("cmd")
public String cmd;
/**
 * Like every Integer field here, this stays null when the key is absent; a quoted number such as
 * "1" still parses to 1, but non-numeric text makes Gson fail the whole parse rather than just
 * this field.
 */
@SerializedName("status")
public Integer status;
@SerializedName("for_rent")
public Integer forRent;
@SerializedName("added")
public String added;
@SerializedName("lock")
public Integer lock;
@SerializedName("fav")
public Integer fav;
/**
 * Text, while genreId below is an Integer, so comparing the two needs an explicit conversion.
 */
@SerializedName("category_id")
public String categoryId;
@SerializedName("genre_id")
public Integer genreId;
@SerializedName("count")
public Integer count;
/**
 * Gson writes a JSON number into a String field as text, so "year": 2010 is stored as "2010".
 */
@SerializedName("year")
public String year;
@SerializedName("fname")
public String fname;
@SerializedName("hd")
public Integer hd;
@SerializedName("description")
public String description;
@SerializedName("actors")
public String actors;
@SerializedName("director")
public String director;
@SerializedName("cost")
public Integer cost;
@SerializedName("time")
public String time;
@SerializedName("file")
public String file;
@SerializedName("rate")
public String rate;
@SerializedName("age")
public String age;
@SerializedName("is_movie")
public Integer isMovie;
@SerializedName("low_quality")
public Integer lowQuality;
@SerializedName("high_quality")
public Integer highQuality;
@SerializedName("protocol")
public String protocol;
@SerializedName("rtsp_url")
public String rtspUrl;
@SerializedName("censored")
public Integer censored;
@SerializedName("autocomplete_provider")
public String autocompleteProvider;
@SerializedName("disable_for_hd_devices")
public Integer disableForHdDevices;
/**
 * The four numbered genre Integers and the genresStr text are filled independently from their own
 * keys; nothing here keeps them consistent with one another.
 */
@SerializedName("genre_id_1")
public Integer genreId1;
@SerializedName("genre_id_2")
public Integer genreId2;
@SerializedName("genre_id_3")
public Integer genreId3;
@SerializedName("genre_id_4")
public Integer genreId4;
@SerializedName("genres_str")
public String genresStr;
/**
 * Unlike cat_genre_id_2 to _4, which must be numeric, this one is a String and takes any JSON
 * scalar as text, so changing its type to Integer would make non-numeric values fail the parse.
 */
@SerializedName("cat_genre_id_1")
public String catGenreId1;
@SerializedName("cat_genre_id_2")
public Integer catGenreId2;
@SerializedName("cat_genre_id_3")
public Integer catGenreId3;
@SerializedName("cat_genre_id_4")
public Integer catGenreId4;
/**
 * An Integer, while year above is a String, so comparing the two means parsing year first, e.g.
 * Integer.parseInt("2010") against 2012.
 */
@SerializedName("year_end")
public Integer yearEnd;
@SerializedName("rating_kinopoisk")
public String ratingKinopoisk;
@SerializedName("rating_count_imdb")
public String ratingCountImdb;
@SerializedName("rating_imdb")
public String ratingImdb;
@SerializedName("rating_last_update")
public String ratingLastUpdate;
/**
 * Typed Object, so Gson chooses the runtime type from the JSON: a number becomes a Double (550
 * reads back as 550.0), a string stays a String, an object becomes a Map and null stays null.
 * Check the type before casting.
 */
@SerializedName("tmdb_id")
public Object tmdb_id;
@SerializedName("owner")
public String owner;
@SerializedName("has_files")
public Integer hasFiles;
@SerializedName("comments")
public String comments;
/**
 * The initializer is null, so an absent key leaves null rather than an empty list. The elements
 * are untyped: JSON numbers become Double, so [1, 2] reads as 1.0 and 2.0, and code expecting ints
 * must convert each one.
 */
@SerializedName("series")
public ArrayList<Object> series = null;
@SerializedName("count_first_0_5")
public Integer countFirst05;
@SerializedName("count_second_0_5")
public Integer countSecond05;
@SerializedName("old_name")
public String oldName;
@SerializedName("volume_correction")
public Integer volumeCorrection;
@SerializedName("for_sd_stb")
public Integer forSdStb;
/**
 * Both isMovie and isSeries are separate Integers read from their own keys; nothing stops both, or
 * neither, from being set.
 */
@SerializedName("is_series")
public Integer isSeries;
@SerializedName("vote_video_good")
public Integer voteVideoGood;
@SerializedName("vote_video_bad")
public Integer voteVideoBad;
@SerializedName("vote_sound_good")
public Integer voteSoundGood;
@SerializedName("vote_sound_bad")
public Integer voteSoundBad;
@SerializedName("accessed")
public Integer accessed;
@SerializedName("last_played")
public String lastPlayed;
@SerializedName("week_and_more")
public String weekAndMore;

    /**
     * Getters hand back the stored field, so a missing key yields null, and writing int x =
     * getAccessed() then throws NullPointerException on unboxing.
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

    /**
     * Returns String while the getters for the other three cat genre ids return Integer.
     */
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

    /**
     * Null when genre_id was absent, even if genreId1 to genreId4 hold values.
     */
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

    public Integer getIsMovie() {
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

    /**
     * Null when the JSON had no name key.
     */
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
     * Returns the list object itself, not a copy, so adding or removing through it changes this
     * entry.
     */
    public ArrayList<Object> getSeries() {
        return series;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    /**
     * The only accessor for tmdb_id, since no setter exists; to change it, assign the public field
     * directly.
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

    /**
     * Returns the text as stored; a year that was a JSON number comes back as its decimal string.
     */
    public String getYear() {
        return year;
    }

    public Integer getYearEnd() {
        return yearEnd;
    }

    /**
     * Keeps the lowercase o of the field name in the accessor.
     */
    public String getoName() {
        return oName;
    }

    /**
     * Setters store the argument without validation, so null or any value replaces whatever Gson
     * parsed.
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

    /**
     * Takes a String, unlike the Integer setters for cat genre ids 2 to 4.
     */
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

    public void setCountFirst05(Integer countFirst05) {
        this.countFirst05 = countFirst05;
    }

    public void setCountSecond05(Integer countSecond05) {
        this.countSecond05 = countSecond05;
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
     * Setting isMovie does not touch isSeries; callers that treat them as exclusive must update
     * both.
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
     * Keeps the caller's list itself, so later changes the caller makes show up here; passing null
     * gives the same state as an absent series key.
     */
    public void setSeries(ArrayList<Object> series) {
        this.series = series;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(String time) {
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

    /**
     * Any text is accepted; no check that it is a number or that it comes before yearEnd.
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Null clears the value, the same state as an absent year_end key.
     */
    public void setYearEnd(Integer yearEnd) {
        this.yearEnd = yearEnd;
    }

    /**
     * Writes the same field that getoName reads.
     */
    public void setoName(String oName) {
        this.oName = oName;
    }

}
