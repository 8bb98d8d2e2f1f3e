/*
 * Shows the first page of radio entries in a vertical list and pages in more as the user scrolls
 * down. Clicking a row stores its id as PortalUtils.highlightedRowId, then either plays it through
 * PortalRequests2.playRadio when getUseHttpTmpLink is "1" or broadcasts its cleaned cmd and name
 * as "radio_stream_link". The page number and last-page mark are kept in one-element arrays owned
 * by the caller, so updates made here are seen outside this class. Later pages come from
 * PortalRequests2.loadEpgPage, which receives the same adapter and progress bar.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelListAdapter;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.StalkerPortal.Radio.Radio;
import zalrafen.focusiptv.R;
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RadioListCallback implements Callback<Radio> {

    public final AlertDialog loadingDialog;
    public final Context context;

    public final RecyclerView recyclerView;
    /**
     * One-element array shared with the caller; the scroll listener increments it before each page
     * request.
     */
    public final int[] pageCounter;
    /**
     * Written after the first page and read on each scroll to stop paging.
     */
    public final boolean[] lastPageFlag;
    public final String portalKey;
    public final String portalValue;
    public final ProgressBar progressBar;

    @Override
    public final void onResponse(Call<Radio> call, Response<Radio> response) {
        // Dismissed before the body is checked, so it closes on every response.
        loadingDialog.dismiss();

        if (response.isSuccessful() && response.body() != null) {
            // Vertical, non-reversed list; the scroll check below relies on this layout manager's
            // child and item counts.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            final ChannelListAdapter adapter = new ChannelListAdapter(response.body().getJs().getData(), context);
            adapter.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The ViewHolder stored in the view's tag gives the adapter position, used as
                    // the index into the first page's data list.
                    int itemPosition = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

                    PortalUtils.highlightedRowId = String.valueOf(response.body().getJs().getData().get(itemPosition).getId());
                    // Rebinds all rows of the first page so they pick up the new highlightedRowId.
                    adapter.notifyItemRangeChanged(0, response.body().getJs().getData().size());

                    // The null check guards equalsIgnoreCase; any value other than "1", in any
                    // letter case, goes to the broadcast branch.
                    if(response.body().getJs().getData().get(itemPosition).getUseHttpTmpLink() != null && response.body().getJs().getData().get(itemPosition).getUseHttpTmpLink().equalsIgnoreCase("1")) {
                        PortalRequests2.playRadio(context, response.body().getJs().getData().get(itemPosition));
                    }
                    else {

                        // Removes "ffmpeg" and trims the ends; anything after an inner space stays
                        // in the link.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("radio_stream_link").putExtra("link", response.body().getJs().getData().get(itemPosition).getCmd().replaceAll("ffmpeg", "").trim())
                                .putExtra("name", response.body().getJs().getData().get(itemPosition).getName())
                        );
                    }
                }
            };

            adapter.focusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Swaps between the highlight and transparent drawables so the row with focus
                    // is visible.
                    if (hasFocus) {
                        v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                    } else {
                        v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                    }
                }
            };

            if (response.body().getJs().getData().size() > 0) {
                Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.body().getJs().getMaxPageItems() + " Total " + response.body().getJs().getTotalItems());

                // The adapter is attached only for a non-empty first page.
                recyclerView.setAdapter(adapter);
                // The last page is marked when the item count is below getMaxPageItems(), a short page. For example,
                // 10 items at 10 per page keep paging on.
                lastPageFlag[0] = response.body().getJs().getData().size() >= response.body().getJs().getMaxPageItems() ? false : true;
            } else {
                // No items means nothing more to fetch, so the listener returns at once.
                lastPageFlag[0] = true;
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // Item count at the time of the last page request; no new request until it changes.
                private int requestedAtCount = -1;

                // dy is +ve when scrolling DOWN, -ve when UP

                @Override

                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    int visibleItemCount = layoutManager.getChildCount();

                    int totalItemCount = layoutManager.getItemCount();

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();


                    // Checked first, so once a short page has been seen no request is made in
                    // either direction.
                    if (lastPageFlag[0]) {


                        return;

                    }

                    // Only downward scrolls can trigger a request.
                    if (dy > 0)

                    {

                        // True when the last item is on screen; for example, 5 visible from
                        // position 15 of 20 gives 20, which is at least 20.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount)

                        {

                            // For example, with 10 per page and 25 in total, requests go out at 10
                            // and then 20 items, and stop at 25 since the adapter count is no
                            // longer below the total.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= response.body().getJs().getMaxPageItems() && adapter.getItemCount() < response.body().getJs().getTotalItems() && totalItemCount != requestedAtCount) {

                                requestedAtCount = totalItemCount;

                                pageCounter[0]++;

                                PortalUtils.getPrefs(context).getString("url", "");

                                // Sends the already incremented page number, so each request asks
                                // for the page after the one last fetched.
                                PortalRequests2.loadEpgPage(portalKey, portalValue, context, adapter, pageCounter[0], progressBar);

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
    public final void onFailure(Call<Radio> call, Throwable t) {
        loadingDialog.dismiss();
        // Dismissed first so the dialog does not stay open while the error is shown.
        ErrorReporter.report(t, context, 1);
    }

    public RadioListCallback(AlertDialog loadingDialog, Context context, RecyclerView recyclerView, int[] pageCounter,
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
