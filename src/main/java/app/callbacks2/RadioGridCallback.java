/*
 * Shows the first page of radio entries in a two-column grid and pages in more as the user scrolls
 * down. Clicking a row stores it as PortalUtils.highlightedRowId, then plays it through
 * PortalRequests2.playRadio when getUseHttpTmpLink is "1", or else broadcasts its cleaned cmd and
 * name as "radio_stream_link". Paging state lives in the caller's one-element arrays pageCounter
 * and lastPageFlag, so page increments and the last-page mark made here are visible outside. Later
 * pages are requested through PortalRequests2.loadEpgPage with the same adapter and progress bar.
 */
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
import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RadioGridCallback implements Callback<Radio> {

    public final AlertDialog loadingDialog;
    public final Context context;

    public final RecyclerView recyclerView;
    /**
     * One-element array so the scroll listener can increment the page number and the caller sees
     * the new value.
     */
    public final int[] pageCounter;
    /**
     * Set here from the first page and read by the scroll listener to stop requesting pages.
     */
    public final boolean[] lastPageFlag;
    public final String portalKey;
    public final String portalValue;
    public final ProgressBar progressBar;

    @Override
    public final void onResponse(Call<Radio> call, Response<Radio> response) {
        loadingDialog.dismiss();

        if (response.isSuccessful() && response.body() != null) {
            // Two columns per row; the scroll check below counts grid children, not rows.
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(layoutManager);

            final ChannelListAdapter adapter = new ChannelListAdapter(response.body().getJs().getData(), context);
            adapter.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's tag holds its ViewHolder, whose adapter position indexes the
                    // first page's data list.
                    int itemPosition = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();

                    PortalUtils.highlightedRowId = String.valueOf(response.body().getJs().getData().get(itemPosition).getId());
                    // Rebinds every row of the first page after highlightedRowId changes.
                    adapter.notifyItemRangeChanged(0, response.body().getJs().getData().size());

                    // The null check comes before equalsIgnoreCase; any value other than "1", in
                    // any case, takes the broadcast branch.
                    if(response.body().getJs().getData().get(itemPosition).getUseHttpTmpLink() != null && response.body().getJs().getData().get(itemPosition).getUseHttpTmpLink().equalsIgnoreCase("1")) {
                        PortalRequests2.playRadio(context, response.body().getJs().getData().get(itemPosition));
                    }
                    else {
                        // Only "ffmpeg" is removed and the ends trimmed; text after an inner space
                        // is kept.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("radio_stream_link").putExtra("link", response.body().getJs().getData().get(itemPosition).getCmd().replaceAll("ffmpeg", "").trim())
                                .putExtra("name", response.body().getJs().getData().get(itemPosition).getName())
                        );
                    }
                }
            };

            adapter.focusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused rows get the highlight drawable and unfocused ones the transparent
                    // one, so D-pad focus is visible.
                    if (hasFocus) {
                        v.setBackground(context.getResources().getDrawable(R.drawable.highlight));
                    } else {
                        v.setBackground(context.getResources().getDrawable(R.drawable.transparent_list_item));
                    }
                }
            };

            if (response.body().getJs().getData().size() > 0) {
                Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.body().getJs().getMaxPageItems() + " Total " + response.body().getJs().getTotalItems());
                // The adapter is attached only when the first page has items.
                recyclerView.setAdapter(adapter);
                // The last page is marked when the item count is below getMaxPageItems(), a short page. For example,
                // 8 items at 8 per page keep paging on.
                lastPageFlag[0] = response.body().getJs().getData().size() >= response.body().getJs().getMaxPageItems() ? false : true;
            } else {
                // An empty first page marks the end, so the listener never requests more.
                lastPageFlag[0] = true;
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // Item count when the last page was requested; -1 lets the first request through.
                private int requestedAtCount = -1;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // dy is +ve when scrolling DOWN, -ve when UP

                    int visibleItemCount = layoutManager.getChildCount();

                    int totalItemCount = layoutManager.getItemCount();

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // Checked before the scroll direction, so no more requests follow once a short
                    // page has arrived.
                    if (lastPageFlag[0]) {
                        return;
                    }

                    if (dy > 0) {
                        // The bottom is reached when visible children plus the first position
                        // cover every item; for example, 6 visible from position 14 of 20 gives
                        // 20, which is at least 20.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            // For example, with 10 per page and 25 in total, requests go out at 10
                            // and 20 items, and at 25 the adapter count is no longer below the
                            // total; the count check stops repeat scroll events at one bottom from
                            // fetching the same page twice.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= response.body().getJs().getMaxPageItems() && adapter.getItemCount() < response.body().getJs().getTotalItems() && totalItemCount != requestedAtCount) {
                                requestedAtCount = totalItemCount;
                                pageCounter[0]++;
                                PortalUtils.getPrefs(context).getString("url", "");
                                // Uses the incremented pageCounter[0], so each request asks for
                                // the page after the last one fetched.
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
        // Dismissed before reporting so the dialog does not stay open after a failure.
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
