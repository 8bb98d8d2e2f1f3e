/*
 * Opens a choice dialog when a saved portal row is tapped and acts on the chosen entry. The menu
 * depends on whether the row's connected icon is showing: a portal not in use offers connect,
 * remove and update, while the connected one offers info, connect and update. Update is left out
 * of either menu whenever the portal's pendingUpdate text is non-empty. Connecting calls
 * PortalRequests.login for an "XC" portal or PortalRequests2.authenticate for a "Stalker" one,
 * passing the stored URL, credentials or MAC address. Removing deletes the portal's database row
 * and then its list entry, and updating opens the options dialog for the portal's kind.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.db.PortalUrlStore;
import app.dialogs.StalkerOptionsDialog;
import app.dialogs.XtreamOptionsDialog;
import zalrafen.focusiptv.MainPage;
import zalrafen.focusiptv.R;
import app.portal.PortalUtils;
import app.callbacks2.PortalRequests2;
import app.callbacks2.PortalRequests;
import app.ui.InfoFragment;

public final class PortalItemClickListener implements View.OnClickListener {
    public final PortalListAdapter adapter;
    public final PortalListAdapter.PortalViewHolder holder;
    /**
     * Position captured at bind time; every branch reads adapter.portals at this index, so it must
     * still be valid when a menu entry is picked.
     */
    public final int position;

    public PortalItemClickListener(PortalListAdapter viewModel, PortalListAdapter.PortalViewHolder view, int position) {
        this.adapter = viewModel;
        this.holder = view;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder;
        // The connected icon, set in PortalListAdapter.onBindViewHolder, decides which of the two
        // menus is built.
        if (holder.connectedIcon.getVisibility() != View.VISIBLE) {
            builder = new AlertDialog.Builder(adapter.context, 4);
            String[] items = new String[3];
            // With a pending update the array shrinks to two entries, so index 2 can only be
            // picked when no update is pending.
            if (!adapter.portals.get(position).pendingUpdate.isEmpty()) {
                items = new String[2];
                items[0] = adapter.context.getString(R.string.connect_text);
                items[1] = adapter.context.getString(R.string.remove_portal_text);
            } else {
                items[0] = adapter.context.getString(R.string.connect_text);
                items[1] = adapter.context.getString(R.string.remove_portal_text);
                items[2] = adapter.context.getString(R.string.update_portal);
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Cleared before any entry of this menu is handled, whichever one is picked.
                    PortalUtils.pendingMessage = "";
                    if (item == 0) {
                        // connectionType is compared exactly, case included; any value other than
                        // "XC" or "Stalker" makes Connect do nothing.
                        if (adapter.portals.get(position).connectionType.equals("XC")) {
                            String xcUrl = adapter.portals.get(position).portalUrl;
                            String xcUser = adapter.portals.get(position).username;
                            String xcPass = adapter.portals.get(position).password;
                            PortalRequests.login(adapter.context, xcUrl, xcUser, xcPass);
                        } else if (adapter.portals.get(position).connectionType.equals("Stalker")) {
                            String stalkerName;
                            String stalkerUrl;
                            // Without a usable alternative URL, fall back to the portal URL
                            if (adapter.portals.get(position).altUrl.isEmpty() || adapter.portals.get(position).altUrl.equalsIgnoreCase("1")) {
                                // A URL not already ending in ".php" gets "portal.php" appended,
                                // so one ending "/c/" becomes ".../c/portal.php". This branch
                                // authenticates and returns at once, so the call after the if
                                // chain does not run a second time.
                                if (!adapter.portals.get(position).portalUrl.endsWith(".php")){
                                    stalkerUrl = adapter.portals.get(position).portalUrl + "portal.php";
                                    stalkerName = adapter.portals.get(position).portalName;
                                    String adb = adapter.portals.get(position).macAddress;
                                    PortalRequests2.authenticate(adapter.context, stalkerName, stalkerUrl, adb);
                                    return;
                                } else {
                                    stalkerName = adapter.portals.get(position).portalName;
                                    stalkerUrl = adapter.portals.get(position).portalUrl;
                                }

                            } else {
                                // A usable altUrl is passed as it stands, with nothing appended.
                                stalkerName = adapter.portals.get(position).portalName;
                                stalkerUrl = adapter.portals.get(position).altUrl;
                            }
                            String adb = adapter.portals.get(position).macAddress;
                            PortalRequests2.authenticate(adapter.context, stalkerName, stalkerUrl, adb);
                        }
                    } else if (item == 1) {
                        // Visibility is read again when the entry is chosen, so removal is skipped
                        // if the row has become the connected one in the meantime.
                        if (holder.connectedIcon.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                adapter.context, 4);
                        builder2.setTitle(adapter.context.getString(R.string.remove_portal_text));
                        builder2.setMessage(
                                adapter.context.getString(R.string.remove_portal_msg));
                        builder2.setPositiveButton(adapter.context.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface param1DialogInterface, int param1Int) {
                                // The portal's numeric id, as a string, is the only argument for
                                // the "id = ?" clause of the delete on url_data.
                                String[] id = {String.valueOf(adapter.portals.get(position).id)};
                                PortalUrlStore dbHelper = new PortalUrlStore(adapter.context);
                                // delete returns the number of rows removed; zero means no row had
                                // this id, and the list is then left untouched.
                                Integer result = Integer.valueOf(dbHelper.getReadableDatabase().delete("url_data", "id = ?", id));
                                dbHelper.close();
                                if (result.intValue() > 0) {
                                    // The list entry is removed only after the database delete
                                    // succeeds. The full notifyDataSetChanged that follows rebinds
                                    // every row, so the positions held by other rows' listeners
                                    // are refreshed.
                                    adapter.notifyItemRemoved(position);
                                    adapter.portals.remove(position);
                                    adapter.notifyItemChanged(position);
                                    adapter.notifyDataSetChanged();

                                    Toast.makeText(adapter.context, "Deleted Sucessfully", Toast.LENGTH_LONG).show();

                                    // No portals left: restart from the main page
                                    if (adapter.portals.size() == 0) {
                                        // The flags clear the back stack so MainPage starts in a
                                        // fresh task; the cast below requires adapter.context to
                                        // be an AppCompatActivity.
                                        Intent intent = new Intent(adapter.context, MainPage.class);
                                        adapter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        ((AppCompatActivity) adapter.context).finish();
                                    }
                                } else {
                                    Toast.makeText(adapter.context, "Unable to Delete due to some problem", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        builder2.setNegativeButton(adapter.context.getString(R.string.no_text), new DismissDialogListener());
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.show();
                        alertDialog.getWindow().setGravity(Gravity.CENTER);
                    } else if (item == 2) {
                        Dialog dialog2;
                        if (adapter.portals.get(position).connectionType.equals("Stalker")) {
                            // A pending update blocks this entry here as well, though the menu
                            // already leaves it out in that case.
                            if (!adapter.portals.get(position).pendingUpdate.isEmpty()) {
                                return;
                            }
                            // retryCount is reset to 0 only for Stalker portals, just before their
                            // options dialog opens.
                            PortalUtils.retryCount = 0;
                            dialog2 = new StalkerOptionsDialog(adapter.context, adapter.portals.get(position));
                            dialog2.show();
                        } else {
                            if (!adapter.portals.get(position).pendingUpdate.isEmpty()) {
                                return;
                            }
                            dialog2 = new XtreamOptionsDialog(adapter.context, adapter.portals.get(position));
                            dialog2.show();
                        }
                    }
                }
            });
        } else {
            // In the connected portal's menu, index 0 is info, 1 is connect and 2 is update.
            builder = new AlertDialog.Builder(adapter.context, 4);

            String[] items = new String[3];
            if (!adapter.portals.get(position).pendingUpdate.isEmpty()) {
                items = new String[2];
                items[0] = adapter.context.getString(R.string.portal_info_text);
                items[1] = adapter.context.getString(R.string.connect_text);
            } else {
                items[0] = adapter.context.getString(R.string.portal_info_text);
                items[1] = adapter.context.getString(R.string.connect_text);
                items[2] = adapter.context.getString(R.string.update_portal);
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int index) {
                    if (index == 1) {
                        // In the connected menu, Connect picks the URL as the other menu does:
                        // a usable altUrl first, else portalUrl with "portal.php" unless it ends ".php".
                        if (adapter.portals.get(position).connectionType.equals("XC")) {
                            String xcUrl = adapter.portals.get(position).portalUrl;
                            String xcUser = adapter.portals.get(position).username;
                            String xcPass = adapter.portals.get(position).password;
                            PortalRequests.login(adapter.context, xcUrl, xcUser, xcPass);
                        } else if (adapter.portals.get(position).connectionType.equals("Stalker")) {
                            String stalkerName = adapter.portals.get(position).portalName;
                            // The URL is chosen first and "portal.php" is appended afterwards, so
                            // a usable altUrl that does not end in ".php" also gets it here.
                            String stalkerUrl = adapter.portals.get(position).altUrl.isEmpty() || adapter.portals.get(position).altUrl.equalsIgnoreCase("1") ? adapter.portals.get(position).portalUrl : adapter.portals.get(position).altUrl;
                            if (!stalkerUrl.endsWith(".php")) {
                                stalkerUrl = stalkerUrl + "portal.php";
                            }
                            String adb = adapter.portals.get(position).macAddress;
                            PortalRequests2.authenticate(adapter.context, stalkerName, stalkerUrl, adb);
                        }
                    } else if (index == 0) {
                        // Show the portal info dialog fragment
                        InfoFragment fragment = new InfoFragment();
                        // The cast requires the context to be an AppCompatActivity; the fragment
                        // is created with no arguments and shown under the tag "tag".
                        androidx.fragment.app.FragmentManager fragmentManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
                        fragment.show(fragmentManager, "tag");
                    } else if (index == 2) {
                        Dialog dialog3;
                        if (adapter.portals.get(position).connectionType.equals("Stalker")) {
                            if (!adapter.portals.get(position).pendingUpdate.isEmpty()) {
                                return;
                            }
                            // As in the other menu, the retry counter is reset only on the Stalker
                            // path.
                            PortalUtils.retryCount = 0;
                            dialog3 = new StalkerOptionsDialog(adapter.context, adapter.portals.get(position));
                            dialog3.show();
                        } else {
                            if (!adapter.portals.get(position).pendingUpdate.isEmpty()) {
                                return;
                            }
                            dialog3 = new XtreamOptionsDialog(adapter.context, adapter.portals.get(position));
                            dialog3.show();
                        }
                    }
                }
            });
        }
        // Both branches fill the same builder, so one dialog is created, shown and centred for
        // either menu.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
