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

/**
 * Shows the channel list and starts EPG lookups for the first channels. It rebuilds the lookup
 * queue when scrolling stops and starts playback of the first channel.
 */
public final class ChannelListCallback2 implements ra.d<Channel>{
   public final AlertDialog dialog;
   public final Context context;
   public final RecyclerView recyclerView;

   @Override
   public final void a(
           ra.b_2<Channel> call,
           ra.u_2<Channel> response
   ) {
      // Dismissed before any check, so the dialog closes on every outcome, including an empty
      // list.
      this.dialog.dismiss();
      if (response.a() && response.b.js.data.size() > 0) {
         if (PortalUtils.debugEnabled) {
            PortalUtils.deviceId = response.b.js.data.get(0).id;
         }
         final ChannelAdapter channelAdapter = new ChannelAdapter(response.b.js.data, null, this.context);
         this.recyclerView.setAdapter(channelAdapter);
         // Broadcasts totalItems as the portal reports it, not the size of this list.
         s1.a_2.a(this.context).c(new Intent("channels_count").putExtra("total_count", response.b.js.totalItems));
         // Queue EPG lookups for the first channels (at most 8)
         PortalUtils.pendingQueue.clear();
         if (response.b.js.data.size() >= 8) {
            for (int i = 0; i < 8; i++) {
               PortalUtils.pendingQueue.add(Integer.valueOf(i));
            }
         } else {
            for (int i2 = 0; i2 < response.b.js.data.size(); i2++) {
               PortalUtils.pendingQueue.add(Integer.valueOf(i2));
            }
         }
         // Only one index is started here; the remaining indexes stay queued.
         if (!PortalUtils.pendingQueue.isEmpty()) {
            int intValue = (Integer) PortalUtils.pendingQueue.poll();
            Context ctx = this.context;
            ArrayList<ChannelDatum> data = response.b.js.data;
            PortalRequests2.loadChannelStream(intValue, ctx, channelAdapter, data);
         }
         // The cast requires a LinearLayoutManager on the list; any other layout manager throws
         // here.
         final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
         this.recyclerView.setOnScrollListener(new RecyclerView.q_2() {
            @Override
            public final void a(
                    RecyclerView recyclerView,
                    int i
            ) {
               // When scrolling stops, queue the visible channels that have no EPG yet
               if (i == 0) {
                  try {
                     // When either bound is -1 the queue is not rebuilt, but any index still left
                     // in it is started below.
                     if (layoutManager.I0() != -1 && layoutManager.H0() != -1) {
                        // Clearing drops indexes queued for rows outside the range. The loop
                        // includes both bounds and adds only rows not yet tried.
                        PortalUtils.pendingQueue.clear();
                        for (int H0 = layoutManager.H0(); H0 < layoutManager.I0() + 1; H0++) {
                           if (!channelAdapter.portalChannels.get(H0).isTriedToFindEpg()) {
                              PortalUtils.pendingQueue.add(Integer.valueOf(H0));
                           }
                        }
                     }
                     if (!PortalUtils.pendingQueue.isEmpty()) {
                        int intValue = (Integer) PortalUtils.pendingQueue.poll();
                        Context ctx = ChannelListCallback2.this.context;
                        ArrayList<ChannelDatum> data = ((Channel) response.b).js.data;
                        PortalRequests2.loadChannelStream(intValue, ctx, channelAdapter, data);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
         });
         // Playback of the first channel starts immediately. The archive value's text has ".0"
         // removed before parsing, so "1.0" becomes 1.
         PortalRequests2.playLink(response.b.js.data.get(0).getCmd(), PortalUtils.getPreferences(this.context).getString("url", ""), PortalUtils.getPreferences(this.context).getString("mac", ""), PortalUtils.getPreferences(this.context).getString("token", ""), this.context, 3, response.b.js.data.get(0).getName(), response.b.js.data.get(0).getLogo(), response.b.js.data.get(0).id, Integer.parseInt(response.b.js.data.get(0).archive.toString().replace(".0", "")));
      }
   }

   @Override
   public final void b(ra.b_2<Channel> call, Throwable th) {
      // On failure the dialog closes and the error is reported; the list is left as it was.
      this.dialog.dismiss();
      ErrorReporter.handleError(th, this.context, 1);
   }

   public ChannelListCallback2(AlertDialog alertDialog, androidx.fragment.app.q_2 context, RecyclerView recyclerView) {
      this.dialog = alertDialog;
      this.context = context;
      this.recyclerView = recyclerView;
   }
}
