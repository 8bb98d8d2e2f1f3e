/*
 * Shows a series browser screen: a two-page pager (category list, then series grid) above a detail
 * panel that fills in once a series is picked. Selection arrives through local broadcasts. The
 * category receiver points the grid at favourites, history, watch-later or a list loaded from the
 * portal. The two detail receivers decode the chosen series from JSON, fill the text views, then
 * start TMDB or series-info requests whose callbacks finish the panel. The play and trailer
 * buttons act on whatever those receivers last stored, and all receivers are registered in
 * onCreateView and removed when the view is destroyed.
 */
package app.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import app.adapter.SectionsPagerAdapter
import app.adapter.SeriesAdapter
import app.callbacks2.PortalApi
import app.callbacks2.PortalRequests
import app.callbacks2.PortalRequests2
import app.callbacks2.SeriesListCallback2
import app.callbacks2.StalkerApi
import app.db.FavoriteSeriesDb
import app.db.SeriesHistoryDb
import app.db.SeriesWatchLaterStore
import app.portal.PortalUtils

import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import zalrafen.focusiptv.Model.StalkerPortal.series.Series
import zalrafen.focusiptv.Model.StalkerPortal.series.SeriesDatum
import zalrafen.focusiptv.Model.series
import zalrafen.focusiptv.R
import zalrafen.focusiptv.seriesInfo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

class SeriesDetailFragment : Fragment() {
    companion object {
        /**
         * Held in the companion, so every instance shares it and the most recently created view
         * wins. It is made invisible in onCreateView and shown again only by the two detail
         * receivers, so the panel stays hidden until a series is chosen.
         */
        lateinit var rootLayout: RelativeLayout

        // Shown by SeriesPageCallback on an empty page; no view is assigned to it.
        @JvmField
        var noResultsView: View? = null
    }

