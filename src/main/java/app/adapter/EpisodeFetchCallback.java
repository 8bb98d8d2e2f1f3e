/*
 * Collects an episode's files from a paged portal reply and then lets the user pick one to play.
 * Each entry in the reply's js.data array is parsed into a VodFile and appended to the adapter's
 * shared files list. While that list holds fewer entries than js.total_items, the next page is
 * requested through EpisodeAdapter.requestPlayback. Once the list is complete, a picker of file
 * names starts PortalRequests2.playEpisode with the portal url, mac and token taken from
 * preferences.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import app.callbacks2.PortalRequests2;
import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.StalkerPortal.VodFile;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EpisodeFetchCallback implements Callback<String> {
    public final EpisodeAdapter parent;
    public final int page;
    public final Episodes episode;
    public final String cmd;
    public final String title;

    // Failures are ignored
    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        try {
            // org.json throws when js is absent, and that lands in the catch below, so an
            // unexpected body only prints a stack trace.
            JSONObject jsonObject = new JSONObject(response.body()).getJSONObject("js");
            if (jsonObject == null) {
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // An empty data page stops paging here and shows no picker.
            if (jsonArray.length() < 1) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                this.parent.files.add(VodFile.fromJSON("", jsonArray.getJSONObject(i), null));
            }
            // Keep loading pages until every file has been collected
            if (this.parent.files.size() < Integer.parseInt(jsonObject.getString("total_items"))) {
                // Example: if total_items is 25 and the list holds 20 after this page, page+1 is
                // requested. The list is not cleared here, so entries from earlier pages count
                // toward the total.
                EpisodeAdapter.requestPlayback(this.page + 1, this.parent, this.episode, this.cmd, this.title);
            } else if (this.parent.files.size() > 0 && !this.parent.files.get(0).is_season) {
                CharSequence[] items = new CharSequence[this.parent.files.size()];
                for (int i = 0; i < this.parent.files.size(); i++) {
                    items[i] = this.parent.files.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.context, 4);
                builder.setTitle("Select Quality");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        String fileId = EpisodeFetchCallback.this.parent.files.get(which).id;
                        // The chosen file's id becomes a portal media path; for example, id 42
                        // gives /media/file_42.mpg.
                        String path = "/media/file_" + fileId + ".mpg";
                        Episodes episodes = EpisodeFetchCallback.this.episode;
                        String url = EpisodeFetchCallback.this.parent.prefs.getString("url", "");
                        String mac = EpisodeFetchCallback.this.parent.prefs.getString("mac", "");
                        String token = EpisodeFetchCallback.this.parent.prefs.getString("token", "");
                        EpisodeAdapter adapter = EpisodeFetchCallback.this.parent;
                        PortalRequests2.playEpisode(episodes, path, url, mac, token, adapter.context, EpisodeFetchCallback.this.episode.getTitle(), EpisodeFetchCallback.this.parent.vod.screenshotUri, 0);
                    }
                });
                Dialog dialog = builder.create();
                // Gravity 17 is Gravity.CENTER and layout direction 0 is left-to-right, so the
                // picker is centred and is not mirrored in right-to-left locales.
                dialog.getWindow().setGravity(17);
                dialog.getWindow().getDecorView().setLayoutDirection(0);
                dialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public EpisodeFetchCallback(int page, EpisodeAdapter adapter, Episodes episode, String cmd, String title) {
        this.parent = adapter;
        this.page = page;
        this.episode = episode;
        this.cmd = cmd;
        this.title = title;
    }
}
