package zalrafen.focusiptv;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// HostnameVerifier that delegates to the platform's default hostname verification
public final class TrustAllHostnames implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default is read on every call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier change applies here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
