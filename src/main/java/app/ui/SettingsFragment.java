/*
 * Builds the settings screen, made of a banner ViewPager with a dots indicator that advances on
 * its own and a RecyclerView of eleven fixed setting entries handed to SettingsAdapter.
 * autoScrollTask is first posted one second after the view is created and then reposts itself
 * every five seconds on the same Handler. Both onDestroyView and onDestroy remove it, so it stops
 * touching a released pager. On TV devices and tablet screens the banner height is set to 250 dp.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import zalrafen.focusiptv.Model.SettingItem;
import zalrafen.focusiptv.R;

import java.util.ArrayList;

import app.adapter.ImageSliderAdapter;
import app.adapter.SettingsAdapter;
import app.portal.PortalUtils;

public class SettingsFragment extends androidx.fragment.app.Fragment {

    public ArrayList<SettingItem> settingItems = new ArrayList<>();

    public RecyclerView settingsList;
    public ViewPager bannerPager;
    public DotsIndicator dotsIndicator;
    public int [] bannerImages = {R.drawable.banner1, R.drawable.banner3};
    /**
     * Created with the looper of the thread that constructs the fragment, so the banner task runs
     * on that thread.
     */
    public Handler handler = new Handler();
    // Shows the next banner every five seconds, starting over after the last one
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public final void run() {
            // bannerIndex is shown and then advanced. With two banners, the run at 1 s shows item
            // 0 and the run at 6 s shows item 1. At 11 s the index has reached 2, so it is reset
            // to 0 and item 0 is shown.
            if (bannerIndex == bannerImages.length) {
                bannerIndex = 0;
            }
            ViewPager pager = bannerPager;
            int index = bannerIndex++;
            pager.setCurrentItem(index, true);
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Declared after the runnable; this works because the runnable reads the field only when it
     * runs.
     */
    public int bannerIndex = 0;

    public DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_setting, container, false);
        settingsList = view.findViewById(R.id.settings_rv);
        bannerPager = view.findViewById(R.id.pager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);

        if (PortalUtils.isTvDevice(h()) || PortalUtils.isTabletScreen(h())) {
            ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
            h().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Converts 250 dp to pixels; at a density of 2.0 the pager becomes 500 px tall.
            params.height = (int) (250 * displayMetrics.density);
            bannerPager.setLayoutParams(params);
        }

        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(h(), bannerImages);
        bannerPager.setAdapter(imageSliderAdapter);
        dotsIndicator.setViewPager(bannerPager);

        // Start the autoscroll
        handler.postDelayed(autoScrollTask, 1000);

        settingsList.setLayoutManager(new LinearLayoutManager(h()));

        // The list is a field, so it is cleared first; otherwise recreating the view for the same
        // fragment would append a second set of entries.
        settingItems.clear();
        settingItems.add(new SettingItem(r(R.string.manage_portal_text), R.drawable.portals));
        settingItems.add(new SettingItem(r(R.string.parental_control), R.drawable.baseline_lock_24));
        settingItems.add(new SettingItem(r(R.string.play_single_stream_text), R.drawable.baseline_attachment_24));
        settingItems.add(new SettingItem(r(R.string.clear_app_data), R.drawable.ic_baseline_delete_24));
        settingItems.add(new SettingItem(r(R.string.app_language), R.drawable.ic_baseline_language_24));
        settingItems.add(new SettingItem(r(R.string.local_media_text), R.drawable.ic_baseline_perm_media_24));
        settingItems.add(new SettingItem(r(R.string.speed_test_text), R.drawable.ic_speed_test));
        settingItems.add(new SettingItem(r(R.string.sports_guide_text), R.drawable.ic_baseline_sports_soccer_24));
        settingItems.add(new SettingItem(r(R.string.help_text), R.drawable.round_chat_24));
        settingItems.add(new SettingItem("Rate the App", R.drawable.baseline_star_24 ));
        settingItems.add(new SettingItem(r(R.string.exit_text), R.drawable.ic_exit_to_app_black_24dp));

        SettingsAdapter settingsAdapter = new SettingsAdapter(settingItems, h());
        settingsList.setAdapter(settingsAdapter);


        return view;
    }

    @Override
    public final void onDestroy() {
        // Also removed in onDestroyView; removeCallbacks does nothing when the task is not queued,
        // so removing it twice is harmless.
        handler.removeCallbacks(autoScrollTask);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        handler.removeCallbacks(autoScrollTask);
        super.onDestroyView();
    }

    // h() is the fragment's activity (getActivity()), kept under the name its callers use.
    public final androidx.fragment.app.FragmentActivity h() {
        return getActivity();
    }

    // r(id) is getString(id), kept under the name its callers use.
    public final String r(int id) {
        return getString(id);
    }
}
