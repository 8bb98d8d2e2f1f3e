/*
 * Delivers an enqueued call's outcome: either an IOException or a response.
 */
package app.http;

import java.io.IOException;

import okhttp3.Response;

public interface Callback {
    void onFailure(IOException e);

    void onResponse(Response response) throws IOException;
}
