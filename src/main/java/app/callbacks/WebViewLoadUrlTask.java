/*
 * Runnable that loads the activity's portalUrl into its webView; the URL is read when the task
 * runs, not when it is created.
 */
package app.callbacks;

import zalrafen.focusiptv.WebViewActivity;

public class WebViewLoadUrlTask implements Runnable {

    public final WebViewActivity activity;

    public WebViewLoadUrlTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(activity.portalUrl);
    }
}
