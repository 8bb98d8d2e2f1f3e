/*
 * Lists local media files in a RecyclerView and, on a tap, shows the chosen item inside the owning
 * LocalMediaActivity. onBindViewHolder loads each thumbnail with Glide from the file path, or sets
 * a fixed audio icon when viewMode is 3 or more. The click handler reaches the activity through
 * listener, which it casts to LocalMediaCallback, and writes the activity's selectedVideo,
 * pendingUrl, trackSelector and player fields directly, so the two classes share that state. The
 * mediaType read from the callback owner picks the path: 1 shows an image preview, while 2 and 3
 * rebuild an ExoPlayer for video or audio.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import zalrafen.focusiptv.LocalMediaActivity;
import zalrafen.focusiptv.LocalMediaCallback;
import zalrafen.focusiptv.Model.VideoClass;
import zalrafen.focusiptv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LocalMediaAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Drives only the item count and thumbnails. The click handler looks up the tapped item in the
     * activity's mediaItems instead, so both lists must hold the same items in the same order.
     */
    public List<VideoClass> items;
    /**
     * Whenever this is set it must be a LocalMediaCallback, because the click handler casts it to
     * that type. While it is null, taps do nothing.
     */
    public LocalMediaListener listener;
    /**
     * Values below 3 get a Glide thumbnail of the file, and 3 and above get the audio icon.
     */
    public int viewMode;

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MediaViewHolder(View view) {
            super(view);
            CardView cardView = (CardView) view.findViewById(R.id.card);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    if (LocalMediaAdapter.this.listener != null) {
                        int itemPosition = getAdapterPosition();
                        LocalMediaCallback localMediaCallback = (LocalMediaCallback) LocalMediaAdapter.this.listener;
                        LocalMediaActivity localMediaActivity = localMediaCallback.owner.activity;
                        // selectedVideo is updated before mediaType is checked, so it changes even
                        // when no branch matches and the handler returns early.
                        localMediaActivity.selectedVideo = (VideoClass) localMediaActivity.mediaItems.get(itemPosition);
                        int i = localMediaCallback.owner.mediaType;
                        // mediaType 1 skips this block and falls through to the image preview
                        // further down. 2 and 3 reveal their own view and then share the player
                        // setup, and any other value returns.
                        if (i != 1) {
                            if (i == 2) {
                                // Visibility 0 is View.VISIBLE, so the view is only changed when
                                // it is not already shown.
                                if (localMediaCallback.owner.activity.videoView.getVisibility() != 0) {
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
                            localMediaActivity.pendingUrl = ((VideoClass) localMediaActivity.mediaItems.get(itemPosition)).getFilePath();
                            String uriString = String.valueOf(Uri.fromFile(new File(localMediaActivity.pendingUrl)));
                            // releasePlayer runs before the player field is overwritten with the
                            // new instance built below.
                            localMediaActivity.releasePlayer();
                            localMediaActivity.trackSelector = new DefaultTrackSelector(localMediaActivity, new AdaptiveTrackSelection.Factory());
                            DefaultLoadControl loadControl = new DefaultLoadControl();
                            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(localMediaActivity);
                            ExoPlayer.Builder builder = new ExoPlayer.Builder(localMediaActivity, renderersFactory);
                            builder.setTrackSelector(localMediaActivity.trackSelector);
                            builder.setLoadControl(loadControl);
                            localMediaActivity.player = builder.build();
                            // This reads the activity's own mediaType, not the callback owner's
                            // value used above. 2 attaches the player to the video view, 3 starts
                            // the progress updater after 100 ms, and any other value does neither.
                            int i2 = localMediaActivity.mediaType;
                            if (i2 == 2) {
                                localMediaActivity.videoView.setPlayer(localMediaActivity.player);
                            } else if (i2 == 3) {
                                localMediaActivity.handler.postDelayed(localMediaActivity.progressUpdater, 100L);
                            }
                            // Playback starts by itself as soon as prepare below has the source
                            // ready.
                            localMediaActivity.player.setPlayWhenReady(true);
                            Uri uri = Uri.parse(uriString);
                            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(localMediaActivity);
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            // Each extractor the factory hands out wraps the same
                            // DefaultExtractorsFactory, so all formats that factory supports can
                            // be probed.
                            ProgressiveMediaExtractor.Factory extractorFactory = playerId -> new BundledExtractorsAdapter(extractorsFactory);
                            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                            MediaItem mediaItem = MediaItem.fromUri(uri);
                            // 1048576 bytes (1 MiB) is the continue-loading check interval passed
                            // to the progressive source factory.
                            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory, new DefaultDrmSessionManagerProvider(), loadErrorHandlingPolicy, 1048576).createMediaSource(mediaItem);
                            localMediaActivity.player.prepare(mediaSource);
                            return;
                        }
                        // mediaType 1 reveals the image preview and has Glide load the file path
                        // into it with fitCenter, so the whole image fits inside the view.
                        if (localMediaCallback.owner.activity.imagePreview.getVisibility() != 0) {
                            localMediaCallback.owner.activity.imagePreview.setVisibility(0);
                        }
                        RequestBuilder<Drawable> request = Glide.with(localMediaCallback.owner.activity).load(((VideoClass) localMediaCallback.owner.activity.mediaItems.get(itemPosition)).getFilePath());
                        request.getClass();
                        request.fitCenter().into(localMediaCallback.owner.activity.imagePreview);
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
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // Any exception while loading a thumbnail is only printed, and the recycled row keeps
        // whatever image it showed before.
        try {
            int mode = this.viewMode;
            if (mode < 3) {
                Glide.with(this.context).load(this.items.get(i).getFilePath()).centerCrop().into(mediaViewHolder.thumbnail);
            } else {
                mediaViewHolder.thumbnail.setImageResource(R.drawable.ic_audiotrack_black_24dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e_2
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new MediaViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.local_media_item, recyclerView, false));
    }

    /**
     * Empty marker type. The click handler depends on the concrete LocalMediaCallback, not on
     * methods declared here.
     */
    public interface LocalMediaListener {
    }
}
