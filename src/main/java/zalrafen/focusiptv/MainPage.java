/*
 * Start screen that registers the device with a backend, checks for a Play in-app update and then
 * resumes a saved portal login or starts first-run setup. openPortal closes the startup loading
 * dialog and creates the AppUpdateManager. It passes the update info to onUpdateInfo, which either
 * starts an immediate update or logs in with the portal type, URL and credentials held in
 * PortalUtils preferences. Scanner results come back through onActivityResult, keyed by the
 * request code each button used, and decide whether to play a link, open it, or log in to a
 * Stalker or M3U portal. A broadcast receiver keeps a blocking no-network dialog in step with
 * connectivity. UpdateDownloadTask and installUpdate download an APK into app storage and hand it
 * to the system installer.
 */
package zalrafen.focusiptv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.callbacks.MainPageWifiSettingsListener;
import app.callbacks.MainStartupFailureHandler;
import app.callbacks.PortalLoginCallback;
import app.callbacks2.PortalApi;
import app.callbacks2.PortalRequests;
import app.callbacks2.PortalRequests2;
import app.dialogs.M3uOptionsDialog;
import app.dialogs.StalkerOptionsDialog;
import app.dialogs.XtreamOptionsDialog;
import app.portal.LocaleHelper;
import app.portal.PortalUtils;

public class MainPage extends AppCompatActivity {
    public LinearLayout firstColumn, secondColumn;
    public Button smartPlayButton;
    public Button localMediaButton, xcButton, stalkerButton;
    /**
     * Filled in onCreate and used to turn dp margins into pixels for the history layout.
     */
    public DisplayMetrics displayMetrics;
    /**
     * loadingDialog exists only when onCreate ran the registration path; networkDialog is rebuilt
     * by networkReceiver each time the network is lost while no dialog is showing.
     */
    public AlertDialog loadingDialog, networkDialog;
    public static final int ZERO_VALUE = 0;
    public ImageView backgroundImage;

    /**
     * Directory of the downloaded update, with a trailing slash; UpdateDownloadTask sets it and
     * installUpdate appends the APK file name to it.
     */
    public String appDirectory;
    public UpdateDownloadTask updateTask;
    /**
     * Created in openPortal; onResume skips its update check while this is null, and
     * UpdateConfirmListener relies on it being set.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Registered in the constructor so it exists before the activity is started, as the activity
     * result API requires; every startUpdateFlowForResult call goes through it.
     */
    public ActivityResultLauncher<IntentSenderRequest> updateLauncher;
    public MainPage()
    {
        ActivityResultContracts.StartIntentSenderForResult intentSenderContract = new ActivityResultContracts.StartIntentSenderForResult();

        ActivityResultCallback<ActivityResult> callback =
                activityResult -> {
                        // Any result other than RESULT_OK, including the user backing out of the
                        // update screen, ends in a dialog that cannot be cancelled and offers only
                        // Exit or Update.
                        if (activityResult.getResultCode() != Activity.RESULT_OK) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(MainPage.this, 4);
                            alert.setTitle(getString(R.string.update_available_text));
                            alert.setMessage(getString(R.string.update_message));
                            alert.setNegativeButton(getString(R.string.exit_text), new CloseAppListener());

                            // Update queries the update info again and runs it through
                            // onUpdateInfo, so an update that is still available starts the flow
                            // again.
                            alert.setPositiveButton(getString(R.string.update_text), new UpdateConfirmListener(this));
                            Dialog dialog = alert.create();
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setGravity(17);}
                };

