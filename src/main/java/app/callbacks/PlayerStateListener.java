/*
 * Listens to the activity's player. Buffering shows the loading bar, while readiness hides it and
 * resets retryCount to zero. Each rendered first frame reloads the track lists, and only the first
 * one starts the delayed progress updater.
 */
package app.callbacks;

import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import zalrafen.focusiptv.PlayerActivity;

public final class PlayerStateListener implements Player.Listener {
    public final PlayerActivity player;

    @Override
    public final void onPlaybackStateChanged(int state) {
        // 2: buffering, 3: ready
        if (state != 2) {
            // Idle and ended states leave the bar as it is; 8 is View.GONE.
            if (state == 3) {
                this.player.retryCount = 0;
                this.player.loadingBar.setVisibility(8);
            }
        } else {
            this.player.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The flag limits the 100 ms progress post to the first frame, while tracks are reloaded
        // on every call.
        if (!this.player.resumeChecked) {
            this.player.progressHandler.postDelayed(this.player.progressUpdater, 100L);
            this.player.resumeChecked = true;
        }
        PlayerActivity.loadTracks(this.player, this.player.trackSelector.getCurrentMappedTrackInfo());
    }

    public PlayerStateListener(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }
}
