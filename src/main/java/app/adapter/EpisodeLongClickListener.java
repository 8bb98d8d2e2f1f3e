/*
 * Shows a long-press menu for one episode row with two choices, play in an external player or
 * share, built differently for the two portal kinds. For a Stalker portal whose series is loaded
 * on the adapter, playing goes through PortalRequests2.openEpisode using the series cmd and the
 * portal url, mac and token from the adapter's preferences, and sharing passes the adapter's
 * series to PortalUtils.showMacAddressDialog. For an Xtream portal, playing builds a series stream
 * URL and hands it to any app that can view video, and sharing passes the static
 * PortalUtils.currentSeries instead. The row is identified by the position fixed at construction.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks2.PortalRequests2;
import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.Episodes;
import zalrafen.focusiptv.Model.series;
import zalrafen.focusiptv.R;

public final class EpisodeLongClickListener implements View.OnLongClickListener {
    public final EpisodeAdapter parent;
    /**
     * Index into parent.episodes. It is read when a menu item is tapped, not when the listener is
     * created.
     */
    public final int position;

    public EpisodeLongClickListener(EpisodeAdapter adapter, int position) {
        this.parent = adapter;
        this.position = position;
    }

    /**
     * Returns true once a menu is shown, so the long press is consumed and the row's click does not
     * also run. Portals that are neither Stalker with a loaded series nor Xtream get no menu.
     */
    @Override
    public final boolean onLongClick(View view) {
        Dialog dialog;
        try {
            // The Stalker branch needs adapter.series because its play item reads series.cmd. A
            // Stalker portal with no series loaded falls through to the Xtream check.
            if (PortalUtils.isStalkerPortal(this.parent.context) && this.parent.series != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.context, 4);
                builder.setItems(new String[]{this.parent.context.getString(R.string.play_on_external_player_text), this.parent.context.getString(R.string.share_text)}, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // Item 0 is the external player and item 1 is sharing; any other index
                        // does nothing.
                        if (which != 0) {
                            if (which == 1) {
                                EpisodeAdapter adapter = EpisodeLongClickListener.this.parent;
                                PortalUtils.showMacAddressDialog(true, null, adapter.series, adapter.episodes.get(EpisodeLongClickListener.this.position), adapter.context, null, null);
                            }
                            return;
                        }
                        Episodes episode = EpisodeLongClickListener.this.parent.episodes.get(EpisodeLongClickListener.this.position);
                        String cmd = EpisodeLongClickListener.this.parent.series.cmd;
                        String url = EpisodeLongClickListener.this.parent.prefs.getString("url", "");
                        String mac = EpisodeLongClickListener.this.parent.prefs.getString("mac", "");
                        String token = EpisodeLongClickListener.this.parent.prefs.getString("token", "");
                        EpisodeAdapter adapter = EpisodeLongClickListener.this.parent;
                        // The episode number is passed as text, built with String.valueOf from
                        // getEpisodeNum.
                        PortalRequests2.openEpisode(episode, cmd, url, mac, token, adapter.context, String.valueOf(adapter.episodes.get(EpisodeLongClickListener.this.position).getEpisodeNum()), 4);
                    }
                });
                dialog = builder.create();
                // Gravity 17 centres the dialog, and direction 0 keeps it left-to-right whatever
                // the locale.
                dialog.getWindow().setGravity(17);
                dialog.getWindow().getDecorView().setLayoutDirection(0);
            } else if (PortalUtils.isXtreamPortal(this.parent.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.context, 4);
                builder.setItems(new String[]{this.parent.context.getString(R.string.play_on_external_player_text), this.parent.context.getString(R.string.share_text)}, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        if (which != 0) {
                            if (which == 1) {
                                // Xtream sharing takes the series from the static
                                // PortalUtils.currentSeries rather than from the adapter. It goes
                                // in the slot before the one the Stalker branch fills with
                                // adapter.series.
                                series currentSeries = PortalUtils.currentSeries;
                                EpisodeLongClickListener listener = EpisodeLongClickListener.this;
                                PortalUtils.showMacAddressDialog(true, currentSeries, null, listener.parent.episodes.get(listener.position), listener.parent.context, null, null);
                            }
                            return;
                        }
                        // The portal kind is checked again at tap time. If it no longer reports
                        // Xtream, item 0 does nothing.
                        if (PortalUtils.isXtreamPortal(EpisodeLongClickListener.this.parent.context)) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                Context context = EpisodeLongClickListener.this.parent.context;
                                EpisodeAdapter adapter = EpisodeLongClickListener.this.parent;
                                String id = adapter.episodes.get(EpisodeLongClickListener.this.position).getId();
                                EpisodeAdapter sameAdapter = EpisodeLongClickListener.this.parent;
                                // The stream URL is built from the episode id and its container
                                // extension, so the file type comes from the episode's own data.
                                Uri uri = Uri.parse(PortalUtils.buildSeriesStreamUrl(context, id, sameAdapter.episodes.get(EpisodeLongClickListener.this.position).getContainer_extension()));
                                intent.setDataAndType(uri, "video/*");
                                // Wrapping the VIEW intent in a chooser titled Play using lets the
                                // user pick among apps that accept video. Any exception while
                                // building or starting it is caught and only printed.
                                EpisodeLongClickListener.this.parent.context.startActivity(Intent.createChooser(intent, "Play using"));
                            }
                            catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                });
                dialog = builder.create();
                dialog.getWindow().setGravity(17);
                dialog.getWindow().getDecorView().setLayoutDirection(0);
            } else {
                // Other portals get no menu, and false leaves the long press unconsumed.
                return false;
            }
            dialog.show();
            return true;
        }
        catch (Exception exception) {
            // Any failure while building or showing the dialog also ends in false, with no menu
            // shown.
            exception.printStackTrace();
        }
        return false;
    }
}
