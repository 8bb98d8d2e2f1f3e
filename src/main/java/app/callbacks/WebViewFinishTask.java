/*
 * Wraps finishing the given WebViewActivity as a Runnable, so the close can be scheduled as a
 * task.
 */
package app.callbacks;

import zalrafen.focusiptv.WebViewActivity;

public class WebViewFinishTask implements Runnable {

    public final WebViewActivity activity;

    public WebViewFinishTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
