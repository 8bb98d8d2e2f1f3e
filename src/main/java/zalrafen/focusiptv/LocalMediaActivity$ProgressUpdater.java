/*
 * Runnable tied to one LocalMediaActivity: each run reads the owner's player field and, when a
 * player exists, writes its position through LocalMediaActivity.formatTime into playingAudioTime,
 * then posts itself back onto the owner's handler.
 */
package zalrafen.focusiptv;

import com.google.android.exoplayer2.ExoPlayer;

// Shows the current playback position once a second until the activity is destroyed.
public final class LocalMediaActivity$ProgressUpdater implements Runnable {
    public final LocalMediaActivity owner;

    public LocalMediaActivity$ProgressUpdater(LocalMediaActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ExoPlayer localPlayer = this.owner.player;
            if (localPlayer != null) {
                long position = localPlayer.getCurrentPosition();
                owner.playingAudioTime.setText(LocalMediaActivity.formatTime(position));
            }

            // The repost sits inside the try, so an exception thrown earlier in run skips it and
            // ends the one-second chain.
            if (!this.owner.destroyed) {
                this.owner.handler.postDelayed(this, 1000L);
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }

    }
}
