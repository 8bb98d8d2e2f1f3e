package app.callbacks2;

import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.Model.Loginxtremecodes.LoginResponse;
import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.ShortCode.ShortCodeResponse;
import zalrafen.focusiptv.Model.category;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import ra.b_2;

/**
 * Request declarations. Quoted names are the names sent to the server, and relative paths resolve
 * against the base URL of the client that builds this interface. Most calls target player_api.php
 * with username and password as query values.
 */
public interface PortalApi {

    /**
     * Callers pass these arguments positionally, so reordering the parameters changes which value
     * is sent under which name.
     */
    @ua.e_2
    @ua.o_2("save_device_entry")
    b_2<String> saveDeviceEntry(
            @ua.c_2("real_mac") String realMac,
            @ua.c_2("on_air_mac") String onAirMac,
            @ua.c_2("device_info") String deviceInfo,
            @ua.c_2("ip_address") String ipAddress,
            @ua.c_2("portal_preference") String portalPreference,
            @ua.c_2("on_air_version") String onAirVersion,
            @ua.c_2("firmware_version") String firmwareVersion,
            @ua.c_2("android_device_id") String androidDeviceId,
            @ua.c_2("device_name") String deviceName,
            @ua.c_2("model") String model,
            @ua.c_2("serial") String serial,
            @ua.c_2("manufacturer") String manufacturer,
            @ua.c_2("user") String user,
            @ua.c_2("board") String board
    );
    /**
     * {shortCode} in the path is filled from the argument.
     */
    @ua.f_2("get_m3u_portal/{shortCode}")
    b_2<ShortCodeResponse> getShortCodePortal(@ua.s_2("shortCode") String shortCode);

    @ua.f_2("get_season_episodes_tmdb_data")
    b_2<String> getSeasonEpisodes(
            @ua.t_2("tmdb_id") int tmdbId,
            @ua.t_2("season_number") int seasonNumber
    );

    /**
     * Takes the whole URL at call time instead of a fixed path.
     */
    @ua.f_2
    b_2<String> getRawUrl(@ua.y_2 String url);

    @ua.f_2("player_api.php")
    b_2<LoginResponse> getLoginInfo(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password
    );

    /**
     * The action and limit=3 are fixed in the path. stream_id is an int here.
     */
    @ua.f_2("player_api.php?action=get_short_epg&limit=3")
    b_2<Epg_XC> getShortEpg(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("stream_id") int streamId
    );

    /**
     * The caller supplies the action value.
     */
    @ua.f_2("player_api.php")
    b_2<ArrayList<category>> getLiveCategories(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("action") String action
    );

    @ua.f_2("player_api.php?action=get_series_categories")
    b_2<ArrayList<category>> getSeriesCategories(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password
    );

    @ua.f_2("player_api.php?action=get_vod_categories")
    b_2<ArrayList<category>> getVodCategories(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password
    );

    @ua.f_2("player_api.php")
    b_2<ArrayList<channels>> getLiveStreams(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("action") String action
    );

    @ua.f_2("player_api.php")
    b_2<ArrayList<channels>> getLiveStreamsByCategory(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("action") String action,
            @ua.t_2("category_id") String categoryId
    );

    @ua.f_2("player_api.php?action=get_series")
    b_2<ArrayList<series>> getSeries(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password
    );

    /**
     * Same path as getSeries, with category_id added.
     */
    @ua.f_2("player_api.php?action=get_series")
    b_2<ArrayList<series>> getSeriesByCategory(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("category_id") String categoryId
    );

    @ua.f_2("player_api.php?action=get_series_info")
    b_2<String> getSeriesInfo(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("series_id") int seriesId
    );

    @ua.f_2("player_api.php?action=get_vod_streams")
    b_2<ArrayList<Movie>> getVodStreams(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password
    );

    @ua.f_2("player_api.php?action=get_vod_streams")
    b_2<ArrayList<Movie>> getVodStreamsByCategory(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("category_id") String categoryId
    );

    @ua.f_2("player_api.php?action=get_vod_info")
    b_2<Movie> getVodInfo(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("vod_id") int vodId
    );

    /**
     * stream_id is a String here but an int in getShortEpg.
     */
    @ua.f_2("player_api.php?action=get_simple_data_table")
    b_2<Epg_XC> getSimpleDataTable(
            @ua.t_2("username") String username,
            @ua.t_2("password") String password,
            @ua.t_2("stream_id") String streamId
    );
}
