package zalrafen.focusiptv;

import app.adapter.LocalMediaAdapter;

/**
 * Row listener of the local-media grid: the adapter casts its listener to this class and reads the
 * loader that built the adapter (its activity and media type).
 */
public final class LocalMediaCallback implements LocalMediaAdapter.LocalMediaListener {
    public final LocalMediaActivity.MediaLoader owner;

    public LocalMediaCallback(LocalMediaActivity.MediaLoader owner) {
        this.owner = owner;
    }
}
