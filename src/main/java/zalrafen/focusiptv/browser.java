/*
 * Activity that shows one page in a full-screen WebView, loading the URL passed as the "link"
 * intent extra. PageWebClient shows the loadingDialog spinner when a page starts, cancels it when
 * the page finishes, and decides whether in-page navigation happens at all. networkReceiver
 * listens for Wi-Fi and connectivity broadcasts. It shows a non-cancelable dialog offering exit or
 * network settings whenever isNetworkAvailable is false, and dismisses it when the connection
 * returns. The back key walks the WebView history before closing the activity.
 */
package zalrafen.focusiptv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dmax.dialog.SpotsDialog;

import app.callbacks.BrowserWifiSettingsListener;

public class browser extends androidx.appcompat.app.AppCompatActivity {
    public AlertDialog loadingDialog;
    /**
     * Null until the first broadcast that finds no network, and reused afterwards, so at most one
     * such dialog is showing at a time.
     */
    public AlertDialog networkDialog;
    public WebView webView;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (browser.this.isNetworkAvailable()) {
                Dialog dialog = browser.this.networkDialog;
                if (dialog != null && dialog.isShowing()) {
                    browser.this.networkDialog.dismiss();
                }
            }
            if (!browser.this.isNetworkAvailable()) {
                try {
                    Dialog dialog2 = browser.this.networkDialog;
                    // A new dialog is built only when none is showing, so repeated broadcasts
                    // while offline do not stack dialogs.
                    if (dialog2 == null || !dialog2.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(browser.this, 4);
                        builder.setTitle(browser.this.getString(R.string.no_network_text));
                        builder.setMessage(browser.this.getString(R.string.active_connection_required_text));
                        builder.setPositiveButton(browser.this.getString(R.string.exit_text), new CloseAppListener());
                        builder.setNegativeButton(browser.this.getString(R.string.network_settings_text), new BrowserWifiSettingsListener(browser.this));
                        // Not cancelable, so the user must pick exit or network settings, or wait
                        // for the receiver to dismiss the dialog when the network comes back.
                        builder.setCancelable(false);
                        browser.this.networkDialog = builder.create();
                        browser.this.networkDialog.requestWindowFeature(1);
                        try {
                            browser.this.networkDialog.getWindow().setGravity(17);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            Dialog dialog = browser.this.networkDialog;
                            if (dialog != null) {
                                dialog.show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_browser);
        this.webView = (WebView) findViewById(R.id.browser);
        PreferenceManager.getDefaultSharedPreferences(this);
        this.loadingDialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.Custom).build();
        String stringExtra = getIntent().getStringExtra("link");
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // File and content URLs may load, but the two settings that follow stop scripts in file
        // pages from reading other file URLs or other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        this.webView.setScrollBarStyle(33554432);
        this.webView.setScrollbarFadingEnabled(false);
        // Set before loadUrl, so the very first page load already shows the spinner and follows
        // the navigation rule.
        this.webView.setWebViewClient(new PageWebClient());
        this.webView.loadUrl(stringExtra);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Paired with unregisterReceiver in onDestroy. Moving one call without the other either
        // leaks the receiver or unregisters one that was never registered, which throws
        // IllegalArgumentException.
        registerReceiver(this.networkReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0 || i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        // Back steps through pages visited in the WebView and finishes the activity only when no
        // history is left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving via Home or a task switch finishes this activity and the activities below it in
        // the task with the same affinity, so the activity does not stay in the background.
        finishAffinity();
    }

    public final boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    public final class PageWebClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            // The isShowing check avoids showing the dialog again when several loads start before
            // one finishes; after showing, its window background is cleared.
            if (!browser.this.loadingDialog.isShowing()) {
                browser.this.loadingDialog.show();
                browser.this.loadingDialog.getWindow().setBackgroundDrawable(null);
            }
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            if (browser.this.loadingDialog.isShowing()) {
                browser.this.loadingDialog.cancel();
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returning true in both branches means the WebView never navigates on its own. With
            // open_other_urls false or absent, link clicks are dropped and the page stays; with it
            // true, the URL is loaded into this same WebView.
            if (!browser.this.getIntent().getBooleanExtra("open_other_urls", false)) {
                return true;
            }
            webView.loadUrl(str);
            return true;
        }
    }
}
