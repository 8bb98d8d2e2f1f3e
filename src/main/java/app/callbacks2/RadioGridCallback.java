package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelListAdapter;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.Radio;
import zalrafen.focusiptv.R;
import util.ErrorReporter;

/**
 * Same flow as the vertical radio list, but with a two-column grid. The counter and the flag are
 * one-element arrays shared with the caller.
 */
public final class RadioGridCallback implements ra.d<Radio> {

    public final AlertDialog loadingDialog;
    public final Context context;

    public final RecyclerView recyclerView;
    public final int[] pageCounter;
    public final boolean[] lastPageFlag;
    public final String portalKey;
    public final String portalValue;
    public final ProgressBar progressBar;

    @Override
    public final void a(ra.b_2<Radio> call, ra.u_2<Radio> response) {
        loadingDialog.dismiss();

        if (response.a() && response.b != null) {
            // In the two-column grid, the paging check below counts items, not rows.
            final GridLayoutManager layoutManager = new GridLayoutManager(2);
            recyclerView.setLayoutManager(layoutManager);

            final ChannelListAdapter adapter = new ChannelListAdapter(response.b.getJs().getData(), context);
            adapter.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = ((RecyclerView.ViewHolder) v.getTag()).c();

                    PortalUtils.deviceId = String.valueOf(response.b.getJs().getData().get(itemPosition).getId());
                    adapter.e(response.b.getJs().getData().size());

                    // A useHttpTmpLink of "1" (any case) goes through playRadio. Otherwise cmd is
                    // broadcast with every "ffmpeg" removed and trimmed.
                    if(response.b.getJs().getData().get(itemPosition).getUseHttpTmpLink() != null && response.b.getJs().getData().get(itemPosition).getUseHttpTmpLink().equalsIgnoreCase("1")) {
                        PortalRequests2.playRadio(context, response.b.getJs().getData().get(itemPosition));
                    }
                    else {
                        s1.a_2.a(context).c(new Intent("radio_stream_link").putExtra("link", response.b.getJs().getData().get(itemPosition).getCmd().replaceAll("ffmpeg", "").trim())
                                .putExtra("name", response.b.getJs().getData().get(itemPosition).getName())
                        );
                    }
                }
            };

            adapter.focusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                    } else {
                        v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                    }
                }
            };

            if (response.b.getJs().getData().size() > 0) {
                Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.b.getJs().getMaxPageItems() + " Total " + response.b.getJs().getTotalItems());
                // An empty page attaches no adapter and marks the last page at once.
                recyclerView.setAdapter(adapter);
                // The last page is marked when the item count is below getCurPage(). For example,
                // 8 items on page 2 keep paging on.
                lastPageFlag[0] = response.b.getJs().getData().size() >= response.b.getJs().getCurPage() ? false : true;
            } else {
                lastPageFlag[0] = true;
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // dy is +ve when scrolling DOWN, -ve when UP

                    int visibleItemCount = layoutManager.v();

                    int totalItemCount = layoutManager.z();

                    int firstVisibleItemPosition = layoutManager.H0();

                    // Once the flag is set, no further page requests come from this listener.
                    if (lastPageFlag[0]) {
                        return;
                    }

                    if (dy > 0) {
                        // Loads when v() + H0() reaches z(). For example, 6 + 14 >= 20 qualifies.
                        // Only downward scrolls get here.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            // Requires a non-negative H0(), at least getMaxPageItems() items
                            // loaded, and adapter.a() below getTotalItems().
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= response.b.getJs().getMaxPageItems() && adapter.a() < response.b.getJs().getTotalItems()) {
                                // The counter is advanced before the request, so the request
                                // fetches the next page.
                                pageCounter[0]++;
                                PortalUtils.getPrefs(context).getString("url", "");
                                PortalRequests2.loadRadioPage(portalKey, portalValue, context, adapter, pageCounter[0], progressBar);
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        }
    }

    @Override
    public final void b(ra.b_2<Radio> call, Throwable t) {
        loadingDialog.dismiss();
        ErrorReporter.report(t, context, 1);
    }

    public RadioGridCallback(AlertDialog loadingDialog, Context context, RecyclerView recyclerView, int[] pageCounter,
            boolean[] lastPageFlag, String portalKey, String portalValue, ProgressBar progressBar) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.pageCounter = pageCounter;
        this.lastPageFlag = lastPageFlag;
        this.portalKey = portalKey;
        this.portalValue = portalValue;
        this.progressBar = progressBar;
    }
}
