/*
 * Describes how to bind to the Google Play services client telemetry service. The overrides supply
 * the bind action, the interface descriptor and an extras bundle carrying the API name from the
 * r_2 options. They also convert the returned binder into a ClientTelemetryService.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import v5.j_2;

import w5.f_2;
import w5.r_2;

/**
 * A client that connects to the client telemetry service.
 */
public final class TelemetryServiceClient extends f_2 {

    public final r_2 options;

    /**
     * Constructs a {@link TelemetryServiceClient}.
     */
    public TelemetryServiceClient(Context context, Looper looper,
            w5.c_2 connectionCallbacks, r_2 options,
            v5.c_2 connectionFailedListener, j_2 callerSettings) {
        super(context, looper, 270, connectionCallbacks,
                connectionFailedListener, callerSettings);
        this.options = options;
    }

    @Override
    public final Bundle s() {
        final Bundle extras = new Bundle();
        final String api = options.b;
        // A null API name leaves the extras bundle empty rather than storing a null string.
        if (api != null)
            extras.putString("api", api);
        return extras;
    }

    @Override
    public final int i() {
        return 203400000;
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface n(IBinder binder) {
        // A null binder yields null instead of a wrapper.
        if (binder == null) {
            return null;
        }
        // reuse the local implementation when the binder lives in this process
        IInterface localInterface = binder.queryLocalInterface(
                "com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Otherwise the binder belongs to another process and is wrapped in a new
        // ClientTelemetryService built on it.
        return (localInterface instanceof ClientTelemetryService)
                ? (ClientTelemetryService) localInterface
                : new ClientTelemetryService(binder);
    }

    @Override
    public final t5.c_2[] q() {
        return g6.f_2.b;
    }

    @Override
    public final boolean x() {
        return true;
    }

}
