package zalrafen.focusiptv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.ui.LiveChannelsFragment;

/** Live TV tests start from here: the Live tab of MainActivity, opened behind the device check. */
public abstract class LiveTvBase extends AppTest {
    /** The Live tab that MainActivity opens on for the saved portal. */
    LiveChannelsFragment openLive() throws Exception {
        return (LiveChannelsFragment) openSavedPortal();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

}
