/*
 * Gson data model for an EPG response. The top-level epg_listings array becomes a list of
 * EpgListing entries, each holding one programme's channel, text, timing and flag values under the
 * JSON keys named in its SerializedName annotations. Values are filled by Gson reflection and
 * exposed through plain getters and setters, with no checks or conversion.
 */
package zalrafen.focusiptv.Model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Epg_XC {
    /**
     * Stays null when the response has no epg_listings key, so code reading the list must handle
     * null as well as an empty list.
     */
    @SerializedName("epg_listings")
    private ArrayList<EpgListing> epgListings=null;

    public ArrayList<EpgListing> getEpgListings() {
        return epgListings;
    }

    public void setEpgListings(ArrayList<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }

    /**
     * Static nested, so Gson can create it without an enclosing Epg_XC instance; Gson builds one
     * object per element of the array.
     */
    public static class EpgListing {
        @SerializedName("channel_id")
        private String channelId;
        @SerializedName("description")
        private String description;
        @SerializedName("end")
        private String end;
        @SerializedName("epg_id")
        private String epgId;
        /**
         * has_archive and now_playing are ints, so a missing key leaves 0; nothing here checks
         * which values are allowed.
         */
        @SerializedName("has_archive")
        private int has_archive;
        @SerializedName("id")
        private String id;
        @SerializedName("lang")
        private String lang;
        @SerializedName("now_playing")
        private int now_playing;
        @SerializedName("start")
        private String start;
        /**
         * Timestamps are declared as String, so Gson stores the raw JSON value as text and any
         * arithmetic on it must parse it first.
         */
        @SerializedName("start_timestamp")
        private String startTimestamp;
        @SerializedName("stop_timestamp")
        private String stopTimestamp;
        @SerializedName("title")
        private String title;

        public String getChannelId() {
            return channelId;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd() {
            return end;
        }

        public String getEpgId() {
            return epgId;
        }

        public int getHas_archive() {
            return has_archive;
        }

        public String getId() {
            return id;
        }

        public String getLang() {
            return lang;
        }

        public int getNow_playing() {
            return now_playing;
        }

        public String getStart() {
            return start;
        }

        public String getStartTimestamp() {
            return startTimestamp;
        }

        public String getStopTimestamp() {
            return stopTimestamp;
        }

        public String getTitle() {
            return title;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setEpgId(String epgId) {
            this.epgId = epgId;
        }

        public void setHas_archive(int has_archive) {
            this.has_archive = has_archive;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setNow_playing(int now_playing) {
            this.now_playing = now_playing;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setStartTimestamp(String startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public void setStopTimestamp(String stopTimestamp) {
            this.stopTimestamp = stopTimestamp;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
