package app.http;

import java.util.List;

import defaults.Companion;

import kotlin.jvm.JvmField;

/**
 * Stores cookies of HTTP responses and supplies them to HTTP requests.
 */
public interface CookieJar {

    /**
     * Saves {@code cookies} from an HTTP response.
     */
    void saveFromResponse(Url url, List<Cookie> cookies);

    /**
     * Returns cookies to be included in an HTTP request to {@code url}.
     */
    List<Cookie> loadForRequest(Url url);

    /**
     * Interface fields are implicitly public static final, so every caller shares this one
     * instance.
     */
    @JvmField
    Companion noCookies = new Companion();
}
