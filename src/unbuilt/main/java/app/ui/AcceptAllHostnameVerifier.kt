/*
 * Hostname verifier that passes every check to HttpsURLConnection's default verifier and returns
 * that result unchanged.
 */
package app.ui

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(s: String, sslSession: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
    }
}
