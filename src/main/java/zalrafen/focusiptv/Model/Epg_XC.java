package zalrafen.focusiptv.Model;

import java.util.ArrayList;

import n8.b_2;

public class Epg_XC {
    @b_2("epg_listings")
    private ArrayList<EpgListing> epgListings=null;

    public ArrayList<EpgListing> getEpgListings() {
        return epgListings;
    }

    public void setEpgListings(ArrayList<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }

    public static class EpgListing {
        @b_2("channel_id")
        private String channelId;
        @b_2("description")
        private String description;
        @b_2("end")
        private String end;
        @b_2("epg_id")
        private String epgId;
        @b_2("has_archive")
        private int has_archive;
        @b_2("id")
        private String id;
        @b_2("lang")
        private String lang;
        @b_2("now_playing")
        private int now_playing;
        @b_2("start")
        private String start;
        @b_2("start_timestamp")
        private String startTimestamp;
        @b_2("stop_timestamp")
        private String stopTimestamp;
        @b_2("title")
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
