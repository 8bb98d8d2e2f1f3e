/*
 * Verifies HTTPS hostnames by handing each check to the HttpsURLConnection default verifier,
 * captured once when the class loads, and returning its answer unchanged.
 */
package app.callbacks;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class LenientHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String str, SSLSession session) {
        return PLATFORM_VERIFIER.verify(str, session);
    }
}
