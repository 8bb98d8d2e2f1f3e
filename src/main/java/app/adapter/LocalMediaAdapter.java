package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import zalrafen.focusiptv.LocalMediaActivity;
import zalrafen.focusiptv.LocalMediaCallback;
import zalrafen.focusiptv.Model.VideoClass;
import zalrafen.focusiptv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over local media files. A row's thumbnail is drawn according to viewMode.
 */
public final class LocalMediaAdapter extends RecyclerView.e_2 {
    public Context context;
    public List<VideoClass> items;
    public LocalMediaListener listener;
    public int viewMode;

    public final class MediaViewHolder extends RecyclerView.a0_2 {
        public ImageView thumbnail;

        public MediaViewHolder(View view) {
            super(view);
            CardView cardView = (CardView) view.findViewById(R.id.card);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    // Taps are ignored while no listener is set. A non-null listener must be a
                    // LocalMediaCallback, or the cast throws ClassCastException.
                    if (LocalMediaAdapter.this.listener != null) {
                        int itemPosition = c();
                        LocalMediaCallback localMediaCallback = (LocalMediaCallback) LocalMediaAdapter.this.listener;
                        LocalMediaActivity localMediaActivity = localMediaCallback.owner.activity;
                        // The tapped item is read from the activity's mediaItems, not from this
                        // adapter's items, so the two lists must keep the same order.
                        localMediaActivity.selectedItem = (VideoClass) localMediaActivity.mediaItems.get(itemPosition);
                        // Owner mediaType 1 shows an image preview, 2 plays video, and 3 plays
                        // audio. Any other value ignores the tap.
                        int i = localMediaCallback.owner.mediaType;
                        if (i != 1) {
                            if (i == 2) {
                                if (localMediaCallback.owner.activity.videoView.getVisibility() != 0) {
                                    // Visibility 0 is View.VISIBLE. The view is only changed while
                                    // it is hidden.
                                    localMediaCallback.owner.activity.videoView.setVisibility(0);
                                }
                            } else if (i == 3) {
                                if (localMediaCallback.owner.activity.audioInfoLayout.getVisibility() != 0) {
                                    localMediaCallback.owner.activity.audioInfoLayout.setVisibility(0);
                                }
                                localMediaCallback.owner.activity.audioNameText.setText(((VideoClass) localMediaCallback.owner.activity.mediaItems.get(itemPosition)).getTitle());
                            } else {
                                return;
                            }
                            LocalMediaActivity localMediaActivity2 = localMediaCallback.owner.activity;
                            localMediaActivity2.pendingUrl = ((VideoClass) localMediaActivity2.mediaItems.get(itemPosition)).getFilePath();
                            LocalMediaActivity localMediaActivity3 = localMediaCallback.owner.activity;
                            String uriString = String.valueOf(Uri.fromFile(new File(localMediaActivity3.pendingUrl)));
                            // This must run before the player field is overwritten below.
                            // Otherwise the only reference to the old player would be dropped.
                            localMediaActivity3.releasePlayer();
                            localMediaActivity3.sessionHolder = new l5.e_2(localMediaActivity3, new l5.a_2.b_2());
                            p3.j_2 playerOptions = new p3.j_2();
                            p3.l_2 playerContext = new p3.l_2(localMediaActivity3);
                            p3.t_2 builder = new p3.t_2(localMediaActivity3, playerContext);
                            l5.e_2 sessionHolder = localMediaActivity3.sessionHolder;
                            o5.a_2.d(!builder.t);
                            sessionHolder.getClass();
                            builder.e = new p.h0_2(0, sessionHolder);
                            o5.a_2.d(!builder.t);
                            builder.f = new p.j_2(0, playerOptions);
                            o5.a_2.d(!builder.t);
                            builder.t = true;
                            localMediaActivity3.player = new p3.k1_2(builder);
                            // Video attaches the new player to videoView. Audio schedules
                            // progressUpdater to run after 100 ms.
                            int i2 = localMediaActivity3.mediaType;
                            if (i2 == 2) {
                                localMediaActivity3.videoView.setPlayer(localMediaActivity3.player);
                            } else if (i2 == 3) {
                                localMediaActivity3.handler.postDelayed(localMediaActivity3.progressUpdater, 100L);
                            }
                            localMediaActivity3.player.t(true);
                            Uri uri = Uri.parse(uriString);
                            n5.r_2 mediaSourceFactory = new n5.r_2(localMediaActivity3);
                            x3.f_2 byteAllocator = new x3.f_2();
                            u.b_2 dispatchingCallback = new u.b_2(11, byteAllocator);
                            Object object = new Object();
                            n5.v_2 extractorsFactory = new n5.v_2();
                            p3.o0 mediaItem = p3.o0.a(uri);
                            mediaItem.j.getClass();
                            p3.o0.f_2 playbackConfig = mediaItem.j;
                            Object configValue = playbackConfig.g;
                            playbackConfig.getClass();
                            p3.o0.d drmConfig = mediaItem.j.c;
                            t3.j_2 drmManager;
                            if (drmConfig != null && o5.k0.a >= 18) {
                                synchronized (object) {
                                    drmManager = null;
                                    if (!o5.k0.a(drmConfig, null)) {
                                        drmManager = t3.c_2.a(drmConfig);
                                    }
                                    drmManager.getClass();
                                }
                            } else {
                                drmManager = t3.j_2.a;
                            }
                            u4.w_2 mediaSource = new u4.w_2(mediaItem, mediaSourceFactory, dispatchingCallback, drmManager, extractorsFactory, 1048576);
                            localMediaActivity3.player.i0(mediaSource);
                            return;
                        }
                        // Image mode loads the file path into imagePreview with Glide. No player
                        // is built.
                        if (localMediaCallback.owner.activity.imagePreview.getVisibility() != 0) {
                            localMediaCallback.owner.activity.imagePreview.setVisibility(0);
                        }
                        v2.a_2 request = (com.bumptech.glide.l_2) com.bumptech.glide.b_2.f(localMediaCallback.owner.activity).n(((VideoClass) localMediaCallback.owner.activity.mediaItems.get(itemPosition)).getFilePath()).w();
                        request.getClass();
                        ((com.bumptech.glide.l_2) request.s(n2.l_2.a, new n2.q_2(), true)).G(localMediaCallback.owner.activity.imagePreview);
                    }
                }
            });
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public LocalMediaAdapter(ArrayList arrayList, LocalMediaActivity localMediaActivity, int i) {
        this.items = arrayList;
        this.context = localMediaActivity;
        this.viewMode = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final int a() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final void f(RecyclerView.a0_2 holder, int i) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // A load failure is only logged, so one unreadable file cannot break binding. The recycled
        // row then keeps whatever image it showed before.
        try {
            int mode = this.viewMode;
            // viewMode below 3 loads a thumbnail from the file itself. Modes 3 and above use the
            // fixed audio-track icon.
            if (mode < 3) {
                ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.e(this.context).n(this.items.get(i).getFilePath()).w()).c()).G(mediaViewHolder.thumbnail);
            } else {
                mediaViewHolder.thumbnail.setImageResource(R.drawable.ic_audiotrack_black_24dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final RecyclerView.a0_2 g(RecyclerView recyclerView) {
        // attachToRoot must stay false because RecyclerView adds the row view itself.
        return new MediaViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.local_media_item, recyclerView, false));
    }

    /**
     * This interface declares no methods. The row click handler casts it to LocalMediaCallback.
     */
    public interface LocalMediaListener {
    }
}
