/*
 * Receives the "js" object of an account profile response, with every field bound by
 * @SerializedName to its JSON key and left null when the key is absent. Most settings are typed
 * String, so Gson turns JSON numbers and booleans there into their text instead of failing. Fields
 * typed Object accept any JSON shape: Gson yields a String, a Double for every number, a Boolean,
 * a List or a Map, so readers must check the type before casting. Fields typed Integer, Float,
 * Boolean or AccontProfileUpdated abort the whole parse when the value has the wrong shape.
 */
package zalrafen.focusiptv.Model.StalkerPortal.profile;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, so Gson calls it and the list initializers
 * run. Their null matches the default anyway.
 */
public class AccontProfileJs {

    @SerializedName("ip")
    public String ip;
    /**
     * Typed Object, so a JSON number such as 5 comes back as the Double 5.0, and casting it to
     * Integer throws ClassCastException.
     */
    @SerializedName("last_change_status")
    public Object lastChangeStatus;
    @SerializedName("last_start")
    public Object lastStart;
    @SerializedName("version")
    public String version;
    /**
     * Kept as the raw string sent; nothing in this class turns it into a date.
     */
    @SerializedName("expire_billing_date")
    public String expireBillingDate;
    /**
     * Typed Integer: both 1 and "1" parse, but an empty string or 1.5 makes Gson throw and abort
     * the profile parse.
     */
    @SerializedName("status")
    public Integer status;
    /**
     * Typed Object: a JSON string arrives as String and a JSON object as a Map, so calling
     * toString on it does not always give plain text.
     */
    @SerializedName("comment")
    public Object comment;
    @SerializedName("fname")
    public String fname;
    @SerializedName("phone")
    public String phone;
    @SerializedName("tariff_plan_id")
    public String tariffPlanId;
    @SerializedName("tariff_id_instead_expired")
    public Object tariffIdInsteadExpired;
    /**
     * Typed Boolean: JSON true or false is read directly. A string goes through
     * Boolean.parseBoolean, so "1" becomes false and only "true" in any case gives true, while a
     * bare number such as 1 makes Gson throw.
     */
    @SerializedName("is_moderator")
    public Boolean isModerator;
    @SerializedName("now_playing_streamer_id")
    public Object nowPlayingStreamerId;
    @SerializedName("now_playing_link_id")
    public Object nowPlayingLinkId;
    @SerializedName("created")
    public String created;
    @SerializedName("country")
    public Object country;
    /**
     * Bound to the JSON key "id", so code must read profileId; this field name is not the key in
     * camelCase as its neighbours are.
     */
    @SerializedName("id")
    public String profileId;
    @SerializedName("operator_id")
    public String operatorId;
    @SerializedName("mac")
    public String mac;
    @SerializedName("now_playing_content")
    public Object nowPlayingContent;
    @SerializedName("reseller_id")
    public Object resellerId;
    @SerializedName("ls")
    public Object ls;
    @SerializedName("image_version")
    public String imageVersion;
    @SerializedName("last_itv_id")
    public String lastItvId;
    @SerializedName("name")
    public String name;
    @SerializedName("hls_fast_start")
    public String hlsFastStart;
    @SerializedName("hdmi_event_reaction")
    public String hdmiEventReaction;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("openweathermap_city_id")
    public String openweathermapCityId;
    @SerializedName("update_url")
    public String updateUrl;
    @SerializedName("ts_enable_icon")
    public String tsEnableIcon;
    @SerializedName("ts_enabled")
    public String tsEnabled;
    @SerializedName("ts_delay")
    public String tsDelay;
    @SerializedName("ts_path")
    public Object tsPath;
    @SerializedName("ts_action_on_exit")
    public String tsActionOnExit;
    /**
     * Typed Integer: 30 and "30" parse, but 30.5 throws. Null here means the key was absent or
     * null, so unboxing needs a check.
     */
    @SerializedName("watchdog_timeout")
    public Integer watchdogTimeout;
    /**
     * Typed Boolean with the same rules as isModerator, so the string "yes" gives false and a
     * number throws.
     */
    @SerializedName("enable_connection_problem_indication")
    public Boolean enableConnectionProblemIndication;
    @SerializedName("last_active")
    public Object lastActive;
    /**
     * Parsed as a nested AccontProfileUpdated. If the server sends anything but an object or null
     * here, such as an array or a string, Gson throws.
     */
    @SerializedName("updated")
    public AccontProfileUpdated updated;
    /**
     * Typed Integer: a value with a fractional part such as 3.5 throws, while 3.0 is accepted
     * because Gson takes a double that equals an int.
     */
    @SerializedName("timezone_diff")
    public Integer timezoneDiff;
    @SerializedName("keep_alive")
    public Object keepAlive;
    /**
     * Typed Boolean, read like isModerator.
     */
    @SerializedName("show_tv_channel_logo")
    public Boolean showTvChannelLogo;
    @SerializedName("time_last_play_video")
    public Object timeLastPlayVideo;
    @SerializedName("tester")
    public Boolean tester;
    @SerializedName("fav_itv_on")
    public String favItvOn;
    @SerializedName("default_locale")
    public String defaultLocale;
    @SerializedName("theme")
    public String theme;
    @SerializedName("time_last_play_tv")
    public Object timeLastPlayTv;
    @SerializedName("pri_audio_lang")
    public String priAudioLang;
    @SerializedName("pri_subtitle_lang")
    public String priSubtitleLang;
    /**
     * Typed Object: a JSON object here arrives as a Map, with nested numbers as Double and nested
     * arrays as List.
     */
    @SerializedName("cas_params")
    public Object casParams;
    /**
     * Typed Integer: true or false here makes Gson throw, so the server must send a number or a
     * numeric string.
     */
    @SerializedName("cas_hw_descrambling")
    public Integer casHwDescrambling;
    @SerializedName("lang")
    public Object lang;
    @SerializedName("aspect")
    public String aspect;
    @SerializedName("store_auth_data_on_stb")
    public Boolean storeAuthDataOnStb;
    @SerializedName("auth_access")
    public Boolean authAccess;
    @SerializedName("last_watchdog")
    public String lastWatchdog;
    @SerializedName("allow_subscription_from_stb")
    public String allowSubscriptionFromStb;
    @SerializedName("tariff_expired_date")
    public Object tariffExpiredDate;
    @SerializedName("strict_stb_type_check")
    public String strictStbTypeCheck;
    @SerializedName("just_started")
    public String justStarted;
    /**
     * Typed String even for numeric values: a JSON 1024 arrives as "1024", so arithmetic needs
     * Integer.parseInt, which throws on an empty string.
     */
    @SerializedName("playback_buffer_bytes")
    public String playbackBufferBytes;
    @SerializedName("enable_tariff_plans")
    public String enableTariffPlans;
    @SerializedName("enable_stream_error_logging")
    public String enableStreamErrorLogging;
    @SerializedName("playback_buffer_size")
    public String playbackBufferSize;
    @SerializedName("screensaver_delay")
    public String screensaverDelay;
    @SerializedName("enable_service_button")
    public String enableServiceButton;
    @SerializedName("sec_subtitle_lang")
    public String secSubtitleLang;
    /**
     * Typed String like the other numeric-looking settings; a JSON 50 arrives as "50" and has to
     * be parsed before any use as a number.
     */
    @SerializedName("volume")
    public String volume;
    @SerializedName("logarithm_volume_control")
    public String logarithmVolumeControl;
    @SerializedName("show_tv_only_hd_filter_option")
    public String showTvOnlyHdFilterOption;
    @SerializedName("disable_youtube_for_mag200")
    public String disableYoutubeForMag200;
    @SerializedName("now_playing_start")
    public Object nowPlayingStart;
    @SerializedName("account_page_by_password")
    public String accountPageByPassword;
    @SerializedName("display_menu_after_loading")
    public String displayMenuAfterLoading;
    @SerializedName("stb_lang")
    public String stbLang;
    @SerializedName("stb_type")
    public String stbType;
    @SerializedName("external_payment_page_url")
    public String externalPaymentPageUrl;
    @SerializedName("parent_password")
    public String parentPassword;
    @SerializedName("pass")
    public String pass;
    @SerializedName("password")
    public String password;
    @SerializedName("account_balance")
    public String accountBalance;
    @SerializedName("plasma_saving_timeout")
    public String plasmaSavingTimeout;
    @SerializedName("play_in_preview_by_ok")
    public String playInPreviewByOk;
    @SerializedName("show_after_loading")
    public String showAfterLoading;
    @SerializedName("enable_arrow_keys_setpos")
    public String enableArrowKeysSetpos;
    /**
     * Typed Integer, unlike most switches in this class, which are String; a JSON true here makes
     * Gson throw.
     */
    @SerializedName("enable_buffering_indication")
    public Integer enableBufferingIndication;
    @SerializedName("now_playing_type")
    public String nowPlayingType;
    @SerializedName("default_led_level")
    public String defaultLedLevel;
    @SerializedName("hide_tv_genres_in_fullscreen")
    public Object hideTvGenresInFullscreen;
    @SerializedName("tv_playback_retry_limit")
    public String tvPlaybackRetryLimit;
    @SerializedName("audio_out")
    public String audioOut;
    @SerializedName("hd")
    public String hd;
    @SerializedName("hd_content")
    public String hdContent;
    @SerializedName("video_clock")
    public String videoClock;
    @SerializedName("show_channel_logo_in_preview")
    public Boolean showChannelLogoInPreview;
    /**
     * Typed Integer, read with the same rules as status.
     */
    @SerializedName("timeslot")
    public Integer timeslot;
    @SerializedName("rtsp_flags")
    public String rtspFlags;
    @SerializedName("default_timezone")
    public String defaultTimezone;
    @SerializedName("enable_setting_access_by_pass")
    public String enableSettingAccessByPass;
    @SerializedName("advert")
    public Object advert;
    /**
     * Typed Float: Gson reads a double and narrows it, so 0.1 is stored as the nearest float,
     * about 0.100000001. A quoted number also parses.
     */
    @SerializedName("epg_update_time_range")
    public Float epgUpdateTimeRange;
    @SerializedName("enable_stream_losses_logging")
    public String enableStreamLossesLogging;
    @SerializedName("blocked")
    public String blocked;
    @SerializedName("verified")
    public String verified;
    @SerializedName("demo_video_url")
    public String demoVideoUrl;
    @SerializedName("cas_web_params")
    public Object casWebParams;
    @SerializedName("fading_tv_retry_timeout")
    public String fadingTvRetryTimeout;
    /**
     * Typed Integer: a non-numeric string here aborts the profile parse.
     */
    @SerializedName("cas_type")
    public Integer casType;
    @SerializedName("standby_on_hdmi_off")
    public String standbyOnHdmiOff;
    @SerializedName("ts_buffer_use")
    public String tsBufferUse;
    @SerializedName("video_out")
    public String videoOut;
    @SerializedName("rtsp_type")
    public String rtspType;
    @SerializedName("bright")
    public String bright;
    @SerializedName("sec_audio_lang")
    public String secAudioLang;
    @SerializedName("cas_ini_file")
    public String casIniFile;
    @SerializedName("settings_password")
    public String settingsPassword;
    @SerializedName("show_purchased_filter")
    public String showPurchasedFilter;
    @SerializedName("units")
    public String units;
    @SerializedName("deny_720p_gmode_on_mag200")
    public String deny720pGmodeOnMag200;
    /**
     * Typed Float, read like epgUpdateTimeRange.
     */
    @SerializedName("timeslot_ratio")
    public Float timeslotRatio;
    @SerializedName("kinopoisk_rating")
    public String kinopoiskRating;
    @SerializedName("additional_services_on")
    public String additionalServicesOn;
    @SerializedName("activation_code_auto_issue")
    public String activationCodeAutoIssue;
    @SerializedName("ts_max_length")
    public String tsMaxLength;
    @SerializedName("show_version_in_main_menu")
    public String showVersionInMainMenu;
    @SerializedName("login")
    public String login;
    @SerializedName("invert_channel_switch_direction")
    public String invertChannelSwitchDirection;
    @SerializedName("sname")
    public String sname;
    @SerializedName("play_in_preview_only_by_ok")
    public String playInPreviewOnlyByOk;
    @SerializedName("play_token")
    public String playToken;
    /**
     * Typed Integer rather than Boolean: 0 and 1 parse, while a JSON true makes Gson throw.
     */
    @SerializedName("check_ssl_certificate")
    public Integer checkSslCertificate;
    @SerializedName("max_local_recordings")
    public String maxLocalRecordings;
    @SerializedName("record_max_length")
    public String recordMaxLength;
    @SerializedName("standby_led_level")
    public String standbyLedLevel;
    @SerializedName("contrast")
    public String contrast;
    @SerializedName("hw_version")
    public String hwVersion;
    @SerializedName("hw_version_2")
    public String hwVersion2;
    @SerializedName("num_banks")
    public String numBanks;
    @SerializedName("tv_quality_filter")
    public String tvQualityFilter;
    @SerializedName("client_type")
    public String clientType;
    @SerializedName("saturation")
    public String saturation;
    @SerializedName("subtitle_size")
    public String subtitleSize;
    @SerializedName("main_notify")
    public String mainNotify;
    @SerializedName("tv_archive_continued")
    public String tvArchiveContinued;
    @SerializedName("subtitle_color")
    public String subtitleColor;
    @SerializedName("always_enabled_subtitles")
    public String alwaysEnabledSubtitles;
    @SerializedName("epg_data_block_period_for_stb")
    public String epgDataBlockPeriodForStb;
    @SerializedName("plasma_saving")
    public String plasmaSaving;
    @SerializedName("force_ch_link_check")
    public String forceChLinkCheck;
    @SerializedName("storage_name")
    public String storageName;
    @SerializedName("tv_channel_default_aspect")
    public String tvChannelDefaultAspect;
    @SerializedName("test_download_url")
    public String testDownloadUrl;
    @SerializedName("web_proxy_host")
    public String webProxyHost;
    @SerializedName("web_proxy_port")
    public String webProxyPort;
    @SerializedName("web_proxy_user")
    public String webProxyUser;
    @SerializedName("web_proxy_pass")
    public String webProxyPass;
    @SerializedName("web_proxy_exclude_list")
    public String webProxyExcludeList;
    @SerializedName("locale")
    public String locale;
    /**
     * Typed Integer, read with the same rules as status.
     */
    @SerializedName("playback_limit")
    public Integer playbackLimit;
    @SerializedName("overwrite_stb_ntp_server")
    public String overwriteStbNtpServer;
    @SerializedName("stb_ntp_server")
    public String stbNtpServer;
    /**
     * Gson builds an ArrayList of String. Each number or boolean element becomes its text, while a
     * nested array or object element throws. An absent key leaves null, not an empty list.
     */
    @SerializedName("allowed_stb_types")
    public List<String> allowedStbTypes = null;
    @SerializedName("allowed_stb_types_for_local_recording")
    public List<String> allowedStbTypesForLocalRecording = null;
    /**
     * Elements keep their JSON shape as with the Object fields: Double for numbers, Map for
     * objects, List for arrays.
     */
    @SerializedName("cas_additional_params")
    public List<Object> casAdditionalParams = null;
    /**
     * Typed List of Object, read like casAdditionalParams, so each element's type must be checked
     * before use.
     */
    @SerializedName("storages")
    public List<Object> storages = null;
}
