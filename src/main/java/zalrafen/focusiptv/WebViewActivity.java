package zalrafen.focusiptv;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.WebViewFinishTask;
import app.callbacks.WebViewLoadUrlTask;

/**
 * Stalker login fallback: opens the portal's web page the way a set-top box does (its MAC in the
 * cookie, the credentials for an HTTP login) and, once the page has loaded, returns to the caller
 * (MainPage request 111), which retries the handshake.
 */
public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public String portalUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        portalUrl = getIntent().getStringExtra("portalUrl");
        String user = getIntent().getStringExtra("user");
        String mac = getIntent().getStringExtra("mac");
        String pass = getIntent().getStringExtra("pass");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setCookie(portalUrl, "mac=" + mac);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                handler.proceed(user, pass);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setResult(RESULT_OK);
                webView.post(new WebViewFinishTask(WebViewActivity.this));
            }
        });
        webView.post(new WebViewLoadUrlTask(this));
    }
}
