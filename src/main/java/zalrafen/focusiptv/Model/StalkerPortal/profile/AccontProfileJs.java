package zalrafen.focusiptv.Model.StalkerPortal.profile;

import java.util.List;

import n8.b_2;

/**
 * Profile payload. Every field is a reference type and may be null. Many values that look numeric
 * or boolean are typed String. They must be parsed before use, and parsing can fail on text that
 * is not a number.
 */
public class AccontProfileJs {

    @b_2("ip")
    public String ip;
    /**
     * Object-typed fields like this one can hold any runtime type. Check the type before casting,
     * or the cast throws ClassCastException.
     */
    @b_2("last_change_status")
    public Object lastChangeStatus;
    @b_2("last_start")
    public Object lastStart;
    @b_2("version")
    public String version;
    @b_2("expire_billing_date")
    public String expireBillingDate;
    @b_2("status")
    public Integer status;
    @b_2("comment")
    public Object comment;
    @b_2("fname")
    public String fname;
    @b_2("phone")
    public String phone;
    @b_2("tariff_plan_id")
    public String tariffPlanId;
    @b_2("tariff_id_instead_expired")
    public Object tariffIdInsteadExpired;
    /**
     * Boolean rather than boolean: if it is null, using it directly in a condition throws
     * NullPointerException.
     */
    @b_2("is_moderator")
    public Boolean isModerator;
    @b_2("now_playing_streamer_id")
    public Object nowPlayingStreamerId;
    @b_2("now_playing_link_id")
    public Object nowPlayingLinkId;
    @b_2("created")
    public String created;
    @b_2("country")
    public Object country;
    /**
     * The annotation value is "id", but the field is named profileId. Renaming the field does not
     * change that string, so keep both in mind when searching.
     */
    @b_2("id")
    public String profileId;
    @b_2("operator_id")
    public String operatorId;
    @b_2("mac")
    public String mac;
    @b_2("now_playing_content")
    public Object nowPlayingContent;
    @b_2("reseller_id")
    public Object resellerId;
    @b_2("ls")
    public Object ls;
    @b_2("image_version")
    public String imageVersion;
    @b_2("last_itv_id")
    public String lastItvId;
    @b_2("name")
    public String name;
    @b_2("hls_fast_start")
    public String hlsFastStart;
    @b_2("hdmi_event_reaction")
    public String hdmiEventReaction;
    @b_2("city_id")
    public String cityId;
    @b_2("openweathermap_city_id")
    public String openweathermapCityId;
    @b_2("update_url")
    public String updateUrl;
    @b_2("ts_enable_icon")
    public String tsEnableIcon;
    /**
     * This flag is a String, while showTvChannelLogo is a Boolean and checkSslCertificate is an
     * Integer. equals() between different types is always false, so compare each flag as its
     * declared type.
     */
    @b_2("ts_enabled")
    public String tsEnabled;
    @b_2("ts_delay")
    public String tsDelay;
    @b_2("ts_path")
    public Object tsPath;
    @b_2("ts_action_on_exit")
    public String tsActionOnExit;
    /**
     * Boxed Integer, like timezoneDiff, timeslot and playbackLimit, so any of them may be null
     * when unboxed.
     */
    @b_2("watchdog_timeout")
    public Integer watchdogTimeout;
    @b_2("enable_connection_problem_indication")
    public Boolean enableConnectionProblemIndication;
    @b_2("last_active")
    public Object lastActive;
    /**
     * Nested AccontProfileUpdated object. It is null when unset, so check it before reading its
     * fields.
     */
    @b_2("updated")
    public AccontProfileUpdated updated;
    @b_2("timezone_diff")
    public Integer timezoneDiff;
    @b_2("keep_alive")
    public Object keepAlive;
    @b_2("show_tv_channel_logo")
    public Boolean showTvChannelLogo;
    @b_2("time_last_play_video")
    public Object timeLastPlayVideo;
    @b_2("tester")
    public Boolean tester;
    @b_2("fav_itv_on")
    public String favItvOn;
    @b_2("default_locale")
    public String defaultLocale;
    @b_2("theme")
    public String theme;
    @b_2("time_last_play_tv")
    public Object timeLastPlayTv;
    @b_2("pri_audio_lang")
    public String priAudioLang;
    @b_2("pri_subtitle_lang")
    public String priSubtitleLang;
    @b_2("cas_params")
    public Object casParams;
    @b_2("cas_hw_descrambling")
    public Integer casHwDescrambling;
    @b_2("lang")
    public Object lang;
    @b_2("aspect")
    public String aspect;
    @b_2("store_auth_data_on_stb")
    public Boolean storeAuthDataOnStb;
    @b_2("auth_access")
    public Boolean authAccess;
    @b_2("last_watchdog")
    public String lastWatchdog;
    @b_2("allow_subscription_from_stb")
    public String allowSubscriptionFromStb;
    @b_2("tariff_expired_date")
    public Object tariffExpiredDate;
    @b_2("strict_stb_type_check")
    public String strictStbTypeCheck;
    @b_2("just_started")
    public String justStarted;
    /**
     * Buffer sizes are typed String. Parse them before doing arithmetic, and expect
     * NumberFormatException on text that is not a number.
     */
    @b_2("playback_buffer_bytes")
    public String playbackBufferBytes;
    @b_2("enable_tariff_plans")
    public String enableTariffPlans;
    @b_2("enable_stream_error_logging")
    public String enableStreamErrorLogging;
    @b_2("playback_buffer_size")
    public String playbackBufferSize;
    @b_2("screensaver_delay")
    public String screensaverDelay;
    @b_2("enable_service_button")
    public String enableServiceButton;
    @b_2("sec_subtitle_lang")
    public String secSubtitleLang;
    @b_2("volume")
    public String volume;
    @b_2("logarithm_volume_control")
    public String logarithmVolumeControl;
    @b_2("show_tv_only_hd_filter_option")
    public String showTvOnlyHdFilterOption;
    @b_2("disable_youtube_for_mag200")
    public String disableYoutubeForMag200;
    @b_2("now_playing_start")
    public Object nowPlayingStart;
    @b_2("account_page_by_password")
    public String accountPageByPassword;
    @b_2("display_menu_after_loading")
    public String displayMenuAfterLoading;
    @b_2("stb_lang")
    public String stbLang;
    @b_2("stb_type")
    public String stbType;
    @b_2("external_payment_page_url")
    public String externalPaymentPageUrl;
    /**
     * parentPassword, pass, password and settingsPassword are separate fields. Nothing in this
     * class keeps them consistent with each other.
     */
    @b_2("parent_password")
    public String parentPassword;
    @b_2("pass")
    public String pass;
    @b_2("password")
    public String password;
    @b_2("account_balance")
    public String accountBalance;
    @b_2("plasma_saving_timeout")
    public String plasmaSavingTimeout;
    @b_2("play_in_preview_by_ok")
    public String playInPreviewByOk;
    @b_2("show_after_loading")
    public String showAfterLoading;
    @b_2("enable_arrow_keys_setpos")
    public String enableArrowKeysSetpos;
    @b_2("enable_buffering_indication")
    public Integer enableBufferingIndication;
    @b_2("now_playing_type")
    public String nowPlayingType;
    @b_2("default_led_level")
    public String defaultLedLevel;
    @b_2("hide_tv_genres_in_fullscreen")
    public Object hideTvGenresInFullscreen;
    @b_2("tv_playback_retry_limit")
    public String tvPlaybackRetryLimit;
    @b_2("audio_out")
    public String audioOut;
    @b_2("hd")
    public String hd;
    @b_2("hd_content")
    public String hdContent;
    @b_2("video_clock")
    public String videoClock;
    @b_2("show_channel_logo_in_preview")
    public Boolean showChannelLogoInPreview;
    @b_2("timeslot")
    public Integer timeslot;
    @b_2("rtsp_flags")
    public String rtspFlags;
    @b_2("default_timezone")
    public String defaultTimezone;
    @b_2("enable_setting_access_by_pass")
    public String enableSettingAccessByPass;
    @b_2("advert")
    public Object advert;
    /**
     * Float rather than float, and nullable like timeslotRatio. Unboxing an unset value throws.
     */
    @b_2("epg_update_time_range")
    public Float epgUpdateTimeRange;
    @b_2("enable_stream_losses_logging")
    public String enableStreamLossesLogging;
    @b_2("blocked")
    public String blocked;
    @b_2("verified")
    public String verified;
    @b_2("demo_video_url")
    public String demoVideoUrl;
    @b_2("cas_web_params")
    public Object casWebParams;
    @b_2("fading_tv_retry_timeout")
    public String fadingTvRetryTimeout;
    @b_2("cas_type")
    public Integer casType;
    @b_2("standby_on_hdmi_off")
    public String standbyOnHdmiOff;
    @b_2("ts_buffer_use")
    public String tsBufferUse;
    @b_2("video_out")
    public String videoOut;
    @b_2("rtsp_type")
    public String rtspType;
    @b_2("bright")
    public String bright;
    @b_2("sec_audio_lang")
    public String secAudioLang;
    @b_2("cas_ini_file")
    public String casIniFile;
    @b_2("settings_password")
    public String settingsPassword;
    @b_2("show_purchased_filter")
    public String showPurchasedFilter;
    @b_2("units")
    public String units;
    @b_2("deny_720p_gmode_on_mag200")
    public String deny720pGmodeOnMag200;
    @b_2("timeslot_ratio")
    public Float timeslotRatio;
    @b_2("kinopoisk_rating")
    public String kinopoiskRating;
    @b_2("additional_services_on")
    public String additionalServicesOn;
    @b_2("activation_code_auto_issue")
    public String activationCodeAutoIssue;
    @b_2("ts_max_length")
    public String tsMaxLength;
    @b_2("show_version_in_main_menu")
    public String showVersionInMainMenu;
    @b_2("login")
    public String login;
    @b_2("invert_channel_switch_direction")
    public String invertChannelSwitchDirection;
    @b_2("sname")
    public String sname;
    @b_2("play_in_preview_only_by_ok")
    public String playInPreviewOnlyByOk;
    @b_2("play_token")
    public String playToken;
    @b_2("check_ssl_certificate")
    public Integer checkSslCertificate;
    @b_2("max_local_recordings")
    public String maxLocalRecordings;
    @b_2("record_max_length")
    public String recordMaxLength;
    @b_2("standby_led_level")
    public String standbyLedLevel;
    @b_2("contrast")
    public String contrast;
    @b_2("hw_version")
    public String hwVersion;
    @b_2("hw_version_2")
    public String hwVersion2;
    @b_2("num_banks")
    public String numBanks;
    @b_2("tv_quality_filter")
    public String tvQualityFilter;
    @b_2("client_type")
    public String clientType;
    @b_2("saturation")
    public String saturation;
    @b_2("subtitle_size")
    public String subtitleSize;
    @b_2("main_notify")
    public String mainNotify;
    @b_2("tv_archive_continued")
    public String tvArchiveContinued;
    @b_2("subtitle_color")
    public String subtitleColor;
    @b_2("always_enabled_subtitles")
    public String alwaysEnabledSubtitles;
    @b_2("epg_data_block_period_for_stb")
    public String epgDataBlockPeriodForStb;
    @b_2("plasma_saving")
    public String plasmaSaving;
    @b_2("force_ch_link_check")
    public String forceChLinkCheck;
    @b_2("storage_name")
    public String storageName;
    @b_2("tv_channel_default_aspect")
    public String tvChannelDefaultAspect;
    @b_2("test_download_url")
    public String testDownloadUrl;
    @b_2("web_proxy_host")
    public String webProxyHost;
    /**
     * The port is a String. Parsing it to an int can throw, and the parsed value may still be
     * outside 0 to 65535.
     */
    @b_2("web_proxy_port")
    public String webProxyPort;
    @b_2("web_proxy_user")
    public String webProxyUser;
    @b_2("web_proxy_pass")
    public String webProxyPass;
    @b_2("web_proxy_exclude_list")
    public String webProxyExcludeList;
    @b_2("locale")
    public String locale;
    @b_2("playback_limit")
    public Integer playbackLimit;
    @b_2("overwrite_stb_ntp_server")
    public String overwriteStbNtpServer;
    @b_2("stb_ntp_server")
    public String stbNtpServer;
    /**
     * These lists start as null, not empty, so check them before iterating. Elements of the
     * List<Object> fields need a type check before casting.
     */
    @b_2("allowed_stb_types")
    public List<String> allowedStbTypes = null;
    @b_2("allowed_stb_types_for_local_recording")
    public List<String> allowedStbTypesForLocalRecording = null;
    @b_2("cas_additional_params")
    public List<Object> casAdditionalParams = null;
    @b_2("storages")
    public List<Object> storages = null;
}
