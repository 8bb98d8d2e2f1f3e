package app.telemetry;

import android.content.Context;

import g6.f_2;

import p6.w_2;

import v5.m_2;

import w5.q_2;
import w5.r_2;

import app.camera2.CompositeCallback;

/**
 * A client that sends requests to the client telemetry service.
 */
public final class TelemetryClient extends u5.c_2 {

    /**
     * Built once in the static block under the name "ClientTelemetry.API", with
     * TelemetryClientFactory creating the service client for each connection.
     */
    public static final u5.a_2 telemetryApi;

    public TelemetryClient(Context context, r_2 options) {
        super(context, telemetryApi, options, u5.c_2.a_2.b);
    }

    /**
     * Sends the given client telemetry {@link q_2} through this {@link TelemetryClient}.
     *
     * @param request The telemetry data to send.
     *
     * @return The task with the response to the request.
     */
    public final w_2 sendRequest(q_2 request) {
        final m_2.a_2 builder = new m_2.a_2<>();
        builder.c = new t5.c_2[]{ f_2.a };
        builder.b = false;
        // CompositeCallback holds the request, so the request is bound into the call here rather
        // than passed to b.
        builder.a = new CompositeCallback(request);
        // Submits the built call with code 2; the returned task completes with the service's
        // response.
        return b(2, builder.a());
    }

    static {
        u5.a_2.f_2 apiKey = new u5.a_2.f_2<>();
        TelemetryClientFactory factory = new TelemetryClientFactory();
        telemetryApi = new u5.a_2<>("ClientTelemetry.API", factory, apiKey);
    }

}
