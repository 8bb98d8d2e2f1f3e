/*
 * Turns a channel-list reply into the channel screen: it dismisses the loading dialog, installs a
 * ChannelAdapter on the RecyclerView, broadcasts the total count and starts playback of the first
 * channel. It also starts EPG lookups. Indices go into the shared PortalUtils.pendingQueue, one is
 * polled and sent to PortalRequests2.loadChannelStream, and ChannelEpgCallback polls the rest as
 * each lookup finishes. A scroll listener refills that queue with the visible rows whose EPG was
 * not tried yet. An empty list or an unsuccessful reply leaves the screen untouched apart from the
 * dismissed dialog.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import app.portal.PortalUtils;

import zalrafen.focusiptv.Model.StalkerPortal.channel.Channel;
import zalrafen.focusiptv.Model.StalkerPortal.channel.ChannelDatum;

import java.util.ArrayList;

import v2.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentActivity;

public final class ChannelListCallback2 implements Callback<Channel>{
   /**
    * Loading dialog; it is dismissed first in both onResponse and onFailure, whatever the outcome.
    */
   public final AlertDialog dialog;
   public final Context context;
   public final RecyclerView recyclerView;

   @Override
   public final void onResponse(
           Call<Channel> call,
           Response<Channel> response
   ) {
      this.dialog.dismiss();
      if (response.isSuccessful() && response.body().js.data.size() > 0) {
         if (PortalUtils.debugEnabled) {
            PortalUtils.highlightedRowId = response.body().js.data.get(0).id;
         }
         final ChannelAdapter channelAdapter = new ChannelAdapter(response.body().js.data, null, this.context);
         this.recyclerView.setAdapter(channelAdapter);
         // Local broadcast with action channels_count. Receivers read the total from the
         // total_count extra, which is taken from the reply's totalItems rather than from
         // data.size().
         LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("channels_count").putExtra("total_count", response.body().js.totalItems));
         // Queue EPG lookups for the first channels (at most 8)
         PortalUtils.pendingQueue.clear();
         // Clearing first drops indices left from an earlier list. With 20 channels the queue gets
         // 0 to 7; with 5 it gets 0 to 4.
         if (response.body().js.data.size() >= 8) {
            for (int i = 0; i < 8; i++) {
               PortalUtils.pendingQueue.add(Integer.valueOf(i));
            }
         } else {
            for (int i2 = 0; i2 < response.body().js.data.size(); i2++) {
               PortalUtils.pendingQueue.add(Integer.valueOf(i2));
            }
         }
         if (!PortalUtils.pendingQueue.isEmpty()) {
            // Only this first index is requested here; the rest wait in the queue for
            // ChannelEpgCallback.
            int intValue = (Integer) PortalUtils.pendingQueue.poll();
            Context ctx = this.context;
            ArrayList<ChannelDatum> data = response.body().js.data;
            PortalRequests2.loadChannelStream(intValue, ctx, channelAdapter, data);
         }
         final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
         this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int i
            ) {
               // When scrolling stops, queue the visible channels that have no EPG yet
               if (i == 0) {
                  try {
                     if (layoutManager.findLastVisibleItemPosition() != -1 && layoutManager.findFirstVisibleItemPosition() != -1) {
                        // The queue is rebuilt from scratch, so indices still waiting from the
                        // first eight or from an earlier scroll are dropped. With rows 3 to 7
                        // visible and row 4 already tried, the queue becomes 3, 5, 6, 7.
                        PortalUtils.pendingQueue.clear();
                        for (int H0 = layoutManager.findFirstVisibleItemPosition(); H0 < layoutManager.findLastVisibleItemPosition() + 1; H0++) {
                           if (!channelAdapter.portalChannels.get(H0).isTriedToFindEpg()) {
                              PortalUtils.pendingQueue.add(Integer.valueOf(H0));
                           }
                        }
                     }
                     if (!PortalUtils.pendingQueue.isEmpty()) {
                        int intValue = (Integer) PortalUtils.pendingQueue.poll();
                        Context ctx = ChannelListCallback2.this.context;
                        ArrayList<ChannelDatum> data = ((Channel) response.body()).js.data;
                        PortalRequests2.loadChannelStream(intValue, ctx, channelAdapter, data);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
         });
         // Starts playback of the first channel with the url, mac and token saved in preferences.
         // The archive value is turned into an int through its text, so a value reading 1.0
         // becomes 1.
         PortalRequests2.playLink(response.body().js.data.get(0).getCmd(), PortalUtils.getPreferences(this.context).getString("url", ""), PortalUtils.getPreferences(this.context).getString("mac", ""), PortalUtils.getPreferences(this.context).getString("token", ""), this.context, 3, response.body().js.data.get(0).getName(), response.body().js.data.get(0).getLogo(), response.body().js.data.get(0).id, Integer.parseInt(response.body().js.data.get(0).archive.toString().replace(".0", "")));
      }
   }

   @Override
   public final void onFailure(Call<Channel> call, Throwable th) {
      this.dialog.dismiss();
      ErrorReporter.report(th, this.context, 1);
   }

   public ChannelListCallback2(AlertDialog alertDialog, FragmentActivity context, RecyclerView recyclerView) {
      this.dialog = alertDialog;
      this.context = context;
      this.recyclerView = recyclerView;
   }
}
