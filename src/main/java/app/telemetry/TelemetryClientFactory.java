/*
 * Creates the connection object for the client telemetry API registered in TelemetryClient: b
 * passes its arguments straight to a new TelemetryServiceClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import v5.j_2;

import w5.r_2;

/**
 * Builds the {@link TelemetryServiceClient} for the client telemetry API.
 */
public final class TelemetryClientFactory extends u5.a_2.a_3 {

    @Override
    public final u5.a_2.e_2 b(Context context, Looper looper,
            w5.c_2 connectionCallbacks, u5.a_2.c_2 apiOptions,
            v5.c_2 connectionFailedListener, j_2 callerSettings) {
        // The options must be an r_2; any other type makes this cast throw ClassCastException.
        final r_2 options = (r_2) apiOptions;
        return new TelemetryServiceClient(
                context, looper, connectionCallbacks, options, connectionFailedListener, callerSettings);
    }

}
