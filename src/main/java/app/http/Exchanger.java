/*
 * Single-method hook that turns an interceptor chain into a response.
 */
package app.http;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public interface Exchanger {
    Response intercept(Interceptor.Chain chain) throws IOException;
}
