/*
 * Runs the action for one settings-menu row. Every tap first calls the device registration
 * request. It then compares the row's label, ignoring case, against string resources and one fixed
 * English phrase, and takes the first branch that matches. The branches cover a three-step
 * parental PIN change, a rate prompt, screens for portal history and local media, an in-app
 * browser, a help dialog, a clear-data prompt with a timed progress bar, a language picker that
 * restarts the main page, an exit prompt, and a URL box that starts the player. A label that
 * matches no branch does nothing beyond the registration call.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

import app.callbacks2.PortalRequests;
import app.portal.LocaleHelper;
import app.portal.PortalUtils;
import zalrafen.focusiptv.History;
import zalrafen.focusiptv.LocalMediaActivity;
import zalrafen.focusiptv.MainPage;
import zalrafen.focusiptv.PlayerActivity;
import zalrafen.focusiptv.R;
import zalrafen.focusiptv.browser;

import java.util.Timer;

/**
 * Built per row; position indexes the adapter's settingItems list, and the label is read at tap
 * time.
 */
public final class MenuItemClickListener implements View.OnClickListener {
   public final SettingsAdapter adapter;
   public final int position;

   public MenuItemClickListener(SettingsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // Called on every tap, before the label is checked, so the registration request runs for all
      // rows, including ones that match no branch.
      PortalRequests.registerDevice(this.adapter.context);
      // Parental control: the dialog's three PIN stages share one layout. Only the first stage is
      // visible at the start, and each completed stage hides itself and reveals the next.
      if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.parental_control))) {
         final Dialog passwordDialog = new Dialog(this.adapter.context);
         View layout = LayoutInflater.from(this.adapter.context).inflate(R.layout.parental_password_layout, null);
         final TextView firstTitle = (TextView)layout.findViewById(R.id.title_1);
         final TextView secondTitle = (TextView)layout.findViewById(R.id.title_2);
         // 8 is View.GONE, and 0 (used below) is View.VISIBLE.
         secondTitle.setVisibility(8);
         TextView thirdTitle = (TextView)layout.findViewById(R.id.title_3);
         thirdTitle.setVisibility(8);
         final SquarePinField firstField = (SquarePinField)layout.findViewById(R.id.password_field1);
         firstField.requestFocus();
         final SquarePinField secondField = (SquarePinField)layout.findViewById(R.id.password_field2);
         secondField.setVisibility(8);
         SquarePinField thirdField = (SquarePinField)layout.findViewById(R.id.password_field3);
         thirdField.setVisibility(8);

         // Third step: the repeated new password must match the one entered in the second field
         thirdField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public final boolean onTextComplete(String text) {
               // Compares the confirmation with the second field's text, ignoring case. On a match
               // the new PIN is written with commit(), which saves synchronously before the dialog
               // closes. A mismatch closes the dialog without saving, so the user has to start
               // again from the current PIN.
               if (secondField.getText().toString().equalsIgnoreCase(text)) {
                  Context context = adapter.context;
                  // Duration 0 is Toast.LENGTH_SHORT.
                  Toast.makeText(context, context.getString(R.string.password_update_msg), 0).show();
                  PortalUtils.getPreferences(adapter.context).edit().putString("parental_password", text).commit();
                  passwordDialog.dismiss();
               } else {
                  passwordDialog.dismiss();
                  Context context = adapter.context;
                  Toast.makeText(context, context.getString(R.string.passwords_not_match), 0).show();
               }
               return false;
            }
         });
         // The second stage only swaps visibility and stores nothing; the stage above reads the
         // value straight from secondField.
         secondField.setOnTextCompleteListener(new PasswordConfirmListener(secondTitle, secondField, thirdTitle, thirdField));

         // First step: the current password has to be entered before a new one can be set
         firstField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public final boolean onTextComplete(String text) {
               // The stored PIN is read on each attempt, so a PIN saved in the third stage applies
               // the next time. When none is stored, the default passed here is used. A wrong
               // entry closes the dialog instead of allowing a retry.
               if (text.equalsIgnoreCase(PortalUtils.getPreferences(adapter.context).getString("parental_password", "0000"))) {
                  firstTitle.setVisibility(8);
                  firstField.setVisibility(8);
                  secondTitle.setVisibility(0);
                  secondField.setVisibility(0);
                  // Focus moves to the new-PIN field so typing can continue without a tap.
                  secondField.requestFocus();
               } else {
                  passwordDialog.dismiss();
                  Context context = adapter.context;
                  Toast.makeText(context, context.getString(R.string.incorrect_password), 0).show();
               }
               return false;
            }
         });
         passwordDialog.setContentView(layout);
         passwordDialog.show();
         // Removes the window's own background so only the inflated layout is drawn.
         passwordDialog.getWindow().setBackgroundDrawable(null);
         // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together with the
         // dialog for PIN entry.
         passwordDialog.getWindow().setSoftInputMode(5);
      } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase("Rate The App")) {
         // This row is matched against a fixed English phrase rather than a string resource, so it
         // responds only when its label is exactly that phrase, ignoring case. Theme 4 is the
         // device-default dark alert theme.
         AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this.adapter.context, 4);
         StringBuilder text = new StringBuilder();
         text.append("Rate ");
         text.append(this.adapter.context.getString(R.string.app_name));
         rateBuilder.setTitle(text.toString());
         text = new StringBuilder();
         text.append("If you enjoy using ");
         text.append(this.adapter.context.getString(R.string.app_name));
         text.append(", please take a moment to rate it. Thanks for your support!");
         rateBuilder.setMessage(text.toString());
         rateBuilder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
               // Opens the store listing for this app's own package through the market scheme. If
               // no installed app handles that scheme, the ActivityNotFoundException is printed
               // and the dialog still closes.
               Intent intent = new Intent("android.intent.action.VIEW");
               StringBuilder uri = new StringBuilder();
               uri.append("market://details?id=");
               uri.append(adapter.context.getPackageName());
               try {
                  adapter.context.startActivity(intent.setData(Uri.parse(uri.toString())));
               } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
               }
               dialogInterface.dismiss();
            }
         });
         rateBuilder.setNegativeButton("No, thanks", new DismissClickListener());
         // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
         // be chosen.
         rateBuilder.setCancelable(false);
         AlertDialog rateDialog = rateBuilder.create();
         rateDialog.show();
         // Gravity 17 is Gravity.CENTER (horizontal 1 plus vertical 16).
         rateDialog.getWindow().setGravity(17);
      } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.manage_portal_text))) {
         // Portal management shows no dialog; it goes straight to the History screen.
         this.adapter.context.startActivity(new Intent(this.adapter.context, History.class));
      } else {
         Context context;
         Intent intent;
         if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.help_text))) {
            // The help dialog only wires one image to open an external contact link. Any failure
            // to start it, such as having no handler, is printed and ignored.
            Dialog helpDialog = new Dialog(this.adapter.context);
            View layout = LayoutInflater.from(this.adapter.context).inflate(R.layout.help_layout, null);
            ((ImageView)layout.findViewById(R.id.whatsapp_contact)).setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  try {
                     Intent contactIntent = new Intent("android.intent.action.VIEW");
                     StringBuilder uri = new StringBuilder();
                     uri.append("https://wa.me/+15550100000?text=");
                     uri.append("hi");
                     adapter.context.startActivity(contactIntent.setData(Uri.parse(uri.toString())));
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            });
            helpDialog.setContentView(layout);
            helpDialog.show();
         } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.speed_test_text))) {
            // Speed test, sports guide and about all open the same in-app browser activity,
            // passing the page in the "link" extra. The empty-string append leaves the URL
            // unchanged.
            context = this.adapter.context;
            intent = new Intent(this.adapter.context, browser.class);
            StringBuilder link = new StringBuilder();
            link.append("");
            link.append("https://fast.com/");
            context.startActivity(intent.putExtra("link", link.toString()));
         } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.sports_guide_text))) {
            context = this.adapter.context;
            intent = new Intent(this.adapter.context, browser.class);
            StringBuilder link = new StringBuilder();
            link.append("");
            link.append("https://www.tvsportguide.com/widget/YOUR_WIDGET_ID/?heading=Events&border_color=black&autoscroll=0v");
            context.startActivity(intent.putExtra("link", link.toString()));
         } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.about_us_text))) {
            context = this.adapter.context;
            intent = new Intent(this.adapter.context, browser.class);
            StringBuilder link = new StringBuilder();
            link.append("");
            link.append("https://www.provider.example/about/");
            context.startActivity(intent.putExtra("link", link.toString()));
         } else {
            AlertDialog.Builder builder;
            Dialog dialog;
            // Clear app data: a confirmation prompt whose yes button starts a timed progress
            // dialog. The wipe itself happens in ClearDataProgressTask once its count reaches 100.
            if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.clear_app_data))) {
               builder = new AlertDialog.Builder(this.adapter.context, 4);
               builder.setTitle(this.adapter.context.getString(R.string.clear_app_data));
               builder.setMessage(this.adapter.context.getString(R.string.clear_app_data_prompt));
               builder.setPositiveButton(this.adapter.context.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialogInterface, int which) {
                     // Closes the prompt first; the progress dialog then replaces it.
                     dialogInterface.cancel();
                     SettingsAdapter owner = adapter;
                     try {
                        Dialog progressDialog = new Dialog(owner.context);
                        // The layout must contain a SeekBar with id progressBar, because the task
                        // writes its progress there.
                        View layout = LayoutInflater.from(owner.context).inflate(R.layout.onair_resetting_dialog, null);
                        SeekBar progressBar = (SeekBar)layout.findViewById(R.id.progressBar);
                        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                        // setContentView, and the next line keeps that order.
                        progressDialog.requestWindowFeature(1);
                        progressDialog.setContentView(layout);
                        // Resets the shared counter that the task advances. The task acts only
                        // when the counter equals exactly 100, so it has to start below that.
                        owner.selectedPosition = 0;
                        // A new Timer is made for each confirmation. Its background thread runs
                        // the task, and the task cancels it at 100.
                        Timer timer = new Timer();
                        ClearDataProgressTask task = new ClearDataProgressTask(owner, progressBar, timer, progressDialog);
                        // Delay 0 and a period of 100 ms give 100 ticks, roughly ten seconds,
                        // before the wipe.
                        timer.schedule(task, 0L, 100L);
                        // The dismiss listener receives the same task and timer that drive the
                        // bar.
                        progressDialog.setOnDismissListener(new TimerDismissListener(task, timer));
                        try {
                           // If the background cannot be made transparent, the failure is printed
                           // and the dialog is still shown.
                           progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        progressDialog.show();
                     } catch (Exception e) {
                        // Any other failure while building the progress dialog is printed; if it
                        // happens before the schedule call, no wipe is started.
                        e.printStackTrace();
                     }
                  }
               });
               builder.setNegativeButton(this.adapter.context.getString(R.string.no_text), new ClearDataCancelListener());
               dialog = builder.create();
               // Unlike the rate prompt, this prompt stays cancelable, so back closes it like
               // "no".
               dialog.getWindow().setGravity(17);
               dialog.show();
            } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.local_media_text))) {
               context = this.adapter.context;
               intent = new Intent(this.adapter.context, LocalMediaActivity.class);
               // Local media likewise starts its activity directly.
               context.startActivity(intent);
            } else {
               String[] languages;
               if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.app_language))) {
                  // Holder array so that the anonymous OK handler and LanguageSelectListener can
                  // share and change the chosen index. It starts at the index of the current
                  // language.
                  final int[] selection = new int[]{0};
                  // PortalUtils.password is compared with language codes. Each listed code is
                  // pinned to the index that the OK handler maps back to it; for example, "nl"
                  // gives 4 and index 4 sets "nl".
                  if (PortalUtils.password.equalsIgnoreCase("tr")) {
                     selection[0] = 1;
                  } else if (PortalUtils.password.equalsIgnoreCase("nl")) {
                     selection[0] = 4;
                  } else if (PortalUtils.password.equalsIgnoreCase("es")) {
                     selection[0] = 6;
                  } else if (PortalUtils.password.equalsIgnoreCase("pt")) {
                     selection[0] = 8;
                  } else if (PortalUtils.password.equalsIgnoreCase("pl")) {
                     selection[0] = 10;
                  } else if (PortalUtils.password.equalsIgnoreCase("sr")) {
                     selection[0] = 15;
                  } else if (PortalUtils.password.equalsIgnoreCase("zh")) {
                     selection[0] = 16;
                  } else if (PortalUtils.password.equalsIgnoreCase("sv")) {
                     selection[0] = 9;
                  } else if (PortalUtils.password.equalsIgnoreCase("el")) {
                     selection[0] = 14;
                  } else {
                     // Otherwise the last entry whose first two letters, lowercased, equal
                     // the value wins. With no match the selection stays 0, which the OK handler
                     // maps to "en".
                     for(int index = 0; index < (languages = this.adapter.languages).length; ++index) {
                        // Only the entry's prefix is lowercased, so the value must itself be
                        // lowercase to match. Each entry also needs at least two characters for
                        // substring(0, 2).
                        if (languages[index].substring(0, 2).toLowerCase().equals(PortalUtils.password)) {
                           selection[0] = index;
                        }
                     }
                  }

                  builder = new AlertDialog.Builder(this.adapter.context, 4);
                  builder.setTitle(this.adapter.context.getString(R.string.choose_language_text));
                  // The list opens with the current language checked. Each tap only records the
                  // row, and nothing changes until OK is pressed.
                  builder.setSingleChoiceItems(this.adapter.languages, selection[0], new LanguageSelectListener(selection));
                  builder.setPositiveButton(this.adapter.context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialogInterface, int which) {
                        // Indices 0 to 19 each map to one locale code. Every branch saves its code
                        // through LocaleHelper, finishes the host activity (so the context must be
                        // an AppCompatActivity) and starts MainPage afresh. An index outside 0 to
                        // 19 only dismisses the dialog.
                        int selected = selection[0];
                        if (selected == 0) {
                           LocaleHelper.setLocale(adapter.context, "en");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 1) {
                           LocaleHelper.setLocale(adapter.context, "tr");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 2) {
                           LocaleHelper.setLocale(adapter.context, "de");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 3) {
                           LocaleHelper.setLocale(adapter.context, "fr");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 4) {
                           LocaleHelper.setLocale(adapter.context, "nl");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 5) {
                           LocaleHelper.setLocale(adapter.context, "it");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 6) {
                           LocaleHelper.setLocale(adapter.context, "es");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 7) {
                           LocaleHelper.setLocale(adapter.context, "da");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 8) {
                           LocaleHelper.setLocale(adapter.context, "pt");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 9) {
                           LocaleHelper.setLocale(adapter.context, "sv");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 10) {
                           LocaleHelper.setLocale(adapter.context, "pl");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 11) {
                           LocaleHelper.setLocale(adapter.context, "hu");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 12) {
                           LocaleHelper.setLocale(adapter.context, "ru");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 13) {
                           LocaleHelper.setLocale(adapter.context, "ro");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 14) {
                           LocaleHelper.setLocale(adapter.context, "el");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 15) {
                           LocaleHelper.setLocale(adapter.context, "sr");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 16) {
                           LocaleHelper.setLocale(adapter.context, "zh");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 17) {
                           LocaleHelper.setLocale(adapter.context, "ar");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 18) {
                           LocaleHelper.setLocale(adapter.context, "ur");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        } else if (selected == 19) {
                           LocaleHelper.setLocale(adapter.context, "hi");
                           ((AppCompatActivity)adapter.context).finish();
                           adapter.context.startActivity(new Intent(adapter.context, MainPage.class));
                        }

                        dialogInterface.dismiss();
                     }
                  });
                  dialog = builder.create();
                  dialog.getWindow().setGravity(17);
                  // Layout direction 0 is LTR, which keeps the list left-to-right even when a
                  // right-to-left locale such as "ar" or "ur" is active.
                  dialog.getWindow().getDecorView().setLayoutDirection(0);
                  dialog.show();
               } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.exit_text))) {
                  // The exit prompt keeps the default cancelability, so back behaves like no.
                  AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this.adapter.context, 4);
                  exitBuilder.setTitle(this.adapter.context.getString(R.string.exit_text));
                  exitBuilder.setMessage(this.adapter.context.getString(R.string.do_u_want_to_exit_text));
                  exitBuilder.setPositiveButton(this.adapter.context.getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialogInterface, int which) {
                        try {
                           // Yes cancels the prompt and, 1.5 seconds later, finishes every
                           // activity in the task. The Handler is bound to the thread running this
                           // click, and any failure from finishAffinity is swallowed.
                           dialogInterface.cancel();
                           (new Handler()).postDelayed(new Runnable() {
                              @Override
                              public final void run() {
                                 try {
                                    ((AppCompatActivity)adapter.context).finishAffinity();
                                 } catch (Exception e) {
                                 }

                              }
                           }, 1500L);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                     }
                  });
                  exitBuilder.setNegativeButton(this.adapter.context.getString(R.string.no_text), new ExitCancelListener());
                  AlertDialog exitDialog = exitBuilder.create();
                  exitDialog.getWindow().setGravity(17);
                  exitDialog.show();
               } else if (this.adapter.settingItems.get(this.position).getText().equalsIgnoreCase(this.adapter.context.getString(R.string.play_single_stream_text))) {
                  // Play single stream reuses the search layout as a URL entry box.
                  View layout = LayoutInflater.from(this.adapter.context).inflate(R.layout.search_layout, null);
                  EditText searchBar = (EditText)layout.findViewById(R.id.search_bar);
                  TextView title = (TextView)layout.findViewById(R.id.title);
                  Dialog streamDialog = new Dialog(this.adapter.context);
                  streamDialog.setContentView(layout);
                  streamDialog.getWindow().setBackgroundDrawable(null);
                  title.setText(this.adapter.context.getString(R.string.play_single_stream_text));
                  searchBar.setHint("URL");
                  // IME option 2 is EditorInfo.IME_ACTION_GO, the same id the listener below
                  // checks for.
                  searchBar.setImeOptions(2);
                  searchBar.setCompoundDrawables(ContextCompat.getDrawable(this.adapter.context, R.drawable.baseline_attachment_24), null, null, null);
                  searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                     @Override
                     public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        if (actionId == 2 && (textView.getText().toString().startsWith("http://") || textView.getText().toString().startsWith("https://")) && PortalUtils.isValidUrl(textView.getText().toString())) {
                           Intent playerIntent = new Intent(adapter.context, PlayerActivity.class);
                           playerIntent.putExtra("channel_url", textView.getText().toString().trim());
                           playerIntent.putExtra("channel_name", "External Media");
                           playerIntent.putExtra("is_local_media", false);
                           adapter.context.startActivity(playerIntent);
                        }

                        // Returns true for every action, so rejected input is consumed as well.
                        // The dialog is never dismissed here, even after a stream starts.
                        return true;
                     }
                  });
                  // Forced left-to-right (0), as in the language picker.
                  streamDialog.getWindow().getDecorView().setLayoutDirection(0);
                  streamDialog.show();
               }
            }
         }
      }

   }
}
