/*
 * Drives a movie browsing screen: a pager switches between a category list and a movie grid, and
 * local broadcasts feed it category picks, selected titles, item counts and playback links. A
 * selection broadcast fills the detail panel and starts TMDB lookups. The play button then either
 * builds an Xtream stream URL and plays it inline through playUrl, or hands a Stalker command to
 * PortalRequests2.playVod, while vodLinkReceiver plays any link that arrives on the vod_link
 * broadcast. At most one ExoPlayer is held in player: releasePlayer tears it down, and playUrl
 * rebuilds it through initPlayer, whose listener swaps between HLS and progressive sources on
 * errors. Three handler fields run the progress readout, control auto-hide and debounced seeking,
 * and the paused flag stops the progress loop.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import app.adapter.SectionsPagerAdapter
import app.adapter.MovieAdapter
import app.db.FavoriteMoviesDb
import app.db.MovieHistoryDb
import app.db.MovieWatchLaterStore
import app.callbacks2.PortalRequests
import app.callbacks2.PortalRequests2
import app.callbacks2.StalkerApi
import app.callbacks.LenientHostnameVerifier
import app.portal.PortalUtils

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.poovam.pinedittextfield.PinField
import com.poovam.pinedittextfield.SquarePinField
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import okhttp3.OkHttpClient

import zalrafen.focusiptv.Model.ExoTrackClass
import zalrafen.focusiptv.Model.Movie
import zalrafen.focusiptv.Model.StalkerPortal.VodFile
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum
import zalrafen.focusiptv.PlayerActivity
import zalrafen.focusiptv.R
import zalrafen.focusiptv.seriesInfo

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import com.google.android.exoplayer2.source.TrackGroupArray

class MoviesFragment : Fragment() {

    /**
     * Sized in onCreateView to a fraction of the screen height and the full screen width.
     */
    lateinit var descriptionFrame: FrameLayout

    /**
     * Filled from the default display in onCreateView and read only there, to size
     * descriptionFrame.
     */
    lateinit var displayMetrics: DisplayMetrics
    /**
     * Container of the inline player; onResume checks its visibility to tell whether playback was
     * on screen when the user left.
     */
    lateinit var playerLayout: RelativeLayout
    /**
     * Both detail receivers clear this so the previous title's image does not linger.
     */
    lateinit var backdropView: ImageView
    lateinit var forwardButton: ImageView
    lateinit var rewindButton: ImageView
    /**
     * Shows the pending seek as "+Ns" or "-Ns". The forward and rewind taps read the sign in this
     * text to decide whether to restart the count.
     */
    lateinit var seekTimeView: TextView
    lateinit var durationView: TextView
    lateinit var genresView: TextView
    lateinit var ageView: TextView
    lateinit var releaseDateView: TextView
    lateinit var descriptionView: TextView
    lateinit var movieNameView: TextView
    lateinit var playerControls: RelativeLayout
    /**
     * Shows a count in brackets, e.g. "(12)"; hidden on the groups page and shown on the movie
     * page.
     */
    lateinit var categoryCountView: TextView
    lateinit var playPauseButton: ImageView
    lateinit var fullscreenButton: ImageView
    lateinit var progressBar: ProgressBar
    /**
     * Portal preferences read through PortalUtils; they supply username, portalName and the url,
     * mac and token values passed to the portal requests here.
     */
    lateinit var prefs: SharedPreferences
    lateinit var titleLogo: ImageView
    lateinit var playerView: PlayerView
    lateinit var playMovieButton: ImageView
    /**
     * Xtream selection parsed from the selected_movie extra; its stream id and container extension
     * build the stream URL.
     */
    var selectedMovie: Movie? = null
    /**
     * Detail record parsed from movie_data; its info block fills the description fields and
     * supplies the TMDB id.
     */
    var movieData: Movie? = null
    lateinit var movieInfoLayout: RelativeLayout
    @JvmField
    var vodDatum: VodDatum? = null
    /**
     * Null whenever no player exists; playUrl and the error retries check this to decide whether
     * initPlayer must run first.
     */
    var player: ExoPlayer? = null
    /**
     * Key for the Xtream favourites, history and watch-later lists; Stalker lists are keyed by
     * portalName instead.
     */
    lateinit var username: String
    lateinit var portalName: String
    /**
     * Last link handed to playback; onPlayerError replays this same link with the other source
     * type.
     */
    var streamUrl: String? = null
    /**
     * Name from the latest category broadcast; shown as the title on the movie page and checked by
     * isAdultContent.
     */
    var categoryName: String? = null
    /**
     * Set only after a category is applied. Stalker search uses it and skips the local lists fav,
     * custom_history and watch_later.
     */
    var currentCategoryId: String? = null
    lateinit var trailerPlayerView: YouTubePlayerView
    /**
     * Stays null until the YouTube view reports onReady.
     */
    var trailerPlayer: YouTubePlayer? = null
    @JvmField
    var trailerId = ""
    /**
     * Guards the progress loop against being scheduled twice for one title. Each new selection,
     * and each return to the screen, sets it back to false.
     */
    var progressScheduled = false
    lateinit var trailerButton: ImageView
    lateinit var trackSelector: DefaultTrackSelector
    /**
     * Both label arrays are rebuilt from the track lists each time a track dialog opens.
     */
    var textTrackLabels = arrayOfNulls<String>(0)
    var audioTrackLabels = arrayOfNulls<String>(0)
    lateinit var audioTrackButton: ImageView
    lateinit var subtitleTrackButton: ImageView
    /**
     * True from onPause or view destruction until onResume; progressTask stops reposting itself
     * while it is true.
     */
    var paused = false
    /**
     * Counts consecutive playback errors. It is reset when the player reaches the ready state or a
     * new Xtream title is selected, and retries stop once it reaches 2.
     */
    var bufferRetries = 0
    @JvmField
    var audioTrackIndex = 0
    @JvmField
    var textTrackIndex = 0
    /**
     * List position from the last selection broadcast; onResume redraws the adapter item at this
     * position.
     */
    var playbackPosition = 0
    lateinit var searchDialog: Dialog
    lateinit var searchButton: ImageView
    lateinit var searchBar: EditText
    lateinit var searchView: View
    lateinit var viewPager: ViewPager
    lateinit var dotsIndicator: DotsIndicator
    lateinit var moviesPage: VodGridFragment
    lateinit var groupsPage: CategoryFragment
    lateinit var timingView: TextView
    /**
     * Seek offset gathered from repeated taps in steps of 10 seconds; the seek tasks convert it to
     * milliseconds and set it back to 0.
     */
    var seekSeconds = 0

    @JvmField
    var audioTracks: ArrayList<ExoTrackClass>? = null
    @JvmField
    var textTracks: ArrayList<ExoTrackClass>? = null
    var videoTracks: ArrayList<ExoTrackClass>? = null
    lateinit var nameView: TextView
    @JvmField
    var vodFiles: ArrayList<VodFile> = ArrayList()
    /**
     * File chosen in the quality dialog; the fullscreen button replays it.
     */
    var selectedFile: VodFile? = null
    /**
     * The three handlers use the default constructor, so they run their tasks on the looper of the
     * thread that creates the fragment.
     */
    var controlsHandler = Handler()
    var progressHandler = Handler()
    var seekHandler: Handler = Handler()
    /**
     * Local list stores opened in onCreateView; applyCategory reads them and the fullscreen path
     * writes watch history.
     */
    lateinit var watchLaterStore: MovieWatchLaterStore
    lateinit var historyStore: MovieHistoryDb
    lateinit var favoritesStore: FavoriteMoviesDb

    /**
     * Builds a new ExoPlayer with an adaptive track selector, kept in trackSelector for the track
     * dialogs and selectTrack. It attaches a listener that drives error retries, the track lists
     * and the loading spinner. It neither attaches the player to playerView nor sets media;
     * callers do both.
     */
    fun initPlayer() {
        val adaptiveFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(requireActivity(), adaptiveFactory)
        val loadControl = DefaultLoadControl()
        val renderersFactory = DefaultRenderersFactory(requireActivity())
        // Prefers extension renderers over the built-in ones when both can handle a format.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val playerBuilder = ExoPlayer.Builder(requireActivity(), renderersFactory)
        val selector = trackSelector
        playerBuilder.setTrackSelector(selector)
        playerBuilder.setLoadControl(loadControl)
        player = playerBuilder.build()
        playerView.setResizeMode(3)
        player!!.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Post-increment: the test uses the count before this error, so the first two
                // errors are retried and the third only hides the spinner. Example: progressive
                // fails (0 to 1, retry as HLS), HLS fails (1 to 2, retry as progressive), and a
                // third failure (2 to 3) stops.
                val retries = bufferRetries
                bufferRetries = retries + 1
                if (retries < 2) {
                    // On Stalker portals errors are still counted, but no retry is made.
                    if (!PortalUtils.isStalkerPortal(requireActivity())) {
                        if (playerType == "mpegvideo") {
                            // Progressive playback failed: retry the same link as HLS
                            val videoUrl: String? = streamUrl
                            Log.e("url", videoUrl!!)
                            // The replacement player comes from initPlayer, which attaches a fresh
                            // listener. bufferRetries is a fragment field, so the count carries
                            // over to the new player.
                            releasePlayer()
                            if (player == null) {
                                initPlayer()
                            }
                            val clientBuilder = OkHttpClient.Builder()
                            clientBuilder.hostnameVerifier(PermissiveHostnameVerifier())
                            val okHttpClient = clientBuilder.build()
                            val context: Context? = activity
                            val applicationContext: Context? = context?.applicationContext
                            val telephonyManager =
                                context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                            val networkCountryIso: String? = telephonyManager?.networkCountryIso
                            val lowerCase =
                                if (TextUtils.isEmpty(networkCountryIso)) Locale.getDefault().country else networkCountryIso
                            // Initial bitrate estimates for the device's country
                            val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext!!).setInitialBitrateEstimate(lowerCase!!).build()
                            // Cross-protocol redirects let a link that redirects between http and
                            // https keep loading.
                            val okHttpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                            val dataSourceFactory = DefaultDataSourceFactory(context!!, bandwidthMeter, okHttpDataSourceFactory)
                            // Recording the new type makes the next error swap back to
                            // progressive.
                            playerType = "hlsvideo"
                            val hlsExtractorFactory = DefaultHlsExtractorFactory()
                            val hlsMediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
                            hlsMediaSourceFactory.setExtractorFactory(hlsExtractorFactory)
                            val hlsMediaSource = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
                            player!!.setMediaSource(hlsMediaSource)
                            player!!.prepare()
                            playerView.setPlayer(player)
                            player!!.setPlayWhenReady(true)
                        } else if (playerType == "hlsvideo") {
                            // HLS playback failed: retry the same link as a progressive stream
                            val videoUrl: String? = streamUrl
                            releasePlayer()
                            if (player == null) {
                                initPlayer()
                            }
                            val clientBuilder = OkHttpClient.Builder()
                            clientBuilder.hostnameVerifier(LenientHostnameVerifier())
                            val okHttpClient = clientBuilder.build()
                            val context: Context? = activity
                            val applicationContext: Context? = context?.applicationContext
                            val telephonyManager =
                                context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                            val networkCountryIso: String? = telephonyManager?.networkCountryIso
                            val lowerCase =
                                if (TextUtils.isEmpty(networkCountryIso)) Locale.getDefault().country else networkCountryIso
                            // Initial bitrate estimates for the device's country
                            val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext!!).setInitialBitrateEstimate(lowerCase!!).build()
                            val okHttpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                            val dataSourceFactory = DefaultDataSourceFactory(context!!, bandwidthMeter, okHttpDataSourceFactory)
                            // Recording the new type makes the next error try HLS again.
                            playerType = "mpegvideo"
                            val extractorsFactory = DefaultExtractorsFactory()
                            val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
                            val progressiveMediaSource = ProgressiveMediaSource.Factory(
                                dataSourceFactory,
                                extractorsFactory
                            ).createMediaSource(mediaItem)
                            player!!.setMediaSource(progressiveMediaSource)
                            player!!.prepare()
                            playerView.setPlayer(player)
                            player!!.setPlayWhenReady(true)
                        } else {
                            // Reached for dashvideo and for the initial value of playerType,
                            // neither of which has a retry.
                            Toast.makeText(requireActivity(), "Streamxxxx Error...", 0).show()
                        }
                    }
                } else {
                    // 8 is View.GONE. Visibility integers in this class are 0 visible, 4 invisible
                    // and 8 gone.
                    progressBar.visibility = 8
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                // Tracks are reported only after media is prepared, so the progress readout starts
                // once per title, about 100 ms after the first report.
                if (!progressScheduled) {
                    progressHandler.postDelayed(progressTask, 100L)
                    progressScheduled = true
                }
                val mappedTrackInfo = trackSelector.currentMappedTrackInfo
                // All three lists are replaced on each call, so a dialog opened later sees only
                // the current media's tracks.
                textTracks = ArrayList()
                audioTracks = ArrayList()
                videoTracks = ArrayList()
                if (mappedTrackInfo != null) {
                    try {
                        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            for (groupIndex in 0 until trackGroups.length) {
                                val trackGroup = trackGroups.get(groupIndex)
                                for (trackIndex in 0 until trackGroup.length) {
                                    val format3 = trackGroup.getFormat(trackIndex)
                                    // Renderer types follow ExoPlayer's constants: 1 audio, 2
                                    // video, 3 text. Tracks on any other renderer are ignored.
                                    val rendererType = player!!.getRendererType(rendererIndex)
                                    if (rendererType != 1) {
                                        if (rendererType != 2) {
                                            if (rendererType == 3) {
                                                // CEA-608 caption tracks and tracks without a
                                                // language are left out of the subtitle list.
                                                if (!format3.sampleMimeType.equals("application/cea-608") && format3.language != null) {
                                                    // Each track in a group adds its own entry but
                                                    // stores only the group index, and selectTrack
                                                    // always picks track 0 of that group.
                                                    textTracks!!.add(
                                                        ExoTrackClass(
                                                            groupIndex,
                                                            trackGroups,
                                                            rendererIndex,
                                                            Locale(format3.language).displayLanguage
                                                        )
                                                    )
                                                }
                                            }
                                        } else {
                                            videoTracks!!.add(
                                                ExoTrackClass(
                                                    groupIndex,
                                                    trackGroups,
                                                    rendererIndex,
                                                    format3.bitrate.toString()
                                                )
                                            )
                                        }
                                    } else if (format3.language != null) {
                                        // Audio tracks without a language are skipped. With an
                                        // English default locale, language "fr" is labelled
                                        // "French".
                                        audioTracks!!.add(
                                            ExoTrackClass(
                                                groupIndex,
                                                trackGroups,
                                                rendererIndex,
                                                Locale(format3.language).displayLanguage
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // The "disable" entry goes first with groupIndex -1, which selectTrack
                        // treats as clearing the renderer's override. It is added only when at
                        // least one subtitle track exists.
                        if (textTracks!!.size > 0) {
                            textTracks!!.add(
                                0,
                                ExoTrackClass(-1, null, -1, "disable")
                            )
                        }
                    } catch (e10: Exception) {
                        // After an exception the lists keep whatever was added before it.
                        e10.printStackTrace()
                    }
                }
            }

            override fun onPlaybackStateChanged(state: Int) {
                // State 2 is buffering, so the spinner shows. State 3 is ready: playback works
                // again, so the retry count is restored.
                if (state == 2) {
                    progressBar.visibility = 0
                } else if (state == 3) {
                    bufferRetries = 0
                    progressBar.visibility = 8
                }
            }
        })
    }

    /**
     * Releasing here means leaving the screen always ends inline playback; setting paused also
     * halts progressTask's reposting.
     */
    override fun onPause() {
        super.onPause()
        releasePlayer()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Drops any progress loop left from before, so the next onTracksChanged can start exactly
        // one.
        progressHandler.removeCallbacks(progressTask)
        progressScheduled = false
        // If the inline player was showing when the screen was left, this returns to the detail
        // view. The player was already released in onPause, so the user must press play again.
        if (::playerLayout.isInitialized && playerLayout.visibility == 0) {
            playerLayout.visibility = 8
            releasePlayer()
            movieInfoLayout.visibility = 0
            playMovieButton.setImageResource(R.drawable.play_movie_btn)
            playMovieButton.visibility = 0
        }
        // Redraws the list item at the last selected position, if PortalUtils.serverInfo holds an
        // adapter.
        val adapter = PortalUtils.serverInfo
        if (adapter != null) {
            adapter.notifyItemChanged(playbackPosition)
        }
    }

    /**
     * Plays a link inline in a freshly built player. It chooses HLS, DASH or progressive from the
     * link's last path segment and records the choice in playerType for onPlayerError. Any
     * exception, including one from a link with no path segment, is logged and nothing plays.
     */
    fun playUrl(str: String?) {
        try {
            // Releasing first guarantees that player is null, so initPlayer always runs and the
            // old listener is gone.
            releasePlayer()
            if (player == null) {
                initPlayer()
            }
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.hostnameVerifier(AcceptAllHostnameVerifier())
            val okHttpClient = clientBuilder.build()
            val context: Context? = activity
            val applicationContext: Context? = context?.applicationContext
            val telephonyManager =
                context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val networkCountryIso: String? = telephonyManager?.networkCountryIso
            val lowerCase =
                if (TextUtils.isEmpty(networkCountryIso)) Locale.getDefault().country else networkCountryIso
            // Initial bitrate estimates for the device's country
            val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext!!).setInitialBitrateEstimate(lowerCase!!).build()
            val okHttpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            val dataSourceFactory = DefaultDataSourceFactory(context!!, bandwidthMeter, okHttpDataSourceFactory)
            val lastPathSegment = Uri.parse(str).lastPathSegment!!

            // The source type is picked from the link's last path segment
            val source1: MediaSource
            // Matching is case-sensitive and covers only the all-lower and all-upper spellings.
            // "film.m3u8" and "LIST.M3U" go to HLS, "x.mpd" goes to DASH and "123.mkv" goes to
            // progressive, while "Film.M3u8" also falls through to progressive.
            if (!lastPathSegment.contains("m3u8") && !lastPathSegment.contains("m3u")
                && !lastPathSegment.contains("M3U8") && !lastPathSegment.contains("M3U")
            ) {
                if (!lastPathSegment.contains("mpd") && !lastPathSegment.contains("MPD")) {
                    playerType = "mpegvideo"
                    val extractorsFactory = DefaultExtractorsFactory()
                    val mediaItem = MediaItem.fromUri(Uri.parse(str))
                    source1 = ProgressiveMediaSource.Factory(
                        dataSourceFactory,
                        extractorsFactory
                    ).createMediaSource(mediaItem)
                } else {
                    playerType = "dashvideo"
                    source1 = DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(str)))
                }
            } else {
                playerType = "hlsvideo"
                val hlsExtractorFactory2 = DefaultHlsExtractorFactory()
                val hlsMediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
                hlsMediaSourceFactory.setExtractorFactory(hlsExtractorFactory2)
                source1 = hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(str)))
            }

            // setMediaSource followed by prepare starts loading; setPlayWhenReady(true) makes it
            // play as soon as enough is buffered.
            player!!.setMediaSource(source1)
            player!!.prepare()
            playerView.setPlayer(player)
            player!!.setPlayWhenReady(true)
        } catch (e10: java.lang.Exception) {
            Log.e("exp", e10.message.toString())
            e10.printStackTrace()
        }
    }

    /**
     * Inflates the page, wires every button, sizes the detail panel and registers the five local
     * broadcast receivers. onDestroyView unregisters all five, so each created view registers
     * once.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val movies: View = layoutInflater.inflate(R.layout.content_movies_page, viewGroup, false)
        descriptionFrame = movies.findViewById(R.id.description_frame)
        categoryNameView = movies.findViewById(R.id.cat_name)
        categoryCountView = movies.findViewById(R.id.cat_count)
        groupsPage = CategoryFragment("movies")
        moviesPage = VodGridFragment("movies")
        dotsIndicator = movies.findViewById(R.id.dots_indicator)
        forwardButton = movies.findViewById(R.id.forward_btn)
        rewindButton = movies.findViewById(R.id.rewind_btn)
        seekTimeView = movies.findViewById(R.id.seek_time)
        rootLayout = movies.findViewById(R.id.root_layout)
        // The root stays invisible (4) until the first movie detail broadcast makes it visible.
        rootLayout!!.visibility = 4
        viewPager = movies.findViewById(R.id.pager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Positions follow the adapter order below: 0 is the category page and 1 the movie
            // grid. Page 0 shows the upper-cased groups string aligned to text start (2) and hides
            // the count. Page 1 shows the current category name centred (4) and shows the count.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    categoryNameView?.setText(
                        getString(R.string.groups_text)
                            .uppercase(
                                Locale.getDefault()
                            )
                    )
                    categoryNameView?.setTextAlignment(2)
                    categoryCountView.setVisibility(4)
                } else if (position == 1) {
                    categoryNameView?.setText(categoryName)
                    categoryNameView?.setTextAlignment(4)
                    categoryCountView.setVisibility(0)
                }
            }
        })
        // groupsPage must be added before moviesPage for the page numbers used in onPageSelected
        // and in the category receiver to hold.
        val sectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)
        sectionsPagerAdapter.addFragment(groupsPage)
        sectionsPagerAdapter.addFragment(moviesPage)
        viewPager.setAdapter(sectionsPagerAdapter)
        dotsIndicator.setViewPager(viewPager)

        prefs = PortalUtils.getPreferences(requireActivity())
        username = (prefs.getString("username", ""))!!
        portalName = (prefs.getString("portalName", ""))!!
        playPauseButton = movies.findViewById(R.id.play_pause_btn)
        trailerButton = movies.findViewById(R.id.trailer_btn)
        searchButton = movies.findViewById(R.id.search_btn)
        searchView = LayoutInflater.from(requireActivity()).inflate(R.layout.search_layout, null)
        searchBar = searchView.findViewById(R.id.search_bar)
        searchDialog = Dialog(requireActivity())
        searchDialog.setContentView(searchView)
        // The search dialog gets no window background and a left-to-right (0) layout.
        searchDialog.getWindow()!!.setBackgroundDrawable(null)
        searchDialog.getWindow()!!.getDecorView().layoutDirection = 0
        searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!searchDialog.isShowing()) {
                    searchDialog.show()
                }
            }
        })
        // Only Stalker portals get the search action here; the Xtream loaders receive searchDialog
        // and searchBar in applyCategory.
        if (PortalUtils.isStalkerPortal(requireActivity())) {
            searchBar.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView,
                    actionId: Int,
                    keyEvent: KeyEvent?
                ): Boolean {
                    try {
                        // 3 is IME_ACTION_SEARCH, and searching is skipped inside the local lists.
                        // Before any category is applied currentCategoryId is null, so the !!
                        // throws and the catch swallows the search.
                        if (actionId == 3 && !currentCategoryId!!.equals(
                                "fav",
                                ignoreCase = true
                            ) && !currentCategoryId!!.equals(
                                "custom_history",
                                ignoreCase = true
                            ) && !currentCategoryId!!.equals("watch_later", ignoreCase = true)
                        ) {
                            if (searchDialog.isShowing()) {
                                searchDialog.cancel()
                            }
                            // A non-empty query searches the current category; an empty one
                            // reloads the whole category.
                            if (!textView.getText().toString().isEmpty()) {
                                PortalRequests2.loadAccountChannels(
                                    requireActivity(),
                                    prefs,
                                    currentCategoryId,
                                    textView.getText().toString(),
                                    moviesPage.movieList
                                )
                            } else {
                                PortalUtils.debugEnabled = true
                                val string: String? = prefs.getString("token", "")
                                val string2: String? = prefs.getString("mac", "")
                                val string3: String? = prefs.getString("url", "")
                                PortalRequests2.loadWithDialog(
                                    string,
                                    string2,
                                    string3,
                                    requireActivity(),
                                    moviesPage.movieList,
                                    currentCategoryId
                                )
                            }
                        }
                    } catch (e10: Exception) {
                        e10.printStackTrace()
                    }
                    // Returns true in every case, so the editor action is consumed even when
                    // nothing was searched.
                    return true
                }
            })
        }
        // Starts with no local list selected; applyCategory sets this to fav, custom_history or
        // watch_later, or back to null.
        PortalUtils.selectedCategory = null
        favoritesStore = FavoriteMoviesDb(requireActivity())
        historyStore = MovieHistoryDb(requireActivity())
        watchLaterStore = MovieWatchLaterStore(requireActivity())
        trailerButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Swaps the detail panel and inline player for the YouTube view. The !! below
                // throws if the view has not reported ready yet.
                if (movieInfoLayout.visibility == View.VISIBLE) {
                    movieInfoLayout.visibility = View.GONE
                }
                playerLayout.visibility = View.GONE
                trailerPlayerView.visibility = 0
                trailerPlayer!!.loadVideo(trailerId, 0.0f)
            }
        })
        trailerButton.setVisibility(8)
        playerControls = movies.findViewById(R.id.player_controls_layout)
        nameView = movies.findViewById(R.id.name)
        audioTrackButton = movies.findViewById(R.id.audio_track)
        subtitleTrackButton = movies.findViewById(R.id.subtitle_track)
        audioTrackButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // audioTracks is null until tracks are first reported; the !! then throws and
                    // the catch shows the no-audio toast.
                    audioTrackLabels = arrayOfNulls(audioTracks!!.size)
                    for (index in 0 until audioTracks!!.size) {
                        audioTrackLabels[index] = audioTracks!![index].label
                    }
                    // Theme 4 is the device-default dark alert theme.
                    val a10 = AlertDialog.Builder(
                        requireActivity(),
                        4
                    )
                    a10.setTitle(
                        requireActivity().getString(
                            R.string.choose_audio_track_text
                        )
                    )
                    a10.setSingleChoiceItems(
                        audioTrackLabels,
                        audioTrackIndex,
                        TrackIndexListener(this@MoviesFragment)
                    )
                    a10.setPositiveButton(
                        resources.getString(R.string.ok_text),
                        TrackApplyListener(this@MoviesFragment)
                    )
                    a10.create().show()
                } catch (e10: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No Audio Tracks Found....",
                        0
                    ).show()
                    e10.printStackTrace()
                }
            }
        })
        subtitleTrackButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // textTracks is null until tracks are first reported; the !! then throws and
                    // the catch shows the no-subtitles toast.
                    textTrackLabels = arrayOfNulls(textTracks!!.size)
                    for (index in 0 until textTracks!!.size) {
                        textTrackLabels[index] = textTracks!![index].label
                    }
                    // Index 0 is the "disable" entry, so whenever labels exist the dialog opens
                    // with the first real track checked, not the last choice. For example,
                    // [disable, English, French] preselects English.
                    if (textTrackLabels.size > 0) {
                        textTrackIndex = 1
                    }
                    val a10 = AlertDialog.Builder(
                        requireActivity(),
                        4
                    )
                    a10.setTitle(getString(R.string.choose_subtitle_track_text))
                    a10.setSingleChoiceItems(
                        textTrackLabels,
                        textTrackIndex,
                        OptionIndexListener(this@MoviesFragment)
                    )
                    a10.setPositiveButton(
                        resources.getString(R.string.ok_text),
                        TrackSelectionListener(this@MoviesFragment)
                    )
                    a10.create().show()
                } catch (e10: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No Subtitles Found....",
                        0
                    ).show()
                    e10.printStackTrace()
                }
            }
        })
        // Taps are debounced: each tap adds 10 seconds and restarts a one-second timer, so the
        // seek runs once, one second after the last tap. Three quick taps show "+30s" and jump 30
        // 000 ms ahead.
        forwardButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Cancels a pending rewind. If the label still shows a rewind count, the forward
                // count starts again from 0.
                seekHandler.removeCallbacks(seekBackwardTask)
                if (seekTimeView.text.startsWith("-")) {
                    seekSeconds = 0
                }
                seekSeconds += 10
                seekTimeView.text = "+" + seekSeconds + "s"
                seekHandler.removeCallbacks(seekForwardTask)
                seekHandler.postDelayed(seekForwardTask, 1000L)
            }
        })
        // Mirrors the forward button: two quick taps show "-20s". A rewind tapped right after
        // forward taps cancels that seek and starts at "-10s".
        rewindButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                seekHandler.removeCallbacks(seekForwardTask)
                if (seekTimeView.text.startsWith("+")) {
                    seekSeconds = 0
                }
                seekSeconds += 10
                seekTimeView.text = "-" + seekSeconds + "s"
                seekHandler.removeCallbacks(seekBackwardTask)
                seekHandler.postDelayed(seekBackwardTask, 1000L)
            }
        })
        timingView = movies.findViewById(R.id.timing)
        playerLayout = movies.findViewById(R.id.player_layout)
        descriptionFrame = movies.findViewById(R.id.description_frame)
        progressBar = movies.findViewById(R.id.pb)
        titleLogo = movies.findViewById(R.id.title_logo)
        movieInfoLayout = movies.findViewById(R.id.movie_info_rl)
        trailerPlayerView = movies.findViewById(R.id.youtube_player_view)
        playMovieButton = movies.findViewById(R.id.play_movie_btn)
        playMovieButton.setVisibility(8)
        playerView = movies.findViewById(R.id.video_view)
        fullscreenButton = movies.findViewById(R.id.fullscreen_button)
        // A tap on the video shows the controls for 5 seconds. While playing, the seek buttons and
        // a pause icon are shown; while paused, the seek buttons are hidden (4) and a play icon is
        // shown; with no player the tap does nothing.
        playerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (player != null && player!!.isPlaying()) {
                    forwardButton.setVisibility(0)
                    rewindButton.setVisibility(0)
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24)
                } else if (player == null || player!!.isPlaying()) {
                    return
                } else {
                    forwardButton.setVisibility(4)
                    rewindButton.setVisibility(4)
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                }
                playerControls.setVisibility(0)
                controlsHandler.removeCallbacks(hideControlsTask)
                controlsHandler.postDelayed(hideControlsTask, 5000L)
            }
        })
        // Pausing cancels the auto-hide so the controls stay up. Resuming shows them and hides
        // them again after 3 seconds. Without a player the tap is ignored.
        playPauseButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (player != null && player!!.isPlaying()) {
                    player!!.setPlayWhenReady(false)
                    controlsHandler.removeCallbacks(hideControlsTask)
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                    playerControls.setVisibility(0)
                } else if (player != null && !player!!.isPlaying()) {
                    player!!.setPlayWhenReady(true)
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24)
                    playerControls.setVisibility(0)
                    controlsHandler.removeCallbacks(hideControlsTask)
                    controlsHandler.postDelayed(hideControlsTask, 3000L)
                }
            }
        })
        // Hands the current title to a full-screen player after recording it in watch history,
        // releasing the inline player first. Titles whose category title contains "xxx" or
        // "adult", in any case, are not recorded.
        fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PortalUtils.isXtreamPortal(requireActivity())) {
                    // Xtream history is keyed by username and stream id, and a title already in it
                    // is not inserted again.
                    if (selectedMovie != null && !categoryNameView!!.text.toString().lowercase()
                            .contains("xxx") && !categoryNameView!!.text.toString().lowercase()
                            .contains("adult") && !categoryNameView!!.text.toString().lowercase()
                            .contains("adults")
                    ) {
                        if (!historyStore.getMovieIds(username).contains(
                                selectedMovie!!.getStream_id()
                            )
                        ) {
                            val history = historyStore
                            val movie = selectedMovie!!
                            try {
                                // The row is written straight into the historymovies table only if
                                // openDb reports the database open. Insert errors are printed and
                                // do not stop the launch below.
                                if (history.openDb()) {
                                    val cv = ContentValues()
                                    cv.put("movie_id", movie.getStream_id().toString())
                                    cv.put("movie_name", movie.getName())
                                    cv.put("movie_rating", movie.getRating())
                                    cv.put("movie_poster", movie.getStream_icon())
                                    cv.put(
                                        "container_extension", movie.getContainer_extension()
                                    )
                                    cv.put("added", movie.getAdded())
                                    cv.put("category_id", movie.getCategory_id())
                                    cv.put(
                                        "username",
                                        PortalUtils.getPreferences(history.context).getString(
                                            "username",
                                            ""
                                        )
                                    )
                                    history.db.insert("historymovies", null, cv)
                                }
                            } catch (e10: Exception) {
                                e10.printStackTrace()
                            }
                        }
                    }
                    // The full-screen activity gets the name, the icon and a stream URL built from
                    // the stream id and container extension.
                    val intent = Intent(requireActivity(), PlayerActivity::class.java)
                    intent.putExtra("channel_name", selectedMovie!!.getName())
                    intent.putExtra("channel_icon", selectedMovie!!.getStream_icon())
                    intent.putExtra(
                        "channel_url", PortalUtils.buildMovieStreamUrl(
                            selectedMovie!!.getStream_id(),
                            requireActivity(),
                            selectedMovie!!.getContainer_extension()
                        )
                    )
                    releasePlayer()
                    startActivity(intent)
                } else {
                    // Stalker history is checked by portalName and the datum's numeric id.
                    if (!categoryNameView!!.text.toString().lowercase().contains("xxx") && !categoryNameView!!.text.toString()
                            .lowercase().contains("adult") && !categoryNameView!!.text.toString()
                            .lowercase().contains("adults")
                    ) {
                        if (!historyStore.getMovieIds(portalName).contains(
                                vodDatum!!.id.toInt()
                            )
                        ) {
                            historyStore.addMovie(vodDatum!!)
                        }
                    }
                    releasePlayer()
                    // A title with files and no series replays the file picked in the quality
                    // dialog; any other title replays the datum's cmd. The last argument is 1
                    // here, where the inline play button passes 0.
                    if (vodDatum!!.hasFiles.toInt() > 0 && vodDatum!!.series.size == 0) {
                        PortalRequests2.playVod(
                            "/media/file_" + selectedFile!!.id + ".mpg",
                            PortalUtils.getPreferences(requireActivity()).getString("url", ""),
                            PortalUtils.getPreferences(requireActivity()).getString("mac", ""),
                            PortalUtils.getPreferences(requireActivity()).getString("token", ""),
                            requireActivity(),
                            vodDatum!!.name,
                            vodDatum!!.screenshotUri,
                            1
                        )
                    } else {
                        PortalRequests2.playVod(
                            vodDatum!!.cmd,
                            PortalUtils.getPreferences(requireActivity()).getString("url", ""),
                            PortalUtils.getPreferences(requireActivity()).getString("mac", ""),
                            PortalUtils.getPreferences(requireActivity()).getString("token", ""),
                            requireActivity(),
                            vodDatum!!.name,
                            vodDatum!!.screenshotUri,
                            1
                        )
                    }
                }
            }
        })
        // Starts playback for the current selection. Xtream titles play inline at once; Stalker
        // titles branch on hasFiles, the series list and the first file's is_season flag.
        playMovieButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    if (PortalUtils.isXtreamPortal(requireActivity())) {
                        if (movieInfoLayout.visibility == View.VISIBLE) {
                            movieInfoLayout.visibility = View.GONE
                        }
                        trailerPlayerView.visibility = View.GONE
                        playMovieButton.visibility = 8
                        trailerPlayer?.pause()
                        playerLayout.visibility = 0
                        if (selectedMovie != null) {
                            nameView.text = selectedMovie!!.getName()
                            // Stored before playing so onPlayerError can retry the same link.
                            streamUrl = PortalUtils.buildMovieStreamUrl(
                                selectedMovie!!.getStream_id(),
                                requireActivity(),
                                selectedMovie!!.getContainer_extension()
                            )
                            playUrl(
                                PortalUtils.buildMovieStreamUrl(
                                    selectedMovie!!.getStream_id(),
                                    requireActivity(),
                                    selectedMovie!!.getContainer_extension()
                                )
                            )
                        }
                    } else {
                        Log.e("has_files", vodDatum!!.hasFiles.toString())
                        Log.e("series", (vodDatum!!.series != null).toString())
                        if (vodDatum!!.hasFiles.toInt() > 0 && vodDatum!!.series.size == 0) {
                            // While vodFiles is still empty, neither branch runs and the tap does
                            // nothing.
                            if (vodFiles.size > 0 && !vodFiles[0].is_season) {
                                val localIter: Iterator<VodFile> = vodFiles.iterator()
                                val dataList = ArrayList<String?>()
                                while (localIter.hasNext()) {
                                    dataList.add(localIter.next().name)
                                }
                                // Dialog items are the file names in vodFiles order, so which
                                // indexes straight into vodFiles.
                                val movieList =
                                    Array<CharSequence?>(dataList.size) { index ->
                                        dataList[index]
                                    }
                                val builder = AlertDialog.Builder(requireActivity(), 4)
                                builder.setTitle("Select Quality")
                                builder.setItems(
                                    movieList,
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(
                                            dialog: DialogInterface?,
                                            which: Int
                                        ) {
                                            if (movieInfoLayout.visibility == View.VISIBLE) {
                                                movieInfoLayout.visibility = View.GONE
                                            }
                                            trailerPlayerView.visibility = View.GONE
                                            playMovieButton.visibility = 8
                                            trailerPlayer?.pause()
                                            playerLayout.visibility = 0
                                            nameView.text = vodDatum!!.name
                                            // Kept so the fullscreen button can replay the same
                                            // file.
                                            selectedFile = vodFiles[which]
                                            PortalRequests2.playVod(
                                                "/media/file_" + vodFiles[which].id + ".mpg",
                                                prefs.getString("url", ""),
                                                prefs.getString("mac", ""),
                                                prefs.getString("token", ""),
                                                requireActivity(),
                                                nameView.text.toString(),
                                                vodDatum!!.screenshotUri,
                                                0
                                            )
                                        }
                                    })
                                val qualityDialog = builder.create()
                                // 17 is Gravity.CENTER, and the layout is forced left-to-right.
                                qualityDialog.window!!.setGravity(17)
                                qualityDialog.window!!.decorView.layoutDirection = 0
                                qualityDialog.show()
                            } else if (vodFiles.size > 0 && vodFiles[0].is_season) {
                                // A title whose files are seasons opens the series screen with the
                                // whole datum serialised to JSON.
                                val intent2: Intent = Intent(requireActivity(), seriesInfo::class.java)
                                intent2.putExtra("vod_data", Gson().toJson(vodDatum))
                                startActivity(intent2)
                            }
                        } else if (vodDatum!!.hasFiles.toInt() > 0 && vodDatum!!.series.size > 0) {
                            // A title with files and a non-empty series list only gets a toast.
                            Toast.makeText(requireActivity(), "This is Series", 0).show()
                        } else {
                            // A title without files plays the datum's own cmd inline.
                            if (movieInfoLayout.visibility == View.VISIBLE) {
                                movieInfoLayout.visibility = View.GONE
                            }
                            trailerPlayerView.visibility = View.GONE
                            playMovieButton.visibility = 8
                            trailerPlayer?.pause()
                            playerLayout.visibility = 0
                            nameView.text = vodDatum!!.name
                            PortalRequests2.playVod(
                                vodDatum!!.cmd,
                                PortalUtils.getPreferences(requireActivity()).getString("url", ""),
                                PortalUtils.getPreferences(requireActivity()).getString("mac", ""),
                                PortalUtils.getPreferences(requireActivity()).getString("token", ""),
                                requireActivity(),
                                vodDatum!!.name,
                                vodDatum!!.screenshotUri,
                                0
                            )
                        }
                    }
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }
            }
        })
        // Sets PortalUtils.debugEnabled to true 100 ms from now. The is_first_time log at the end
        // of this method runs before that on the same looper, so it prints the earlier value.
        val handler: Handler = Handler()
        handler.postDelayed(FirstTimeFlagSetter(), 100L)
        // Holds the latest trailer state name, which the listener compares with "ENDED".
        var text = ""

        // Registering the YouTube view as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(trailerPlayerView)
        val trailerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                trailerPlayer = youTubePlayer
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                text = state.toString()
                Log.e("trailerviewstate", "onStateChange: " + text)
                // When a trailer finishes, the detail panel comes back.
                if (text == "ENDED") {
                    trailerPlayerView.visibility = View.GONE
                    movieInfoLayout.visibility = View.VISIBLE
                }
            }
        }
        trailerPlayerView.addYouTubePlayerListener(trailerListener)

        durationView = movies.findViewById(R.id.duration)
        genresView = movies.findViewById(R.id.genres)
        descriptionView = movies.findViewById(R.id.description)
        descriptionView.setMovementMethod(ScrollingMovementMethod())
        movieNameView = movies.findViewById(R.id.movieName)
        backdropView = movies.findViewById(R.id.backdrop)
        ageView = movies.findViewById(R.id.age)
        releaseDateView = movies.findViewById(R.id.releasedate)
        displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val heightPixels = displayMetrics.heightPixels
        val widthPixels = displayMetrics.widthPixels
        // TV and tablet screens give the panel a third of the screen height, and other screens
        // height divided by 3.6. On a screen 1080 px tall that is 360 px versus 300 px.
        if (PortalUtils.isTvDevice(requireActivity()) || PortalUtils.isTabletScreen(
                requireActivity()
            )
        ) {
            descriptionFrame.getLayoutParams().height = heightPixels / 3
        } else {
            descriptionFrame.getLayoutParams().height = (heightPixels / 3.6).toInt()
        }
        descriptionFrame.getLayoutParams().width = widthPixels
        // Receivers stay registered until onDestroyView; the action strings must match those used
        // by the senders.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(categoriesReceiver, IntentFilter("movies_categories_receiver"))
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(m3uMovieReceiver, IntentFilter("m3u_movie_detail"))
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(stalkerMovieReceiver, IntentFilter("stalker_movie_detail"))
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(vodLinkReceiver, IntentFilter("vod_link"))
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(movieCountReceiver, IntentFilter("movies_count"))
        setHasOptionsMenu(true)
        Log.e("is_first_time", PortalUtils.debugEnabled.toString())
        return movies
    }

    /**
     * Releases the player and clears the shared category state. Unregistering a receiver that
     * onDestroyView already removed has no effect with LocalBroadcastManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        PortalUtils.selectedCategory = null
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(categoriesReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(m3uMovieReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(stalkerMovieReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(vodLinkReceiver)
        paused = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        paused = true
        // The shared statics are cleared only if they still point at this view's widgets, so a
        // newer instance that replaced them keeps its own.
        if (rootLayout === view?.findViewById<RelativeLayout>(R.id.root_layout)) rootLayout = null
        if (categoryNameView === view?.findViewById<TextView>(R.id.cat_name)) categoryNameView = null
        PortalUtils.selectedCategory = null
        releasePlayer()
        // All five receivers registered in onCreateView are removed here.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(movieCountReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(categoriesReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(m3uMovieReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(stalkerMovieReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(vodLinkReceiver)
    }

    /**
     * Does nothing when player is already null. Detaching playerView before release keeps the view
     * from holding a released player, and nulling player tells playUrl and the retries to build a
     * new one.
     */
    fun releasePlayer() {
        if (player != null) {
            player!!.stop()
            playerView.setPlayer(null)
            player!!.release()
            player = null
        }
    }

    /**
     * Shows the total_count extra in brackets, e.g. 42 becomes "(42)"; a missing extra shows
     * "(0)".
     */
    val movieCountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                categoryCountView.text = "(" + intent.getIntExtra("total_count", 0) + ")"
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }
    }

    /**
     * Plays any link that arrives on the vod_link broadcast, storing it first as the retry target.
     */
    val vodLinkReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            try {
                streamUrl = intent.getStringExtra("vod_link")
                playUrl(intent.getStringExtra("vod_link"))
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }
    }

    /**
     * Handles an Xtream title selection. It resets the retry and progress state, and clears the
     * previous title's trailer, images, timing and player. It then shows the detail panel and play
     * button, looks the title up on TMDB and fills the text fields from its info block.
     */
    val m3uMovieReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // The first selection reveals the screen that was hidden in onCreateView.
                if (rootLayout!!.visibility != View.VISIBLE) {
                    rootLayout!!.visibility = View.VISIBLE
                }
                bufferRetries = 0
                progressScheduled = false
                trailerButton.setVisibility(8)
                trailerId = ""
                playbackPosition = intent.getIntExtra("position", 0)
                // A missing extra makes Gson return null. A null selectedMovie then throws at the
                // name line below, and the catch skips the rest of the update.
                movieData = Gson().fromJson(intent.getStringExtra("movie_data"), Movie::class.java)
                selectedMovie =
                    Gson().fromJson(intent.getStringExtra("selected_movie"), Movie::class.java)
                playMovieButton.visibility = View.VISIBLE
                playMovieButton.setImageResource(R.drawable.play_movie_btn)
                timingView.text = ""
                progressHandler.removeCallbacks(progressTask)
                if (trailerPlayerView.visibility == View.VISIBLE) {
                    trailerPlayerView.visibility = View.GONE
                    trailerPlayer?.pause()
                }
                if (movieInfoLayout.visibility != View.VISIBLE) {
                    movieInfoLayout.visibility = View.VISIBLE
                }
                backdropView.setImageDrawable(null)
                titleLogo.setImageDrawable(null)
                movieNameView.text = selectedMovie!!.name
                playerLayout.visibility = View.GONE
                releasePlayer()
                // The TMDB lookup runs only when an info block exists: by its tmdbId when one is
                // set, otherwise by the selected title's name.
                if (movieData != null && movieData!!.info != null) {
                    if (movieData!!.info.tmdbId != null && !movieData!!.info.tmdbId.isEmpty()) {
                        val storeId = movieData!!.info.tmdbId.toString()
                        fetchTmdbMovie(this@MoviesFragment, "", storeId, movieData, selectedMovie)
                    } else if (selectedMovie != null) {
                        val str = selectedMovie!!.name
                        fetchTmdbMovie(this@MoviesFragment, str, "", movieData, selectedMovie)
                    }
                }

                // If movieData or its info is null the text fields are cleared.
                descriptionView.text = movieData?.info?.plot
                genresView.text = movieData?.info?.genre
                durationView.text = movieData?.info?.duration
                releaseDateView.text = movieData?.info?.releasedate
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }
    }

    /**
     * Handles a Stalker title selection the same way. It also clears vodFiles, normalises the TMDB
     * id and fetches details; when the title has files, it fetches the first page of its file
     * list.
     */
    val stalkerMovieReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, b: Intent) {
            try {
                if (rootLayout!!.visibility != View.VISIBLE) {
                    rootLayout!!.setVisibility(0)
                }
                progressScheduled = false
                playbackPosition = b.getIntExtra("position", 0)
                trailerId = ""
                trailerButton.setVisibility(8)
                vodDatum = Gson().fromJson(b.getStringExtra("movie_data"), VodDatum::class.java)
                playMovieButton.visibility = View.VISIBLE
                playMovieButton.setImageResource(R.drawable.play_movie_btn)
                if (trailerPlayerView.visibility == View.VISIBLE) {
                    trailerPlayerView.visibility = View.GONE
                    trailerPlayer?.pause()
                }
                if (movieInfoLayout.visibility != View.VISIBLE) {
                    movieInfoLayout.visibility = View.VISIBLE
                }
                backdropView.setImageDrawable(null)
                titleLogo.setImageDrawable(null)
                movieNameView.text = vodDatum!!.name
                playerLayout.setVisibility(8)
                timingView.text = ""
                progressHandler.removeCallbacks(progressTask)
                releasePlayer()
                vodFiles.clear()
                // The TMDB id may arrive as a decimal such as "603.0"
                if (vodDatum!!.tmdbId != null && !vodDatum!!.tmdbId.toString().isEmpty()) {
                    // Whole numbers parse directly. Any other non-integer text throws
                    // NumberFormatException, and the catch skips the remaining field updates.
                    if (!vodDatum!!.tmdb_id.toString().endsWith(".0")) {
                        vodDatum!!.tmdb_id = vodDatum!!.tmdb_id.toString().toInt()
                    } else {
                        vodDatum!!.tmdb_id = vodDatum!!.tmdb_id.toString().replace(".0", "").toInt()
                    }
                    fetchVodDetails(this@MoviesFragment, vodDatum!!)
                } else {
                    // With no id, the lookup is made with an empty id and the title name.
                    vodDatum!!.tmdb_id = ""
                    fetchVodDetails(this@MoviesFragment, vodDatum!!)
                }
                descriptionView.text = vodDatum!!.description
                genresView.text = vodDatum!!.genresStr
                durationView.text = vodDatum!!.time.toString()
                releaseDateView.text = vodDatum!!.year
                vodFiles.clear()
                // Only titles with files fetch page 1 of their file list; the quality dialog has
                // nothing to show until that list arrives.
                if (vodDatum!!.hasFiles.toInt() > 0) {
                    fetchVodFiles(this@MoviesFragment, 1)
                }
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }
    }

    /**
     * Applies a category picked on the groups page, asking for the parental PIN first when
     * isAdultContent flags its name. Either way it titles the movie page, stores the id, switches
     * the pager to page 1 and fills the grid.
     */
    val categoriesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, b: Intent) {
            try {
                categoryName = b.getStringExtra("category_name")
                if (PortalUtils.isAdultContent(categoryName)) {
                    // Adult categories are opened only after the parental PIN
                    val passwordDialog = Dialog(requireActivity())
                    val passwordView = LayoutInflater.from(
                        requireActivity()
                    ).inflate(R.layout.parental_password_layout, null)
                    val titleView = passwordView.findViewById<TextView>(R.id.title_1)
                    val title2 = passwordView.findViewById<TextView>(R.id.title_2)
                    title2.visibility = 8
                    val title3 = passwordView.findViewById<TextView>(R.id.title_3)
                    title3.visibility = 8
                    // Only the first PIN field and title are used; the other two of each are
                    // hidden.
                    val pf1 = passwordView.findViewById<SquarePinField>(R.id.password_field1)
                    pf1.requestFocus()
                    val pf2 = passwordView.findViewById<SquarePinField>(R.id.password_field2)
                    pf2.visibility = 8
                    val pf3 = passwordView.findViewById<SquarePinField>(R.id.password_field3)
                    pf3.visibility = 8
                    pf1.setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
                        override fun onTextComplete(content: String): Boolean {
                            // Compared ignoring case with the saved parental_password, or with
                            // "0000" when none is saved. A wrong PIN closes the dialog with a
                            // toast and leaves the current category unchanged.
                            if (content.equals(
                                    PortalUtils.getPreferences(requireActivity()).getString(
                                        "parental_password",
                                        "0000"
                                    ),
                                    ignoreCase = true
                                )
                            ) {
                                passwordDialog.dismiss()
                                categoryNameView!!.text = categoryName
                                currentCategoryId = b.getStringExtra("category_id")
                                if (viewPager.currentItem != 1) {
                                    viewPager.currentItem = 1
                                }
                                applyCategory(b)
                            } else {
                                passwordDialog.dismiss()
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.incorrect_password), 0
                                ).show()
                            }
                            return false
                        }
                    })
                    passwordDialog.setContentView(passwordView)
                    passwordDialog.show()
                    passwordDialog.getWindow()!!.setBackgroundDrawable(null)
                    // 5 keeps the soft keyboard visible for the PIN field.
                    passwordDialog.getWindow()!!.setSoftInputMode(5)
                } else {
                    categoryNameView!!.text = categoryName
                    currentCategoryId = b.getStringExtra("category_id")
                    if (viewPager.currentItem != 1) {
                        viewPager.currentItem = 1
                    }
                    applyCategory(b)
                }
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }

        // Local lists (favourites, history, watch later) are shown directly, others are loaded from the portal
        private fun applyCategory(b: Intent) {
            // Set only on the local-list branches. The portal branches return early, so this
            // method writes the count label only for local lists.
            val categoryMovies: ArrayList<*>
            val categoryId = b.getStringExtra("category_id")!!
            if (PortalUtils.isXtreamPortal(requireActivity())) {
                if (categoryId.equals("fav", ignoreCase = true)) {
                    PortalUtils.selectedCategory = "fav"
                    searchButton.visibility = 4
                    // Xtream lists are keyed by username; seven saved favourites, for example,
                    // show "(7)".
                    val movies = favoritesStore.getFavoriteMovies(username)
                    moviesPage.movieList.adapter = MovieAdapter(null, movies, requireActivity())
                    categoryMovies = movies
                } else if (categoryId.equals("custom_history", ignoreCase = true)) {
                    PortalUtils.selectedCategory = "custom_history"
                    searchButton.visibility = 4
                    val movies = historyStore.getMovies(username)
                    moviesPage.movieList.adapter = MovieAdapter(null, movies, requireActivity())
                    categoryMovies = movies
                } else if (categoryId.equals("watch_later", ignoreCase = true)) {
                    PortalUtils.selectedCategory = "watch_later"
                    searchButton.visibility = 4
                    val movies = watchLaterStore.getMovies(username)
                    moviesPage.movieList.adapter = MovieAdapter(null, movies, requireActivity())
                    categoryMovies = movies
                } else if (categoryId.equals("*", ignoreCase = true)) {
                    PortalUtils.selectedCategory = null
                    searchButton.visibility = 0
                    PortalRequests.loadMovies(
                        PortalUtils.getPreferences(requireActivity()),
                        requireActivity(),
                        moviesPage.movieList,
                        searchDialog,
                        searchBar
                    )
                    return
                } else {
                    searchButton.visibility = 0
                    PortalUtils.selectedCategory = null
                    PortalRequests.loadMoviesByCategory(
                        PortalUtils.getPreferences(requireActivity()),
                        requireActivity(),
                        moviesPage.movieList,
                        categoryId,
                        searchDialog,
                        searchBar
                    )
                    return
                }
            } else {
                // Portals that are neither Xtream nor Stalker get nothing from this method.
                if (!PortalUtils.isStalkerPortal(requireActivity())) {
                    return
                }
                if (categoryId.equals("fav", ignoreCase = true)) {
                    PortalUtils.selectedCategory = "fav"
                    searchButton.visibility = 4
                    // Stalker lists are keyed by portalName and passed to MovieAdapter in its
                    // first slot instead of the second.
                    val vodList = favoritesStore.getFavoriteVodData(portalName)
                    moviesPage.movieList.adapter = MovieAdapter(vodList, null, requireActivity())
                    categoryMovies = vodList
                } else if (categoryId.equals("custom_history", ignoreCase = true)) {
                    PortalUtils.selectedCategory = "custom_history"
                    searchButton.visibility = 4
                    val vodList = historyStore.getVodDatums(portalName)
                    moviesPage.movieList.adapter = MovieAdapter(vodList, null, requireActivity())
                    categoryMovies = vodList
                } else if (categoryId.equals("watch_later", ignoreCase = true)) {
                    PortalUtils.selectedCategory = "watch_later"
                    searchButton.visibility = 4
                    val vodList = watchLaterStore.getVodData(portalName)
                    moviesPage.movieList.adapter = MovieAdapter(vodList, null, requireActivity())
                    categoryMovies = vodList
                } else {
                    searchButton.visibility = 0
                    PortalUtils.selectedCategory = null
                    PortalRequests2.loadWithDialog(
                        PortalUtils.getPreferences(requireActivity()).getString("token", ""),
                        PortalUtils.getPreferences(requireActivity()).getString("mac", ""),
                        PortalUtils.getPreferences(requireActivity()).getString("url", ""),
                        requireActivity(),
                        moviesPage.movieList,
                        categoryId
                    )
                    return
                }
            }

            categoryCountView.text = "(" + categoryMovies.size + ")"
        }

    }

    companion object {
        /**
         * Source type of the current playback: hlsvideo, dashvideo or mpegvideo after playUrl. The
         * initial value matches no retry branch in onPlayerError.
         */
        @JvmField
        var playerType = "videoextractor"

        /**
         * Static, so it is shared between instances; cleared when the view that set it is destroyed.
         */
        @JvmField
        var rootLayout: RelativeLayout? = null

        /**
         * Page title view, shared like rootLayout and cleared under the same check in
         * onDestroyView.
         */
        @JvmField
        var categoryNameView: TextView? = null

        /**
         * Applies a dialog choice to the track selector. groupIndex -1 clears any override for the
         * renderer so the selector chooses again; any other index forces track 0 of that group.
         * Building on the current parameters keeps all other selector settings.
         */
        @JvmStatic
        fun selectTrack(
            fragment: MoviesFragment,
            groupIndex: Int,
            trackGroups: TrackGroupArray?,
            rendererIndex: Int
        ) {
            val trackSelector: DefaultTrackSelector
            val parametersBuilder: DefaultTrackSelector.Parameters.Builder
            if (groupIndex == -1) {
                trackSelector = fragment.trackSelector
                parametersBuilder = trackSelector.buildUponParameters()
                parametersBuilder.clearSelectionOverrides(rendererIndex)
            } else {
                val selectionOverride = DefaultTrackSelector.SelectionOverride(groupIndex, 0)
                trackSelector = fragment.trackSelector
                parametersBuilder = trackSelector.buildUponParameters()
                parametersBuilder.setSelectionOverride(rendererIndex, trackGroups!!, selectionOverride)
            }
            trackSelector.setParameters(parametersBuilder)
        }

        /**
         * Requests one page of the current Stalker title's files with the portal's cookie and
         * token, and passes the result to VodPageCallback with the page number. Errors while
         * building the request are printed, and no request is sent.
         */
        @JvmStatic
        fun fetchVodFiles(fragment: MoviesFragment, page: Int) {
            try {
                // The cookie holds the URL-encoded MAC, a serial derived from it, an English
                // language and the encoded device time zone; "Europe/Paris", for example, becomes
                // "Europe%2FParis".
                val cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(fragment.prefs.getString("mac", ""), "UTF-8") +
                        ";sn=" + PortalUtils.serialFromMac(fragment.prefs.getString("mac", "")) +
                        ";stb_lang=English language=en;timezone=" +
                        URLEncoder.encode(TimeZone.getDefault().id, "UTF-8") + ";"
                val authorization = "Authorization Bearer " + fragment.prefs.getString("token", "")
                val portalUrl = fragment.prefs.getString("url", "")!!
                val lastSegment = Uri.parse(portalUrl).lastPathSegment!!
                val segmentStart = portalUrl.lastIndexOf(lastSegment)
                val api = PortalUtils.getPlainHttpClient(
                    if (segmentStart < 0) portalUrl
                    else portalUrl.removeRange(segmentStart, segmentStart + lastSegment.length)
                ).create(StalkerApi::class.java)
                // The request itself goes to the full portal URL plus portalLoadPath.
                val requestUrl = fragment.prefs.getString("url", "") + PortalUtils.portalLoadPath
                val datum = fragment.vodDatum!!
                api.getEpisodeLink(
                    requestUrl, "0", "0", datum.categoryId, page, datum.id, cookie, authorization,
                    "http://" + Uri.parse(fragment.prefs.getString("url", "")).host,
                    Uri.parse(fragment.prefs.getString("url", "")).host
                ).enqueue(VodPageCallback(fragment, page))
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }

        /**
         * Looks a movie up by name or by TMDB id, with the caller leaving the other one empty, and
         * hands the reply to MovieInfoCallback with both movie records. Unlike fetchVodFiles, both
         * TMDB lookups set PortalUtils.plainHttpClient to null before asking for a client on
         * apiBaseUrl.
         */
        @JvmStatic
        fun fetchTmdbMovie(
            fragment: MoviesFragment,
            name: String,
            id: String,
            movieData: Movie?,
            stalkerMovieData: Movie?
        ) {
            PortalUtils.plainHttpClient = null
            PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl).create(StalkerApi::class.java)
                .getTmdbData("movie", name, id)
                .enqueue(MovieInfoCallback(fragment, movieData, stalkerMovieData))
        }

        /**
         * Runs the same lookup for a Stalker title, sending its name and its tmdb_id as text,
         * which is empty when the selection had no id.
         */
        @JvmStatic
        fun fetchVodDetails(
            fragment: MoviesFragment,
            vodDatum: VodDatum
        ) {
            PortalUtils.plainHttpClient = null
            PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl).create(StalkerApi::class.java)
                .getTmdbData("movie", vodDatum.name, vodDatum.tmdb_id.toString())
                .enqueue(VodInfoCallback(fragment, vodDatum))
        }

    }

    /**
     * Posted after a tap on the video or on play; cancelled when the user pauses, so the controls
     * stay up.
     */
    var hideControlsTask: Runnable = object : Runnable {
        override fun run() {
            if (playerControls.visibility == View.VISIBLE) {
                playerControls.visibility = View.GONE
            }
        }
    }
    /**
     * Updates the "position / duration" readout every 500 ms for as long as paused is false, even
     * while no player exists. Only onResume, the selection receivers and pausing stop it.
     */
    var progressTask: Runnable = object : Runnable {
        override fun run() {
            try {
                if (player != null) {
                    val duration = player!!.duration
                    val position = player!!.currentPosition
                    // ExoPlayer reports an unknown duration as a negative value, which is shown as
                    // 0.
                    val totalDuration = if (player!!.duration < 0L) 0L else duration
                    val currentTime = PortalUtils.formatDuration(position)
                    val totalTime = PortalUtils.formatDuration(totalDuration)
                    timingView.text = "$currentTime / $totalTime"
                    try {
                        if (player!!.currentPosition != 0L) {
                            player!!.currentPosition
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!paused) {
                    progressHandler.postDelayed(this, 500L)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Runs one second after the last forward tap. For example, at 100 000 ms with 30 seconds
     * pending the target is 130 000; with a duration of 120 000 no seek happens, and the count is
     * cleared either way. A negative, unknown duration means forward seeks never happen.
     */
    var seekForwardTask: Runnable = object : Runnable {
        override fun run() {
            try {
                seekTimeView.text = ""
                val currentPosition1 = player!!.currentPosition
                val newPos = seekSeconds * 1000L + currentPosition1
                if (newPos <= player!!.duration) {
                    // Pausing around seekTo and then resuming restarts playback at the new
                    // position.
                    player!!.setPlayWhenReady(false)
                    player!!.seekTo(newPos)
                    player!!.setPlayWhenReady(true)
                }
                seekSeconds = 0
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }
    }
    /**
     * Example: at 20 000 ms with 30 seconds pending the target is -10 000, so no seek is made and
     * the count is still cleared. A target of exactly 0 is allowed.
     */
    var seekBackwardTask: Runnable = object : Runnable {
        override fun run() {
            try {
                seekTimeView.text = ""
                val currentPosition1 = player!!.currentPosition
                val newPos = currentPosition1 - seekSeconds * 1000L
                if (newPos >= 0L) {
                    player!!.setPlayWhenReady(false)
                    player!!.seekTo(newPos)
                    player!!.setPlayWhenReady(true)
                }
                seekSeconds = 0
            } catch (e10: Exception) {
                e10.printStackTrace()
            }
        }
    }
}
