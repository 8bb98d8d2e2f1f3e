/*
 * Turns a link response into a playable URL by removing every "ffmpeg" from js.cmd, trimming, and
 * keeping the text before the first space. In archive mode the URL is broadcast as "archive_link";
 * otherwise PlayerActivity is started with it plus the channel name and icon read from the calling
 * activity's intent.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import zalrafen.focusiptv.Model.StalkerPortal.getlink.GetLink;
import zalrafen.focusiptv.PlayerActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.widget.Toast;

public final class PlayerLinkCallback implements Callback<GetLink> {
    public final boolean archiveMode;
    public final Context context;

    @Override
    public final void onResponse(Call<GetLink> call, Response<GetLink> response) {
        // Any exception, including from a null body or a non-e.d context, is printed and reported to the user.
        try {
            if (!archiveMode) {
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("channel_url", response.body().js.cmd.replaceAll("ffmpeg", "").trim().split(" ")[0]);
                // Casts the context to Activity to copy name and icon from the intent that started
                // it.
                intent.putExtra("channel_name", ((Activity) context).getIntent().getStringExtra("channel_name"));
                intent.putExtra("channel_icon", ((Activity) context).getIntent().getStringExtra("channel_icon"));
                context.startActivity(intent);
            } else {
                // Same URL cleanup as the player branch, sent to whatever receiver listens for
                // "archive_link".
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("archive_link").putExtra("link", response.body().js.cmd.replaceAll("ffmpeg", "").trim().split(" ")[0]));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Unable to get stream link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failures are reported to the user; nothing is broadcast.
     */
    @Override
    public final void onFailure(Call<GetLink> call, Throwable t) {
        Toast.makeText(context, "Unable to get stream link", Toast.LENGTH_SHORT).show();
    }

    public PlayerLinkCallback(Context context) {
        // The only constructor fixes archiveMode to true, so every instance built here takes the
        // broadcast branch.
        this.archiveMode = true;
        this.context = context;
    }
}
