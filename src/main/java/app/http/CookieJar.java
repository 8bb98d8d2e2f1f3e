package app.http;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import kotlin.jvm.JvmField;

/**
 * Stores cookies of HTTP responses and supplies them to HTTP requests.
 */
public interface CookieJar {

    /**
     * Saves {@code cookies} from an HTTP response.
     */
    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    /**
     * Returns cookies to be included in an HTTP request to {@code url}.
     */
    List<Cookie> loadForRequest(HttpUrl url);

    /**
     * Interface fields are implicitly public static final, so every caller shares this one
     * instance.
     */
    @JvmField
    CookieJar noCookies = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return java.util.Collections.emptyList();
        }
    };
}
