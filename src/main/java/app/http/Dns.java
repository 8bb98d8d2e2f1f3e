package app.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.jvm.JvmField;

/**
 * A domain name service that resolves IP addresses for host names.
 */
public interface Dns {
    /**
     * Implicitly public static final, so one instance is shared by all users of Dns.
     */
    @JvmField
    Dns system = okhttp3.Dns.SYSTEM::lookup;

    /**
     * Returns the IP addresses of {@code hostname}.
     */
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
