package zalrafen.focusiptv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import app.portal.PortalUtils;
import app.ui.LiveChannelsFragment;

/** Live TV tests (issue 8) start from here: the Live tab of MainActivity, opened behind the device check. */
public abstract class LiveTvBase extends AppTest {
    /** Opens the portal behind the device check as MainPage does, and returns the Live tab MainActivity adds. */
    LiveChannelsFragment openLive() throws Exception {
        PortalUtils.authToken = "";
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        settle(1000);
        MainPage.openPortal(page);
        settle(3000);
        MainActivity home = follow(MainActivity.class);
        settle(3000);
        return (LiveChannelsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

}
