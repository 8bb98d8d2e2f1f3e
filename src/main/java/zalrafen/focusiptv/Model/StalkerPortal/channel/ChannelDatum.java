/*
 * Gson data holder for one channel entry in a ChannelJs page, plus two fields the app keeps for
 * itself. Annotated public fields mirror the reply's keys; those typed Object accept whatever JSON
 * type the server sends, which Gson turns into a String, Double, Boolean, List or map. The getters
 * and setters only read and write the fields. programsInfo and the private triedToFindEpg flag
 * have no annotation and start as an empty list and false, because Gson builds this class through
 * its implicit no-argument constructor, which runs the field initializers.
 */
package zalrafen.focusiptv.Model.StalkerPortal.channel;

import zalrafen.focusiptv.Model.StalkerPortal.shortEpg.ShortEpgDatum;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChannelDatum {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * number is a String, so ordering by it compares text unless parsed first: "10" sorts before
     * "9".
     */
    @SerializedName("number")
    public String number;
    @SerializedName("censored")
    public String censored;
    /**
     * cmd and the three numbered variants are separate keys; nothing here picks one, so the caller
     * decides which to use and must handle null for any key the reply omits.
     */
    @SerializedName("cmd")
    public String cmd;
    @SerializedName("cmd_1")
    public String cmd1;
    @SerializedName("cmd_2")
    public String cmd2;
    @SerializedName("cmd_3")
    public String cmd3;
    /**
     * Null, not empty, when the reply has no cmds key; each element is a Cmd built from one object
     * of that array.
     */
    @SerializedName("cmds")
    public List<Cmd> cmds = null;
    @SerializedName("logo")
    public String logo;
    @SerializedName("correct_time")
    public String correctTime;
    @SerializedName("tv_genre_id")
    public String tvGenreId;
    @SerializedName("base_ch")
    public String baseCh;
    @SerializedName("hd")
    public String hd;
    @SerializedName("volume_correction")
    public String volumeCorrection;
    /**
     * Typed Object because the value may come as text, number or boolean; a JSON number arrives as
     * Double, so 1 reads back as 1.0 and an equals check against the String "1" or Integer 1
     * fails.
     */
    @SerializedName("enable_tv_archive")
    public Object enableTvArchive;
    @SerializedName("service_id")
    public String serviceId;
    @SerializedName("cost")
    public String cost;
    /**
     * open, fav and status share the Object typing, so callers must check the runtime type with
     * instanceof before converting.
     */
    @SerializedName("open")
    public Object open;
    @SerializedName("fav")
    public Object fav;
    @SerializedName("xmltv_id")
    public String xmltvId;
    /**
     * Elements keep Gson's generic forms, so a JSON object inside the epg array becomes a map, not
     * a typed record; the list is null when the key is absent.
     */
    @SerializedName("epg")
    public List<Object> epg = null;
    @SerializedName("status")
    public Object status;
    @SerializedName("use_http_tmp_link")
    public String useHttpTmpLink;
    @SerializedName("nimble_dvr")
    public String nimbleDvr;
    @SerializedName("wowza_dvr")
    public String wowzaDvr;
    @SerializedName("nginx_secure_link")
    public String nginxSecureLink;
    @SerializedName("wowza_tmp_link")
    public String wowzaTmpLink;
    /**
     * locked and lock are separate keys that Gson fills independently; one may be null while the
     * other is set.
     */
    @SerializedName("locked")
    public Object locked;
    @SerializedName("bonus_ch")
    public String bonusCh;
    @SerializedName("mc_cmd")
    public String mcCmd;
    @SerializedName("monitoring_status")
    public String monitoringStatus;
    @SerializedName("enable_monitoring")
    public String enableMonitoring;
    @SerializedName("enable_wowza_load_balancing")
    public String enableWowzaLoadBalancing;
    @SerializedName("cur_playing")
    public String curPlaying;
    @SerializedName("modified")
    public String modified;
    /**
     * pvr and the allow keys below it are also Object; an absent key leaves null, and instanceof
     * on null is false, so a missing value falls through every type test.
     */
    @SerializedName("pvr")
    public Object pvr;
    @SerializedName("allow_local_timeshift")
    public String allowLocalTimeshift;
    /**
     * Also Object, so a duration sent as 7 arrives as the Double 7.0 and must be converted before
     * integer arithmetic.
     */
    @SerializedName("tv_archive_duration")
    public Object tvArchiveDuration;
    @SerializedName("lock")
    public Object lock;
    @SerializedName("genres_str")
    public String genresStr;
    @SerializedName("count")
    public String count;
    @SerializedName("allow_remote_pvr")
    public Object allowRemotePvr;
    @SerializedName("use_load_balancing")
    public Object useLoadBalancing;
    @SerializedName("allow_local_pvr")
    public Object allowLocalPvr;
    @SerializedName("allow_pvr")
    public Object allowPvr;
    @SerializedName("archive")
    public Object archive;
//custom values

    private boolean triedToFindEpg = false;
    /**
     * Starts empty rather than null, so callers may add entries without a null check.
     */
    public ArrayList<ShortEpgDatum> programsInfo = new ArrayList<>();


    public Object getAllowLocalPvr() {
        return allowLocalPvr;
    }

    public String getAllowLocalTimeshift() {
        return allowLocalTimeshift;
    }

    public Object getAllowPvr() {
        return allowPvr;
    }

    public Object getAllowRemotePvr() {
        return allowRemotePvr;
    }

    public Object getArchive() {
        return archive;
    }

    public String getBaseCh() {
        return baseCh;
    }

    public String getBonusCh() {
        return bonusCh;
    }

    public String getCensored() {
        return censored;
    }

    public String getCmd() {
        return cmd;
    }

    public String getCmd1() {
        return cmd1;
    }

    public String getCmd2() {
        return cmd2;
    }

    public String getCmd3() {
        return cmd3;
    }

    /**
     * Hands back the parsed list itself or null; it is not copied.
     */
    public List<Cmd> getCmds() {
        return cmds;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public String getCost() {
        return cost;
    }

    public String getCount() {
        return count;
    }

    public String getCurPlaying() {
        return curPlaying;
    }

    public String getEnableMonitoring() {
        return enableMonitoring;
    }

    /**
     * Returns the raw Gson value, whose runtime type depends on what the reply held for that key.
     */
    public Object getEnableTvArchive() {
        return enableTvArchive;
    }

    public String getEnableWowzaLoadBalancing() {
        return enableWowzaLoadBalancing;
    }

    public List<Object> getEpg() {
        return epg;
    }

    public Object getFav() {
        return fav;
    }

    public String getGenresStr() {
        return genresStr;
    }

    public String getHd() {
        return hd;
    }

    public String getId() {
        return id;
    }

    public Object getLock() {
        return lock;
    }

    public Object getLocked() {
        return locked;
    }

    public String getLogo() {
        return logo;
    }

    public String getMcCmd() {
        return mcCmd;
    }

    public String getModified() {
        return modified;
    }

    public String getMonitoringStatus() {
        return monitoringStatus;
    }

    public String getName() {
        return name;
    }

    public String getNginxSecureLink() {
        return nginxSecureLink;
    }

    public String getNimbleDvr() {
        return nimbleDvr;
    }

    public String getNumber() {
        return number;
    }

    public Object getOpen() {
        return open;
    }

    /**
     * Returns the stored list itself, so entries added through the result are seen by every later
     * caller.
     */
    public ArrayList<ShortEpgDatum> getProgramsInfo() {

        return programsInfo;
    }

    public Object getPvr() {
        return pvr;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Object getStatus() {
        return status;
    }

    /**
     * Returns the Object as Gson left it; see the field for the Double conversion.
     */
    public Object getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public String getTvGenreId() {
        return tvGenreId;
    }

    /**
     * Returns the raw text; a check for enabled must compare strings, since the value is not
     * parsed to a boolean.
     */
    public String getUseHttpTmpLink() {
        return useHttpTmpLink;
    }

    public Object getUseLoadBalancing() {
        return useLoadBalancing;
    }

    public String getVolumeCorrection() {
        return volumeCorrection;
    }

    public String getWowzaDvr() {
        return wowzaDvr;
    }

    public String getWowzaTmpLink() {
        return wowzaTmpLink;
    }

    public String getXmltvId() {
        return xmltvId;
    }

    /**
     * Reports the flag set through setTriedToFindEpg; it starts false and nothing in this class
     * changes it.
     */
    public boolean isTriedToFindEpg() {
        return triedToFindEpg;
    }

    public void setAllowLocalPvr(Object allowLocalPvr) {
        this.allowLocalPvr = allowLocalPvr;
    }

    public void setAllowLocalTimeshift(String allowLocalTimeshift) {
        this.allowLocalTimeshift = allowLocalTimeshift;
    }

    public void setAllowPvr(Object allowPvr) {
        this.allowPvr = allowPvr;
    }

    public void setAllowRemotePvr(Object allowRemotePvr) {
        this.allowRemotePvr = allowRemotePvr;
    }

    public void setArchive(Object archive) {
        this.archive = archive;
    }

    public void setBaseCh(String baseCh) {
        this.baseCh = baseCh;
    }

    public void setBonusCh(String bonusCh) {
        this.bonusCh = bonusCh;
    }

    public void setCensored(String censored) {
        this.censored = censored;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCmd1(String cmd1) {
        this.cmd1 = cmd1;
    }

    public void setCmd2(String cmd2) {
        this.cmd2 = cmd2;
    }

    public void setCmd3(String cmd3) {
        this.cmd3 = cmd3;
    }

    public void setCmds(List<Cmd> cmds) {
        this.cmds = cmds;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurPlaying(String curPlaying) {
        this.curPlaying = curPlaying;
    }

    public void setEnableMonitoring(String enableMonitoring) {
        this.enableMonitoring = enableMonitoring;
    }

    public void setEnableTvArchive(Object enableTvArchive) {
        this.enableTvArchive = enableTvArchive;
    }

    public void setEnableWowzaLoadBalancing(String enableWowzaLoadBalancing) {
        this.enableWowzaLoadBalancing = enableWowzaLoadBalancing;
    }

    /**
     * Accepts any element types, since nothing here checks what the list holds.
     */
    public void setEpg(List<Object> epg) {
        this.epg = epg;
    }

    public void setFav(Object fav) {
        this.fav = fav;
    }

    public void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(Object lock) {
        this.lock = lock;
    }

    public void setLocked(Object locked) {
        this.locked = locked;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMcCmd(String mcCmd) {
        this.mcCmd = mcCmd;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setMonitoringStatus(String monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNginxSecureLink(String nginxSecureLink) {
        this.nginxSecureLink = nginxSecureLink;
    }

    public void setNimbleDvr(String nimbleDvr) {
        this.nimbleDvr = nimbleDvr;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpen(Object open) {
        this.open = open;
    }

    /**
     * Replaces the list reference; passing null undoes the empty-list default, so getProgramsInfo
     * then returns null.
     */
    public void setProgramsInfo(ArrayList<ShortEpgDatum> programsInfo) {
        this.programsInfo = programsInfo;
    }

    public void setPvr(Object pvr) {
        this.pvr = pvr;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Accepts any Object, so a value set here need not match the type Gson would have produced for
     * the same key.
     */
    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * Sets the flag read by isTriedToFindEpg; it is independent of programsInfo, so a true flag
     * does not imply the list has entries.
     */
    public void setTriedToFindEpg(boolean triedToFindEpg) {
        this.triedToFindEpg = triedToFindEpg;
    }

    public void setTvArchiveDuration(Object tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public void setTvGenreId(String tvGenreId) {
        this.tvGenreId = tvGenreId;
    }

    public void setUseHttpTmpLink(String useHttpTmpLink) {
        this.useHttpTmpLink = useHttpTmpLink;
    }

    public void setUseLoadBalancing(Object useLoadBalancing) {
        this.useLoadBalancing = useLoadBalancing;
    }

    public void setVolumeCorrection(String volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }

    public void setWowzaDvr(String wowzaDvr) {
        this.wowzaDvr = wowzaDvr;
    }

    public void setWowzaTmpLink(String wowzaTmpLink) {
        this.wowzaTmpLink = wowzaTmpLink;
    }

    /**
     * xmltvId is plain text with no format check; null or empty values are stored as given.
     */
    public void setXmltvId(String xmltvId) {
        this.xmltvId = xmltvId;
    }
}