        updateLauncher = registerForActivityResult(intentSenderContract, callback);
    }

    /**
     * Cancels the loading dialog built in onCreate, so it must only run after that path has
     * created it. The update manager is kept on the page for onResume and UpdateConfirmListener; a
     * failed info query goes to MainStartupFailureHandler and a successful one to onUpdateInfo,
     * both on the main thread.
     */
    public static void openPortal(MainPage page) {
        page.loadingDialog.cancel();
        try {
            Task<AppUpdateInfo> appUpdateInfoTask = (page.appUpdateManager = AppUpdateManagerFactory.create(page)).getAppUpdateInfo();
            MainStartupFailureHandler failureHandler = new MainStartupFailureHandler(page);
            appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureHandler);
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, info -> onUpdateInfo(page, info));
        } catch (Exception e) {
            // Update check unavailable: continue with the saved portal or the first-run setup
            if (page.isNetworkAvailable()) {
                // Only exceptions thrown while setting up the query land here; a query that fails
                // later goes to the failure handler instead. The first-run path here calls
                // selectLanguage and startFirstRun rather than the dialogs that onUpdateInfo uses.
                if (PortalUtils.getPreferences(page).getString("type", null) != null) {
                    if (PortalUtils.getPreferences(page).getString("type", null).equals("Stalker")) {
                        String portalUrl;
                        if (!PortalUtils.getPreferences(page).getString("org_url", "").isEmpty()) {
                            portalUrl = PortalUtils.getPreferences(page).getString("org_url", "");
                            Log.e("org_url", portalUrl);
                        } else {
                            portalUrl = PortalUtils.getPreferences(page).getString("url", null);
                            if (!portalUrl.endsWith(".php")) {
                                portalUrl = portalUrl + "portal.php";
                            }
                        }
                        // Stalker portals authenticate with name, URL and MAC; every other saved
                        // type goes to PortalRequests.login with URL, username and password.
                        PortalRequests2.authenticate(page, PortalUtils.getPreferences(page).getString("portalName", null), portalUrl,
                                PortalUtils.getPreferences(page).getString("mac", null));
                    } else {
                        PortalRequests.login(page, PortalUtils.getPreferences(page).getString("url", null),
                                PortalUtils.getPreferences(page).getString("username", null),
                                PortalUtils.getPreferences(page).getString("password", null));
                    }
                } else if (PortalUtils.getPreferences(page).getBoolean("first_run", true)) {
                    if (!PortalUtils.getPreferences(page).getBoolean("language_set", false)) {
                        PortalUtils.selectLanguage(page);
                    } else {
                        PortalUtils.startFirstRun(page);
                        // first_run is cleared only on this path; the language path leaves it set,
                        // so setup is offered again on the next launch.
                        PortalUtils.getPreferences(page).edit().putBoolean("first_run", false).commit();
                    }
                }
            }
        }
    }

   /**
    * Called on the main thread both at startup and from UpdateConfirmListener, so the same branch
    * choice is made again each time the user presses Update.
    */
   public static void onUpdateInfo(MainPage page, AppUpdateInfo info) {
      // The update flow only starts when availability is 2 and an intent exists for default
      // options; login resume and first-run setup happen only when it does not start.
      if(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
         AppUpdateManager manager = page.appUpdateManager;
         ActivityResultLauncher launcher = page.updateLauncher;
         AppUpdateOptions.Builder builder = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE);
         // Lets Play delete asset packs to free space if storage runs short during the update.
         builder.setAllowAssetPackDeletion(true);
         // The outcome of this flow arrives in the result callback registered in the constructor.
         manager.startUpdateFlowForResult(info, launcher, builder.build());
      } else if(page.isNetworkAvailable()) {
         // Resume the saved portal login, or run the first-launch setup
         if(PortalUtils.getPreferences(page).getString("type", null) != null) {
            // The null check above is what makes this equals call safe.
            if(PortalUtils.getPreferences(page).getString("type", null).equals("Stalker")) {
               String url;
               // A non-empty "org_url" takes priority; otherwise "url" is used and gets
               // "portal.php" appended unless it already ends in ".php".
               if(!PortalUtils.getPreferences(page).getString("org_url", "").isEmpty()) {
                  url = PortalUtils.getPreferences(page).getString("org_url", "");
                  Log.e("org_url", url);
               } else {
                  url = PortalUtils.getPreferences(page).getString("url", null);
                  if(!url.endsWith(".php")) {
                     url = url + "portal.php";
                  }
               }
               PortalRequests2.authenticate(page, PortalUtils.getPreferences(page).getString("portalName", null), url, PortalUtils.getPreferences(page).getString("mac", null));
            } else {
               PortalRequests.login(page, PortalUtils.getPreferences(page).getString("url", null), PortalUtils.getPreferences(page).getString("username", null),
                       PortalUtils.getPreferences(page).getString("password", null));
            }
         } else if(PortalUtils.getPreferences(page).getBoolean("first_run", true)) {
            // The language screen comes first; "first_run" stays true on that path, so this branch
            // runs again on the next success until the welcome screen has been shown.
            if(!PortalUtils.getPreferences(page).getBoolean("language_set", false)) {
               PortalUtils.showLanguageDialog(page);
            } else {
               PortalUtils.showDisclaimerDialog(page);
               // commit() writes synchronously, so the flag is already stored when this returns.
               PortalUtils.getPreferences(page).edit().putBoolean("first_run", false).commit();
            }
         }
      }
   }

   // Update button of the forced-update dialog: checks again and restarts the update flow
   public static final class UpdateConfirmListener implements DialogInterface.OnClickListener {
      public final MainPage page;

      public UpdateConfirmListener(MainPage page) {
         this.page = page;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         // page.appUpdateManager is already set here, because the dialog that owns this listener
         // only appears after an update flow started through that manager.
         page.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, info -> onUpdateInfo(page, info));
      }
   }

   /**
    * Holds a MainPage reference and has no behaviour of its own.
    */
   public static final class DialogHandler {
      public MainPage mainPage;
   }

    /**
     * Hands the APK at appDirectory plus focus_iptv_update.apk to the system installer through
     * this app's FileProvider authority; appDirectory must already have been set by
     * UpdateDownloadTask. Any exception, such as FileProvider rejecting a path its configuration
     * does not cover, is swallowed and no installer opens.
     */
    public final void installUpdate()
    {
        try {
            // Settings screen where the user lets this package install apps; it is used only on
            // Android 8.0 and later.
            Intent perm = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", "zalrafen.focusiptv")));

            Intent install;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without the install permission the settings screen opens with request code 79.
                // On return, onActivityResult calls installUpdate again, which checks once more
                // and reopens settings until the permission is granted.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    startActivityForResult(perm, 79);
                    return;
                }
                File file = new File(appDirectory+"focus_iptv_update.apk");
                Uri apkURI = FileProvider.getUriForFile(this, "zalrafen.focusiptv.fileprovider", file);
                install = new Intent(Intent.ACTION_VIEW,apkURI);
                // On 8.0 and later the APK opens through ACTION_VIEW with the package-archive MIME
                // type; NEW_TASK with CLEAR_TASK starts the installer in a fresh task, and the
                // read grant lets it open the content URI.
                install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE,true);
                install.setDataAndType(apkURI,"application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below 8.0, ACTION_INSTALL_PACKAGE is used, with read and write grants on the URI
                // both for this package and on the intent.
                install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                File file = new File(appDirectory+"focus_iptv_update.apk");
                Uri apkURI = FileProvider.getUriForFile(this, "zalrafen.focusiptv.fileprovider", file);
                grantUriPermission("zalrafen.focusiptv", apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                grantUriPermission("zalrafen.focusiptv", apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                install.setDataAndType( apkURI, "application/*");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivity(install);
        } catch (Exception e) {
        }
    }

    /**
     * Runs before onCreate, so the saved language (English when none is stored) is read and
     * applied to the incoming base context before super attaches it. The same value is copied into
     * PortalUtils.password for other code to read.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        String lang = PortalUtils.getPreferences(newBase).getString("Locale.Helper.Selected.Language", "en");
        PortalUtils.password = lang;
        LocaleHelper.setLocale(newBase, lang);
        super.attachBaseContext(newBase);
    }

    /**
     * Builds the two-column menu, may register the device, wires the buttons and starts listening
     * for connectivity changes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        firstColumn = (LinearLayout) findViewById(R.id.first_column);
        secondColumn = (LinearLayout) findViewById(R.id.second_column);
        smartPlayButton = findViewById(R.id.smartPlay);
        backgroundImage = findViewById(R.id.mainBack);
        // Android 9 and later set the drawable directly; older versions load it through Glide with
        // a center crop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            backgroundImage.setImageResource(R.drawable.mainpage_back);
        } else {
            Glide.with(this).load(R.drawable.mainpage_back).centerCrop().into(backgroundImage);
        }
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Getting device information and controller info
        if (isNetworkAvailable() && !getIntent().getBooleanExtra("from_history", false) && !getIntent().getBooleanExtra("from_settings", false)) {
            try {
                SpotsDialog.Builder loadingBuilder = new SpotsDialog.Builder()
                        .setTheme(R.style.Custom)
                        .setContext(MainPage.this).setMessage("Starting ONAir...");

                // This dialog stays up until openPortal cancels it.
                loadingDialog = loadingBuilder.build();
                loadingDialog.show();
                loadingDialog.getWindow().setBackgroundDrawable(null);
                // The shared client is reset before getPlainHttpClient is called with apiBaseUrl;
                // onRequestPermissionsResult does the same before using a different base URL.
                PortalUtils.plainHttpClient = null;
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // formatIpAddress turns the int from WifiInfo into dotted form; when there is no
                // Wi-Fi address the int is 0 and the result is 0.0.0.0.
                String ipAddr = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                String release = Build.VERSION.RELEASE;
                String deviceName = Build.DEVICE;
                String deviceModel = Build.MODEL;
                String deviceSerial = Build.SERIAL;
                String brand = Build.MANUFACTURER;
                @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                String board = Build.BOARD;
                // Sent as the app version whatever build is installed.
                String versionName = "1022.0";
                // A fixed three-octet prefix plus the first eight characters of the id built from
                // ANDROID_ID; if the helper returned AA:BB:CC:DD:EE:FF, the result would be
                // 0B:3A:02:AA:BB:CC. A shorter result makes substring throw, which lands in the
                // catch below.
                String wifimac = "0B:3A:02:" + PortalUtils.buildMacFromAndroidId(MainPage.this).substring(0, 8);

                String default1 = Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME);// device_name variable
                String deviceDetails = brand + " " + deviceModel;

                // The same wifimac fills the first two arguments, and PortalLoginCallback handles
                // the response.
                PortalUtils.getPlainHttpClient(PortalUtils.apiBaseUrl)
                        .create(PortalApi.class).saveDeviceEntry(wifimac, wifimac, deviceDetails, ipAddr, "", versionName, release, deviceId, deviceName, deviceModel, deviceSerial, brand, default1, board)
                        .enqueue(new PortalLoginCallback(this, MainPage.this));
            } catch (Exception er) {
                // A failure while gathering details or building the request is only printed; the
                // menu below is still set up.
                er.printStackTrace();
            }
        }

        localMediaButton = (Button) findViewById(R.id.local_media);
        Button importFromG3Button = findViewById(R.id.import_from_g3);

        // The three scanner launches differ only in request code, which decides in
        // onActivityResult how the scanned value is used: 2000 imports a portal, 3000 opens a link
        // and 1000 plays a stream.
        importFromG3Button.setOnClickListener(v -> MainPage.this.startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 2000));
        localMediaButton.setOnClickListener(v -> MainPage.this.startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 3000));
        smartPlayButton.setOnClickListener(v -> MainPage.this.startActivityForResult(new Intent(MainPage.this, ScannerActivity.class), 1000));
        Button m3uButton = findViewById(R.id.m3u_btn);
        m3uButton.setOnClickListener(v -> new M3uOptionsDialog(MainPage.this).show());
        xcButton = (Button) findViewById(R.id.xc_btn);
        stalkerButton = (Button) findViewById(R.id.stalker_btn);
        // Opened from history, the second column is hidden and the first fills the row with 20 dp
        // side margins; at a density of 2.0 that gives 40 pixels on each side.
        if (getIntent().getBooleanExtra("from_history", false)) {
            secondColumn.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, -1, 2f);
            int margins = (int) (displayMetrics.density * 20);
            linearLayoutParams.leftMargin = margins;
            linearLayoutParams.rightMargin = margins;
            firstColumn.setLayoutParams(linearLayoutParams);
        }
        xcButton.setOnClickListener(v -> {
            XtreamOptionsDialog dialog = new XtreamOptionsDialog(MainPage.this);
            dialog.show();
        });
        stalkerButton.setOnClickListener(v -> {
            // The shared retry counter is reset so each Stalker setup starts counting from zero.
            PortalUtils.retryCount = ZERO_VALUE;
            StalkerOptionsDialog stalkerDialog = new StalkerOptionsDialog(MainPage.this);
            stalkerDialog.show();
        });
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Returns false when there is no active network at all, since getActiveNetworkInfo then
     * returns null.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }
    /**
     * Runs on each Wi-Fi or connectivity broadcast. Reconnecting dismisses the dialog, and losing
     * the network shows a new one only when none is showing, so repeated broadcasts do not stack
     * dialogs.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            }
            if (!isNetworkAvailable()) {
                try {
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainPage.this, 4);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        // The dialog cannot be cancelled, so the only ways out are closing the app
                        // or opening network settings through MainPageWifiSettingsListener.
                        builder.setPositiveButton(getString(R.string.exit_text), new CloseAppListener());
                        builder.setNegativeButton(getString(R.string.network_settings_text), new MainPageWifiSettingsListener(MainPage.this));
                        builder.setCancelable(false);
                        networkDialog = builder.create();
                        networkDialog.requestWindowFeature(1);
                        try {
                            networkDialog.getWindow().setGravity(17);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (networkDialog != null) {
                                networkDialog.show();
                            }

                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }


                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }


        }
    };

    /**
     * Does nothing until openPortal has created the update manager, so resumes before that point
     * skip the check.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (appUpdateManager != null && updateLauncher != null) {
            Task<AppUpdateInfo> appUpdateInfoTask =
                    appUpdateManager.getAppUpdateInfo();

            appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public final void onFailure(Exception exception) {
                    Toast.makeText(MainPage.this, "Failed to Update", Toast.LENGTH_SHORT).show();
                }
            });

            // Two separate info queries are made: the first only reports failure with a toast, and
            // the second resumes an immediate update still in progress, for example after the user
            // left the update screen and came back.
            appUpdateInfoTask = this.appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, activeUpdateInfo -> {
    // Any other availability value leaves the update flow unstarted.
    if (activeUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
      appUpdateManager.startUpdateFlowForResult(activeUpdateInfo, updateLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
    }
            });
        }
    }

    /**
     * Routes results by request code: 111 retries a Stalker login from PortalUtils fields; 1000,
     * 2000 and 3000 handle scanner output; 79 returns from the install-permission screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 111:
                try {
                    try {
                        // A retry dialog left from an earlier attempt is closed first; a failure
                        // here does not stop the retry.
                        if (PortalUtils.retryDialog != null && PortalUtils.retryDialog.isShowing()) {
                            PortalUtils.retryDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The login details come from shared PortalUtils fields, not from data:
                    // serialNumber is used as the MAC, streamBaseUrl as the portal URL and
                    // username as the portal name.
                    String macAddress = PortalUtils.serialNumber;
                    String portalUrl = PortalUtils.streamBaseUrl;
                    String portalName = PortalUtils.username;
                    Log.e("mac", macAddress);
                    Log.e("portalName", portalName);
                    Uri uri = Uri.parse(portalUrl);
                    if (!portalUrl.isEmpty()) {
                        PortalRequests2.authenticate(this, portalName, portalUrl, macAddress);
                    } else {
                        Toast.makeText(this, getString(R.string.invalid_url_or_macid), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("portal_not_connected", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        this.startActivity(intent);
                        this.finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.invalid_url_or_macid), Toast.LENGTH_SHORT).show();
                    Log.e("url", e.getMessage());
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("portal_not_connected", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.startActivity(intent);
                    this.finish();
                    e.printStackTrace();
                }
                break;
            case 1000:
                try {
                    // When the scanner returns no data, data is null and the exception is caught
                    // and printed, so backing out of the scanner does nothing.
                    if (!data.getStringExtra("scanned_value").trim().isEmpty()) {
                        // Plain links are played directly, anything else is decrypted first
                        if (data.getStringExtra("scanned_value").trim().startsWith("http://") || data.getStringExtra("scanned_value").trim().startsWith("https://")) {
                            if (PortalUtils.isValidUrl(data.getStringExtra("scanned_value").trim())) {
                                Intent in = new Intent(MainPage.this, PlayerActivity.class);
                                in.putExtra("channel_url", data.getStringExtra("scanned_value").trim());
                                in.putExtra("channel_name", "Smart Play");
                                in.putExtra("is_local_media", false);
                                startActivity(in);
                                // This break leaves the whole switch. A link that starts with http
                                // but fails isValidUrl is not dropped; it falls through to the
                                // decryption below.
                                break;
                            }
                        }
                        // Other codes are decrypted with the bytes of PortalUtils.encryptionKey;
                        // the player opens only when the decrypted text is a valid URL, and
                        // otherwise nothing happens.
                        String url = PortalUtils.aesDecrypt(data.getStringExtra("scanned_value"), PortalUtils.encryptionKey.getBytes());
                        Log.e("scanned_link", url);
                        if (PortalUtils.isValidUrl(url.trim())) {
                            Intent in = new Intent(MainPage.this, PlayerActivity.class);
                            in.putExtra("channel_url", url.trim());
                            in.putExtra("channel_name", "Smart Play");
                            in.putExtra("is_local_media", false);
                            startActivity(in);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2000: {
                try {
                    if (!(data.getStringExtra("scanned_value").trim().isEmpty())) {
                        // Import codes hold an encrypted JSON object whose type field picks the
                        // login; types are compared case-insensitively, and any type other than
                        // Stalker or M3U is ignored.
                        String decodedString = PortalUtils.aesDecrypt(data.getStringExtra("scanned_value"), PortalUtils.encryptionKey.getBytes());

                        Log.e("decoded_url", decodedString);
                        JSONObject jsonObject = new JSONObject(decodedString);

                        if (jsonObject.getString("type").equalsIgnoreCase("Stalker")) {
                            String portalUrl = jsonObject.getString("url");
                            String macAddress = jsonObject.getString("mac");
                            String portalName = jsonObject.getString("portalName");
                            if (portalUrl.endsWith("/c")) {
                                portalUrl = portalUrl.substring(0, portalUrl.length() - 1);
                            }
                            if (!portalUrl.endsWith(".php")) {
                                portalUrl = portalUrl + "portal.php";
                            }
                            PortalUtils.pendingMessage = "";
                            PortalRequests2.authenticate(this, portalName, portalUrl, macAddress);
                        } else if (jsonObject.getString("type").equalsIgnoreCase("M3U")) {
                            PortalUtils.pendingMessage = "";
                            String url = jsonObject.getString("url");
                            String username = jsonObject.getString("username");
                            String password = jsonObject.getString("password");
                            Log.e("m3u_info", "url " + url + " username " + username);
                            PortalRequests.login(MainPage.this, url, username, password);
                        }
                    }
                    break;

                } catch (Exception e) {
                    // Decryption errors, invalid JSON, a missing key and null data all end here
                    // with a toast.
                    Toast.makeText(MainPage.this, "Invalid Portal Info", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            }

            case 3000:
                try {
                    if (!data.getStringExtra("scanned_value").trim().isEmpty()) {
                        if (PortalUtils.isValidUrl(data.getStringExtra("scanned_value").trim())) {
                            // Local media links go to whatever app handles ACTION_VIEW for the
                            // URI, not to the built-in player; if no app handles it, the exception
                            // is caught and printed.
                            Intent in = new Intent(Intent.ACTION_VIEW);
                            in.setData(Uri.parse(data.getStringExtra("scanned_value").trim()));
                            startActivity(in);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 79:
                // Re-enters installUpdate after the install-permission screen, which forms the
                // retry loop described there.
                installUpdate();
                break;
        }

    }

    /**
     * Downloads the URL given as the first execute argument into the app's files directory as
     * focus_iptv_update.apk, shows a progress dialog, then calls installUpdate. It is an inner
     * class because it writes appDirectory on the enclosing page.
     */
    public final class UpdateDownloadTask extends AsyncTask<String, String, String> {
        public Context context;
        public ProgressDialog progressDialog;

        public UpdateDownloadTask(MainPage context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            // A 0 to 100 progress dialog that the user cannot cancel; a failure to show it is
            // ignored.
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage("Downloading Application Update...");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setMax(100);
            this.progressDialog.setCancelable(false);

            try {
                this.progressDialog.show();
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;

            String path = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                connection.connect();

                // getContentLength returns -1 when the server sends no length; the download then
                // stops before any file is touched, because the percentage below divides by it.
                int fileLength = connection.getContentLength();
                if (fileLength == -1) {
                    return "shut";
                }


                // Sets the shared appDirectory with a trailing slash so installUpdate can append
                // the file name.
                appDirectory = MainPage.this.getFilesDir().getAbsolutePath() + "/";
                Log.d("app_path", appDirectory);

                File appFile = new File(appDirectory);
                Log.e("file_exist", String.valueOf(appFile.exists()));
                File file = new File(appFile, "focus_iptv_update.apk");
                // Any APK from an earlier download is deleted before the new one is written.
                if(file.exists())
                {
                    file.delete();
                }

                output = new FileOutputStream(file);
                input = connection.getInputStream();
                byte data[] = new byte[1024];

                // Bytes are counted in a long so total * 100 does not overflow an int for large
                // files; for example, 5,242,880 of 10,485,760 bytes gives 50.
                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {

                    // On cancel the loop stops, the partial file stays on disk and installUpdate
                    // below is skipped.
                    if (isCancelled()) {
                        break;
                    }
                    total += count;

                    publishProgress("" + (int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                if (!isCancelled()) {
                    installUpdate();
                }

                // Success returns the directory path; an exception returns null, and a missing
                // length returns shut.
                path = appDirectory;
                return path;
            } catch (Exception e) {
                Log.e("update_exception", e.getMessage());
                return null;
            }
        }

        @Override
        public final void onProgressUpdate(String... progress) {
            // Turns the percentage string from publishProgress back into an int for the dialog.
            this.progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Bala", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }
        }

        @Override
        public final void onPostExecute(String result) {
            // Closes the progress dialog whatever the result.
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.d("Bala", "Exception in on post execute . " + e.getLocalizedMessage());
            }

            if (result != null && !result.equalsIgnoreCase("null") && !result.isEmpty()) {
                result.equals("shut");
            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(int pcode, String[] permissions, int[] grants) {
        switch (pcode) {
            case 4123: {

                if (grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        PortalUtils.plainHttpClient = null;
                        PortalUtils.getPlainHttpClient("https://www.google.com/")
                                .create(PortalApi.class).getRawUrl(PortalUtils.apkDownloadUrl).enqueue(new StartupCallback(MainPage.this));
                    } catch (Exception er) {
                        er.printStackTrace();
                    }

                } else {
                    // The rationale check is true after a plain denial, so the user is sent back
                    // to MainActivity and can be asked again; it is false after a denial with
                    // don't ask again, which leaves only a Close App dialog.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        startActivity(new Intent(MainPage.this, MainActivity.class));
                        finish();
                        Toast.makeText(MainPage.this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                    } else {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle("Permission Required...");
                        builder.setMessage("You have to provide Storage Permission to use this app");
                        builder.setPositiveButton("Close App", new CloseAppListener()).show();
                    }
                }
                // super is called only for this request code.
                super.onRequestPermissionsResult(pcode, permissions, grants);

                break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        String type = PortalUtils.getPreferences(MainPage.this).getString("type", (String) null);
        if (type != null) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("portal_not_connected", true);
            this.startActivity(intent);
        }
    }


}