    /**
     * Pager page 0, the category list, created for the "series" content type.
     */
    lateinit var groupsAdapter: CategoryFragment
    /**
     * Pager page 1; its movieList is the list that every branch of categoryReceiver and the search
     * listener gives a new adapter or loads into.
     */
    lateinit var seriesAdapter: VodGridFragment
    lateinit var dotsIndicator: DotsIndicator
    lateinit var viewPager: ViewPager
    lateinit var trailerButton: ImageView
    lateinit var titleLogo: ImageView
    lateinit var descriptionFrame: FrameLayout
    lateinit var releaseDateView: TextView
    lateinit var descriptionView: TextView
    lateinit var durationView: TextView
    lateinit var categoryNameView: TextView
    lateinit var playButton: ImageView
    lateinit var preferences: SharedPreferences
    lateinit var username: String
    lateinit var portalName: String
    lateinit var titleView: TextView
    lateinit var ageView: TextView
    lateinit var genresView: TextView
    lateinit var backdropView: ImageView
    lateinit var movieInfoLayout: RelativeLayout
    lateinit var durationIcon: ImageView
    lateinit var searchView: View
    lateinit var searchInput: EditText
    lateinit var categoryCountView: TextView
    lateinit var searchButton: ImageView
    lateinit var searchDialog: Dialog
    lateinit var playerView: YouTubePlayerView
    lateinit var playerLayout: RelativeLayout
    lateinit var displayMetrics: DisplayMetrics
    lateinit var favouritesDb: FavoriteSeriesDb
    lateinit var historyDb: SeriesHistoryDb
    lateinit var watchLaterDb: SeriesWatchLaterStore
    /**
     * Set only by stalkerSeriesReceiver; the play button's Stalker branch dereferences it with !!,
     * which holds because the button stays GONE until a receiver has set it.
     */
    var seriesDatum: SeriesDatum? = null
    var seriesDetails: Series? = null
    /**
     * Null until the player reports onReady; the trailer click uses it with !!, so a tap before
     * the player is ready throws.
     */
    var youTubePlayer: YouTubePlayer? = null
    @JvmField
    var series: series? = null
    var categoryName: String? = null
    /**
     * Starts as "" rather than null, but categoryReceiver copies the broadcast extra as is and may
     * store null; the search listener dereferences it with !!.
     */
    var categoryId: String? = ""
    @JvmField
    var videoId: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.content_movies_page, container, false)
        groupsAdapter = CategoryFragment("series")
        seriesAdapter = VodGridFragment("series")
        dotsIndicator = root.findViewById(R.id.dots_indicator)
        viewPager = root.findViewById(R.id.pager)
        categoryCountView = root.findViewById(R.id.cat_count)
        categoryNameView = root.findViewById(R.id.cat_name)
        // Order matters: the groups page must be index 0 and the grid index 1, because
        // onPageSelected and categoryReceiver's jump to page 1 rely on these positions.
        val sectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)
        sectionsPagerAdapter.addFragment(groupsAdapter)
        sectionsPagerAdapter.addFragment(seriesAdapter)
        viewPager.adapter = sectionsPagerAdapter
        dotsIndicator.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // On the groups page the heading is a generic upper-cased title; INVISIBLE
                        // keeps the count's space in the layout so the heading does not shift.
                        categoryNameView.text = getString(R.string.groups_text).uppercase(Locale.getDefault())
                        categoryNameView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        categoryCountView.visibility = View.INVISIBLE
                    }

                    else -> {
                        // On the grid page the heading shows the last category name received,
                        // which is null and so blank before the first category broadcast.
                        categoryNameView.text = categoryName
                        categoryNameView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        categoryCountView.visibility = View.VISIBLE
                    }
                }
            }
        })
        trailerButton = root.findViewById(R.id.trailer_btn)
        searchButton = root.findViewById(R.id.search_btn)
        rootLayout = root.findViewById(R.id.root_layout)
        rootLayout.visibility = View.INVISIBLE
        // Inflated with a null parent because the dialog, not this fragment's layout, becomes its
        // container.
        searchView = LayoutInflater.from(h()).inflate(R.layout.search_layout, null)
        searchInput = searchView.findViewById(R.id.search_bar)
        searchDialog = Dialog(h())
        searchDialog.setContentView(searchView)
        // A null background drawable lets the search layout's own background show with no default
        // dialog frame.
        searchDialog.window!!.setBackgroundDrawable(null);
        searchDialog.window!!.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // The editor listener is attached only for Stalker portals. For Xtream, the dialog and
        // input are instead handed to PortalRequests when a category loads.
        if (PortalUtils.isStalkerPortal(h())) {
            searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // A search runs only for the IME search action and only when the current
                    // category is not one of the three local lists (fav, custom_history,
                    // watch_later, compared ignoring case), which come from databases rather than
                    // the portal. The listener returns true in every case, so the action is always
                    // consumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && !categoryId!!.equals("fav", true) && !categoryId!!.equals("custom_history", true) && !categoryId!!.equals("watch_later", true)) {
                        if (searchDialog.isShowing) {
                            searchDialog.cancel()
                        }
                        // A non-empty query searches the portal within the current category; an
                        // empty one reloads the plain category list.
                        if (!v.text.toString().isEmpty()) {
                            val context = h()
                            val url = preferences.getString("url", "")
                            val categoryId = this@SeriesDetailFragment.categoryId
                            val searchText = v.text.toString()
                            val list = seriesAdapter.movieList
                            try {
                                // Cookie string built from stored values: PHPSESSID=null, the
                                // URL-encoded MAC, a serial derived from the same MAC, language en
                                // and the URL-encoded default time zone id; for example
                                // "Europe/Paris" becomes "Europe%2FParis".
                                val cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(PortalUtils.getPreferences(context).getString("mac", ""), "UTF-8") + ";sn=" + PortalUtils.buildSerialNumber(PortalUtils.getPreferences(context).getString("mac", "")) + ";stb_lang=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().id, "UTF-8") + ";"
                                // The header value is the literal text "Authorization Bearer "
                                // followed by the stored token.
                                val authHeader: String = "Authorization Bearer " + PortalUtils.getPreferences(context).getString("token", "")
                                PortalUtils.getGsonHttpClient(preferences.getString("url", "")!!.replace(Uri.parse(preferences.getString("url", "")).lastPathSegment!!, "")).create(StalkerApi::class.java).searchSeries(url + PortalUtils.seriesOrderedListUrl, searchText, categoryId, cookies, authHeader, url, Uri.parse(url).host).enqueue(SeriesListCallback2(context, preferences, list))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Sets the shared debug flag before the unfiltered reload of the
                            // current category.
                            PortalUtils.debugEnabled = true
                            PortalRequests2.loadSeriesList(PortalUtils.getPreferences(h()).getString("token", ""), PortalUtils.getPreferences(h()).getString("mac", ""), PortalUtils.getPreferences(h()).getString("url", ""), h(), seriesAdapter.movieList, categoryId)
                        }
                    }
                    return true
                }
            })
        }
        searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!searchDialog.isShowing) {
                    searchDialog.show()
                }
            }
        })
        // Hides the info panel and player layout, shows the player view and starts videoId from 0
        // seconds. It needs both a ready player and a non-null videoId, otherwise the !! throws.
        trailerButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (movieInfoLayout.visibility == View.VISIBLE) {
                    movieInfoLayout.visibility = View.GONE
                }
                playerLayout.visibility = View.GONE
                playerView.visibility = View.VISIBLE
                youTubePlayer!!.loadVideo(videoId!!, 0f)
            }
        })
        trailerButton.visibility = View.GONE
        // Assigned after the search listener is built; that is enough because the listener reads
        // preferences only when a search fires.
        preferences = PortalUtils.getPreferences(h())
        username = preferences.getString("username", "")!!
        portalName = preferences.getString("portalName", "")!!
        favouritesDb = FavoriteSeriesDb(h())
        historyDb = SeriesHistoryDb(h())
        watchLaterDb = SeriesWatchLaterStore(h())
        playerView = root.findViewById(R.id.youtube_player_view)
        playerLayout = root.findViewById(R.id.player_layout)
        backdropView = root.findViewById(R.id.backdrop)
        Handler().postDelayed(FirstTimeFlagSetter(), 100)
        // YouTubePlayerView is a lifecycle observer, so it follows this fragment's lifecycle and
        // is released with it.
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@SeriesDetailFragment.youTubePlayer = youTubePlayer
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                super.onStateChange(youTubePlayer, state)
                Log.e("trailerviewstate", "onStateChange: $state")
                // The state is matched by its name. Only ENDED acts: it hides the player and
                // brings back the info panel, the reverse of the trailer click. PLAYING and PAUSED
                // do nothing.
                when (state.toString()) {
                    "PLAYING" -> {
                    }

                    "PAUSED" -> {
                    }

                    "ENDED" -> {
                        playerView.visibility = View.GONE
                        movieInfoLayout.visibility = View.VISIBLE
                    }
                }
            }
        })
        titleLogo = root.findViewById(R.id.title_logo)
        durationIcon = root.findViewById(R.id.duration_icon)
        // The layout is shared with movies, so the duration icon and play button are swapped for
        // season images here.
        durationIcon.setImageResource(R.drawable.seasons_silver_icon)
        descriptionFrame = root.findViewById(R.id.description_frame)
        playButton = root.findViewById(R.id.play_movie_btn)
        movieInfoLayout = root.findViewById(R.id.movie_info_rl)
        playButton.setImageResource(R.drawable.view_seasons_btn)
        descriptionView = root.findViewById(R.id.description)
        // Lets a long description scroll inside the fixed-height frame sized below.
        descriptionView.movementMethod = ScrollingMovementMethod()
        releaseDateView = root.findViewById(R.id.releasedate)
        titleView = root.findViewById(R.id.movieName)
        ageView = root.findViewById(R.id.age)
        genresView = root.findViewById(R.id.genres)
        durationView = root.findViewById(R.id.duration)
        playButton.visibility = View.GONE
        displayMetrics = DisplayMetrics()
        h().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        // The description frame gets a third of the screen height on TV or tablet and height/3.6
        // elsewhere; for a 1920 px screen that is 640 px versus 533 px.
        if (PortalUtils.isTvDevice(h()) || PortalUtils.isTabletScreen(h())) {
            val layoutParams = descriptionFrame.layoutParams
            layoutParams.height = height / 3
        } else {
            val layoutParams = descriptionFrame.layoutParams
            layoutParams.height = (height / 3.6).toInt()
        }
        descriptionFrame.layoutParams.width = width
        // 15 dp converted to pixels; at density 2.0 that is 30 px.
        durationIcon.layoutParams.width = (15 * displayMetrics.density).toInt()
        // Four local actions feed this screen: the item count, category selection, and Stalker or
        // other series detail. All are unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(h()).registerReceiver(seriesCountReceiver, IntentFilter("series_count"))
        LocalBroadcastManager.getInstance(h()).registerReceiver(categoryReceiver, IntentFilter("series_category_receiver"))
        LocalBroadcastManager.getInstance(h()).registerReceiver(stalkerSeriesReceiver, IntentFilter("stalker_series_detail"))
        LocalBroadcastManager.getInstance(h()).registerReceiver(m3uSeriesReceiver, IntentFilter("m3u_series_detail"))
        playButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    if (PortalUtils.isStalkerPortal(h())) {
                        // Clears the shared series detail before requesting details for the
                        // selected datum's id.
                        PortalUtils.seriesDetail = null
                        PortalRequests2.loadSeriesDetails(1, preferences.getString("token", ""), preferences.getString("mac", ""), preferences.getString("url", ""), h(), seriesDatum!!.id, seriesDatum, 1)
                    } else {
                        // For non-Stalker portals, opens the seriesInfo activity with the current
                        // series serialized to JSON under "series_data".
                        val intent = Intent(h(), seriesInfo::class.java)
                        intent.putExtra("series_data", Gson().toJson(series))
                        startActivity(intent)
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
        })
        setHasOptionsMenu(true)
        return root
    }

    /**
     * Shows the grid's total as "(n)"; a missing total_count extra shows "(0)".
     */
    val seriesCountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val count = intent.getIntExtra("total_count", 0)
                categoryCountView.text = "($count)"
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Callers pass either a name with an empty id or an empty name with an id, and always the "tv"
     * media type; the response goes to SeriesDetailsCallback, which gets this fragment.
     */
    fun fetchTmdbDetails(name: String, tmdbValue: String) {
        // Reset before each request, so the shared client is rebuilt on apiBaseUrl.
        PortalUtils.plainHttpClient = null
        PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl).create(StalkerApi::class.java).getTmdbData("tv", name, tmdbValue).enqueue(SeriesDetailsCallback(this))
    }

    /**
     * Same TMDB request as fetchTmdbDetails, but it uses the datum's own name and id and hands the
     * datum to SeriesDetailsCallback2.
     */
    fun fetchSeriesTmdb(seriesDatum: SeriesDatum) {
        PortalUtils.plainHttpClient = null
        PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl).create(StalkerApi::class.java).getTmdbData("tv", seriesDatum.name, seriesDatum.tmdb_id.toString()).enqueue(SeriesDetailsCallback2(this, seriesDatum))
    }

    /**
     * Stores the category, shows the grid page, then picks a data source. The three local ids load
     * a database-backed adapter, record selectedCategory and hide search; any other id clears
     * selectedCategory, shows search and loads from the portal. A missing category_id extra throws
     * at the !! checks, and the catch leaves the grid as it was.
     */
    val categoryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                categoryName = intent.getStringExtra("category_name")
                categoryNameView.text = categoryName
                categoryId = intent.getStringExtra("category_id")
                // categoryName is assigned first, so onPageSelected, fired by this jump, shows the
                // new name.
                if (viewPager.currentItem != 1) {
                    viewPager.currentItem = 1
                }
                if (PortalUtils.isXtreamPortal(h())) {
                    if (intent.getStringExtra("category_id")!!.equals("fav", true)) {
                        PortalUtils.selectedCategory = "fav"
                        searchButton.visibility = View.INVISIBLE
                        // Xtream lists are keyed by username and passed as the adapter's second
                        // argument; the Stalker branches key by portalName and pass the first
                        // argument.
                        seriesAdapter.movieList.adapter = SeriesAdapter(null, favouritesDb.getSeries(username), h())
                    } else if (intent.getStringExtra("category_id")!!.equals("custom_history", true)) {
                        PortalUtils.selectedCategory = "custom_history"
                        searchButton.visibility = View.INVISIBLE
                        seriesAdapter.movieList.adapter = SeriesAdapter(null, historyDb.getSeriesHistory(username), h())
                    } else if (intent.getStringExtra("category_id")!!.equals("watch_later", true)) {
                        PortalUtils.selectedCategory = "watch_later"
                        searchButton.visibility = View.INVISIBLE
                        seriesAdapter.movieList.adapter = SeriesAdapter(null, watchLaterDb.getSeries(username), h())
                    } else if (intent.getStringExtra("category_id")!!.equals("*", true)) {
                        PortalUtils.selectedCategory = null
                        searchButton.visibility = View.VISIBLE
                        PortalRequests.loadSeries(PortalUtils.getPreferences(h()), h(), seriesAdapter.movieList, searchDialog, searchInput)
                    } else {
                        PortalUtils.selectedCategory = null
                        searchButton.visibility = View.VISIBLE
                        PortalRequests.loadSeriesByCategory(PortalUtils.getPreferences(h()), h(), seriesAdapter.movieList, intent.getStringExtra("category_id"), searchDialog, searchInput)
                    }
                } else if (PortalUtils.isStalkerPortal(h())) {
                    if (intent.getStringExtra("category_id")!!.equals("fav", true)) {
                        PortalUtils.selectedCategory = "fav"
                        searchButton.visibility = View.INVISIBLE
                        seriesAdapter.movieList.adapter = SeriesAdapter(favouritesDb.getSeriesData(portalName), null, h())
                    } else if (intent.getStringExtra("category_id")!!.equals("custom_history", true)) {
                        PortalUtils.selectedCategory = "custom_history"
                        searchButton.visibility = View.INVISIBLE
                        seriesAdapter.movieList.adapter = SeriesAdapter(historyDb.getSeriesDatumHistory(portalName), null, h())
                    } else if (intent.getStringExtra("category_id")!!.equals("watch_later", true)) {
                        PortalUtils.selectedCategory = "watch_later"
                        searchButton.visibility = View.INVISIBLE
                        seriesAdapter.movieList.adapter = SeriesAdapter(watchLaterDb.getSeriesData(portalName), null, h())
                    } else {
                        PortalUtils.selectedCategory = null
                        searchButton.visibility = View.VISIBLE
                        PortalRequests2.loadSeriesList(PortalUtils.getPreferences(h()).getString("token", ""), PortalUtils.getPreferences(h()).getString("mac", ""), PortalUtils.getPreferences(h()).getString("url", ""), h(), seriesAdapter.movieList, intent.getStringExtra("category_id"))
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Resets trailer state, decodes the datum and full series info from two JSON extras, pauses
     * any trailer, clears old images and shows the panel. Any decode or null error is caught,
     * leaving whatever fields were already filled.
     */
    val stalkerSeriesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (rootLayout.visibility != View.VISIBLE) {
                    rootLayout.visibility = View.VISIBLE
                }
                videoId = ""
                trailerButton.visibility = View.GONE
                seriesDatum = Gson().fromJson(intent.getStringExtra("series_data"), SeriesDatum::class.java)
                seriesDetails = Gson().fromJson(intent.getStringExtra("series_info"), Series::class.java)
                playerView.visibility = View.GONE
                youTubePlayer?.pause()
                titleLogo.setImageDrawable(null)
                backdropView.setImageDrawable(null)
                playButton.visibility = View.VISIBLE
                movieInfoLayout.visibility = View.VISIBLE
                titleView.text = seriesDatum!!.getName()
                // For example, a totalItems of 5 shows "5 Seasons".
                durationView.text = seriesDetails!!.js.totalItems.toString() + " Seasons"
                ageView.text = seriesDatum!!.age
                // A TMDB id parsed as a decimal (e.g. "123.0") is normalised to an integer
                if (seriesDatum!!.tmdbId != null) {
                    if (!seriesDatum!!.tmdbId.toString().isEmpty()) {
                        if (!seriesDatum!!.tmdb_id.toString().endsWith(".0")) {
                            // Whole-number text such as "456" is parsed directly. Non-numeric text
                            // throws NumberFormatException, which the outer catch absorbs, so the
                            // TMDB lookup and the description, genre and year fields are skipped.
                            seriesDatum!!.tmdb_id = seriesDatum!!.tmdb_id.toString().toInt()
                        } else {
                            seriesDatum!!.tmdb_id = seriesDatum!!.tmdb_id.toString().replace(".0", "").toInt()
                        }
                    }
                }
                // The request is enqueued, so the description, genre and year below are filled
                // before any TMDB result arrives.
                fetchSeriesTmdb(seriesDatum!!)
                descriptionView.text = seriesDatum!!.description
                genresView.text = seriesDatum!!.genresStr
                releaseDateView.text = seriesDatum!!.year
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Same reset as the Stalker receiver, but for the other portal's series model. The text set
     * after loadSeriesInfo comes from the broadcast, and the series-info response may later
     * overwrite it.
     */
    val m3uSeriesReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (rootLayout.visibility != View.VISIBLE) {
                    rootLayout.visibility = View.VISIBLE
                }
                videoId = ""
                trailerButton.visibility = View.GONE
                series = Gson().fromJson(intent.getStringExtra("series_data"), zalrafen.focusiptv.Model.series::class.java)
                playerView.visibility = View.GONE
                youTubePlayer?.pause()
                titleLogo.setImageDrawable(null)
                backdropView.setImageDrawable(null)
                playButton.visibility = View.VISIBLE
                movieInfoLayout.visibility = View.VISIBLE
                titleView.text = series!!.name
                loadSeriesInfo(series!!.seriesId)
                descriptionView.text = series!!.plot
                genresView.text = series!!.genre
                releaseDateView.text = series!!.releaseDate
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds the shared plain client on the saved portal url and requests series info with the
     * stored username and password. The callback edits the series field in place, so the series
     * must already be set, as the m3u receiver does.
     */
    fun loadSeriesInfo(seriesId: Int) {
        PortalUtils.plainHttpClient = null
        PortalUtils.getPlainHttpClient(preferences.getString("url", "")).create(PortalApi::class.java).getSeriesInfo(preferences.getString("username", ""), preferences.getString("password", ""), seriesId).enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                try {
                    Log.e("series_info", response.body()!!)
                    val jsonObject = JSONObject(response.body())
                    if (jsonObject.has("info")) {
                        // An "info" value that prints as an empty array is skipped; any other
                        // value must be an object, or getJSONObject throws and the catch stops the
                        // rest, episodes included.
                        if (jsonObject.get("info").toString() != "[]") {
                            val infoJsonObject = jsonObject.getJSONObject("info")
                            // A missing or empty value becomes "N/A"; plot and genre below follow
                            // the same rule.
                            series!!.releaseDate = if (infoJsonObject.has("releaseDate")) if (!infoJsonObject.getString("releaseDate").isEmpty()) infoJsonObject.getString("releaseDate") else "N/A" else "N/A"
                            series!!.plot = if (infoJsonObject.has("plot")) if (!infoJsonObject.getString("plot").isEmpty()) infoJsonObject.getString("plot") else "N/A" else "N/A"
                            series!!.genre = if (infoJsonObject.has("genre")) if (!infoJsonObject.getString("genre").isEmpty()) infoJsonObject.getString("genre") else "N/A" else "N/A"
                            // The trailer id is replaced only when the key is present, non-null
                            // and non-empty; otherwise the broadcast value stays.
                            if (infoJsonObject.has("youtube_trailer")) {
                                if (!infoJsonObject.isNull("youtube_trailer")) {
                                    if (!infoJsonObject.getString("youtube_trailer").isEmpty()) {
                                        series!!.youtube_trailer = infoJsonObject.getString("youtube_trailer")
                                    }
                                }
                            }
                            // If backdrop_path is absent it is treated as an empty array, so the
                            // release date and the TMDB lookup still run.
                            val jsonArray = infoJsonObject.optJSONArray("backdrop_path") ?: JSONArray()
                            val dataList = ArrayList<String?>()
                            for (i in 0 until jsonArray.length()) {
                                val category = jsonArray.getString(i)
                                dataList.add(category)
                            }
                            // Backdrops are replaced only when the response lists at least one, so
                            // an empty or absent array keeps the broadcast's list.
                            if (jsonArray.length() > 0) {
                                series!!.backdrop_path = dataList
                            }
                            // Only the release-date view is refreshed here; the plot and genre
                            // views keep the broadcast text.
                            releaseDateView.text = series!!.releaseDate
                            // A TMDB id, when present, is stored and used with an empty name;
                            // otherwise the lookup falls back to the series name alone.
                            if (infoJsonObject.has("tmdb")) {
                                series!!.tmdbId = infoJsonObject.getString("tmdb")
                                fetchTmdbDetails("", infoJsonObject.getString("tmdb"))
                            } else {
                                fetchTmdbDetails(series!!.name, "")
                            }
                        }
                    }

                    if (jsonObject.has("episodes")) {
                        if (jsonObject.get("episodes").toString() != "[]") {
                            val epsJsonObject = jsonObject.getJSONObject("episodes")
                            // Each season key overwrites the text, so the last key in iteration
                            // order wins; keys "1", "2", "3" give "3 Seasons".
                            epsJsonObject.keys().forEachRemaining { season ->
                                durationView.text = "$season Seasons"
                            }
                        }
                    }
                } catch (e1: java.lang.Exception) {
                    e1.printStackTrace()
                }
            }

            // A failed request is ignored, and the panel keeps the values from the broadcast.
            override fun onFailure(call: Call<String?>, t: Throwable) {
            }
        })
    }

    /**
     * On each return the trailer player is hidden and the info panel shown, so a trailer that did
     * not reach ENDED does not stay on screen.
     */
    override fun onResume() {
        super.onResume()
        playerView.visibility = View.GONE
        movieInfoLayout.visibility = View.VISIBLE
    }

    /**
     * Clears the shared category marker and removes three receivers; removing one that
     * LocalBroadcastManager no longer holds does nothing.
     */
    override fun onDestroy() {
        PortalUtils.selectedCategory = null
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(categoryReceiver)
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(stalkerSeriesReceiver)
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(m3uSeriesReceiver)
        super.onDestroy()
    }

    /**
     * Removes all four receivers registered in onCreateView, the count receiver included, and
     * clears the shared category marker.
     */
    override fun onDestroyView() {
        PortalUtils.selectedCategory = null
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(seriesCountReceiver)
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(categoryReceiver)
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(stalkerSeriesReceiver)
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(m3uSeriesReceiver)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Sets the shared debug flag when run, for posting through a Handler.
     */
    class DelayedFlagSetter : Runnable {
        override fun run() {
            PortalUtils.debugEnabled = true
        }
    }

    // h() is the fragment's activity (requireActivity()), kept under the name its callers use.
    fun h(): androidx.fragment.app.FragmentActivity = requireActivity()
}
