/*
 * Replays a live stream: run takes the owning LiveChannelsFragment from the holder and plays its
 * streamLink as it stands at run time.
 */
package app.ui;

public final class ReloadRunnable implements Runnable {
    public final LiveChannelsFragment.ReloadHolder reloadHolder;

    public ReloadRunnable(LiveChannelsFragment.ReloadHolder reloadHolder) {
        this.reloadHolder = reloadHolder;
    }

    @Override
    public final void run() {
        LiveChannelsFragment fragment = reloadHolder.outer;
        fragment.playStream(fragment.streamLink);
    }
}
