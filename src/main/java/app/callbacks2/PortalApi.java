/*
 * Declares the Retrofit endpoints the portal code calls; each method only describes a request, and
 * the caller supplies the base URL when it builds the client. Device registration, short-code
 * lookup and season-episode data use plain relative paths. The player_api.php methods always send
 * username and password as query parameters. Some of those fix the action in the path, while
 * others take the action from the caller. Methods returning Call<String> hand back the raw body
 * for the caller to parse; the others are mapped to the model classes by the client's converter.
 */
package app.callbacks2;

import zalrafen.focusiptv.Model.Epg_XC;
import zalrafen.focusiptv.Model.Loginxtremecodes.LoginResponse;
import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.ShortCode.ShortCodeResponse;
import zalrafen.focusiptv.Model.category;
import zalrafen.focusiptv.Model.channels;
import zalrafen.focusiptv.Model.series;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PortalApi {

    /**
     * The fields are sent form-encoded in the POST body, in the order the caller passes them.
     */
    @FormUrlEncoded
    @POST("save_device_entry")
    Call<String> saveDeviceEntry(
            @Field("real_mac") String realMac,
            @Field("on_air_mac") String onAirMac,
            @Field("device_info") String deviceInfo,
            @Field("ip_address") String ipAddress,
            @Field("portal_preference") String portalPreference,
            @Field("on_air_version") String onAirVersion,
            @Field("firmware_version") String firmwareVersion,
            @Field("android_device_id") String androidDeviceId,
            @Field("device_name") String deviceName,
            @Field("model") String model,
            @Field("serial") String serial,
            @Field("manufacturer") String manufacturer,
            @Field("user") String user,
            @Field("board") String board
    );
    /**
     * The short code fills one path segment; Retrofit URL-encodes it unless the path is marked
     * encoded.
     */
    @GET("get_m3u_portal/{shortCode}")
    Call<ShortCodeResponse> getShortCodePortal(@Path("shortCode") String shortCode);

    /**
     * Returns the body as a raw string rather than a model.
     */
    @GET("get_season_episodes_tmdb_data")
    Call<String> getSeasonEpisodes(
            @Query("tmdb_id") int tmdbId,
            @Query("season_number") int seasonNumber
    );

    @GET
    Call<String> getRawUrl(@Url String url);

    /**
     * With no action parameter, player_api.php is queried with the credentials alone, and the
     * answer is mapped to LoginResponse.
     */
    @GET("player_api.php")
    Call<LoginResponse> getLoginInfo(
            @Query("username") String username,
            @Query("password") String password
    );

    /**
     * The action and a limit of 3 are fixed in the path; Retrofit appends the credentials and the
     * stream id after them.
     */
    @GET("player_api.php?action=get_short_epg&limit=3")
    Call<Epg_XC> getShortEpg(
            @Query("username") String username,
            @Query("password") String password,
            @Query("stream_id") int streamId
    );

    /**
     * The action is not fixed here, so the caller decides which list this call returns.
     */
    @GET("player_api.php")
    Call<ArrayList<category>> getLiveCategories(
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action
    );

    @GET("player_api.php?action=get_series_categories")
    Call<ArrayList<category>> getSeriesCategories(
            @Query("username") String username,
            @Query("password") String password
    );

    @GET("player_api.php?action=get_vod_categories")
    Call<ArrayList<category>> getVodCategories(
            @Query("username") String username,
            @Query("password") String password
    );

    /**
     * The callers in PortalRequests pass "get_live_streams" as the action.
     */
    @GET("player_api.php")
    Call<ArrayList<channels>> getLiveStreams(
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action
    );

    /**
     * Same request as getLiveStreams, plus a category_id filter.
     */
    @GET("player_api.php")
    Call<ArrayList<channels>> getLiveStreamsByCategory(
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action,
            @Query("category_id") String categoryId
    );

    @GET("player_api.php?action=get_series")
    Call<ArrayList<series>> getSeries(
            @Query("username") String username,
            @Query("password") String password
    );

    /**
     * Same fixed action as getSeries, plus a category_id filter.
     */
    @GET("player_api.php?action=get_series")
    Call<ArrayList<series>> getSeriesByCategory(
            @Query("username") String username,
            @Query("password") String password,
            @Query("category_id") String categoryId
    );

    /**
     * Series info comes back as a raw string for the caller to parse.
     */
    @GET("player_api.php?action=get_series_info")
    Call<String> getSeriesInfo(
            @Query("username") String username,
            @Query("password") String password,
            @Query("series_id") int seriesId
    );

    @GET("player_api.php?action=get_vod_streams")
    Call<ArrayList<Movie>> getVodStreams(
            @Query("username") String username,
            @Query("password") String password
    );

    @GET("player_api.php?action=get_vod_streams")
    Call<ArrayList<Movie>> getVodStreamsByCategory(
            @Query("username") String username,
            @Query("password") String password,
            @Query("category_id") String categoryId
    );

    /**
     * Detail for one movie, selected by its numeric vod id.
     */
    @GET("player_api.php?action=get_vod_info")
    Call<Movie> getVodInfo(
            @Query("username") String username,
            @Query("password") String password,
            @Query("vod_id") int vodId
    );

    /**
     * The stream id is a String here, while getShortEpg takes an int; callers convert with
     * String.valueOf.
     */
    @GET("player_api.php?action=get_simple_data_table")
    Call<Epg_XC> getSimpleDataTable(
            @Query("username") String username,
            @Query("password") String password,
            @Query("stream_id") String streamId
    );
}
