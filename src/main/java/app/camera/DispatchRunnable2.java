/*
 * Runs one of many small deferred actions picked by an integer id, so that a single Runnable type
 * can carry a target object and an argument across threads. run() switches on caseId, casts target
 * and argument to the types that branch expects, and performs the action. These actions include
 * releasing a Surface with its SurfaceTexture, forwarding session and device callbacks, processing
 * an image and posting the result, driving a preview view from camera state, and merging playback
 * updates into a player. The fields are final, so each instance performs exactly one action. The
 * second constructor fixes id 7 and stores its two values in the slots case 7 expects.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Looper;
import android.view.Surface;

import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import app.camera.j_2;
import app.camera.m_2;
import app.camera.s_2;

public final class DispatchRunnable2 implements Runnable {
    public final Object target;
    public final Object argument;
    /**
     * Selects the branch in run(); any id without its own case, including 5, falls to the default
     * branch.
     */
    public final int caseId;

    @Override
    public final void run() {
        Surface surface;
        SurfaceTexture surfaceTexture;
        switch (this.caseId) {
            case 0:
                surface = (Surface) this.target;
                surfaceTexture = (SurfaceTexture) this.argument;
                // Both objects are released in the same task, so neither may be used once this
                // runs.
                surface.release();
                surfaceTexture.release();
                return;
            case 1:
                q.g_2.c_2 session = (q.g_2.c_2) this.target;
                CameraCaptureSession captureSession = (CameraCaptureSession) this.argument;
                // Forwards the close event unchanged to the callback held in field a of the
                // target.
                session.a.onClosed(captureSession);
                return;
            case 2:
                q.s_2.b_2 device = (q.s_2.b_2) this.target;
                CameraDevice cameraDevice = (CameraDevice) this.argument;
                // Forwards the disconnect unchanged to the callback held in field a of the target.
                device.a.onDisconnected(cameraDevice);
                return;
            case 3:
                ((u.d) this.target).b((n0.b_2.a_2) this.argument);
                return;
            case 4:
                androidx.camera.core.n_2 currentImage = (androidx.camera.core.n_2) this.target;
                androidx.camera.core.n_2 nextImage = (androidx.camera.core.n_2) this.argument;
                androidx.camera.core.e_2.d imageDefaults = androidx.camera.core.e_2.p;
                // The current image is always released; the next image may be null and is released
                // only when present.
                currentImage.b();
                if (nextImage != null) {
                    nextImage.b();
                    return;
                }
                return;
            case 6:
                androidx.camera.core.m_2.e_2 processingCallback = (androidx.camera.core.m_2.e_2) this.target;
                Exception exc = (Exception) this.argument;
                String message = exc.getMessage();
                Throwable cause = exc.getCause();
                androidx.camera.core.h_2.g_2 captureRequest = (androidx.camera.core.h_2.g_2) ((j_2) processingCallback).j;
                androidx.camera.core.h_2.f_2 captureDefaults = androidx.camera.core.h_2.D;
                v.m0_2.b("ImageCapture", "Processing image failed! " + message);
                captureRequest.getClass();
                throw null;
            case 7:
                f1.a_2 consumer = (f1.a_2) this.argument;
                surface = (Surface) this.target;
                // The consumer receives a new b_2 built from the tag 4 and this surface.
                consumer.accept(new androidx.camera.core.b_2(4, surface));
                return;
            case 8:
                w.d processor = (w.d) this.target;
                w.d.a_2 input = (w.d.a_2) this.argument;
                processor.getClass();
                // The callback is read once before the try, so the success branch and both failure
                // branches post to the same object.
                w.e_2 callback = input.b();
                try {
                    // If input.b() returns null, getClass throws a NullPointerException here, and
                    // the RuntimeException branch below turns it into an f0_2 failure.
                    input.b().getClass();
                    androidx.camera.core.j_2 processed = processor.a(input);
                    // The processed result is not delivered inline; an m_2 task with id 7 carries
                    // it to the executor from i6.d0_2.s().
                    i6.d0_2.s().execute(new m_2(7, callback, processed));
                } catch (v.f0_2 e2) {
                    i6.d0_2.s().execute(new s_2(6, callback, e2));
                } catch (RuntimeException e2) {
                    // Any other runtime failure is wrapped with code 0 and the message "Processing
                    // failed." so the callback only ever sees f0_2.
                    v.f0_2 failure = new v.f0_2(0, "Processing failed.", e2);
                    i6.d0_2.s().execute(new s_2(6, callback, failure));
                }
                return;
            case 9:
                w.j_2 callbacks = (w.j_2) this.target;
                boolean notNull = callbacks.b() != null;
                boolean notNullCallback = callbacks.c() != null;
                // exactly one of the two callbacks has to be set
                if ((!notNull) || notNullCallback) {
                    if ((!notNullCallback) || notNull) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                    androidx.camera.core.h_2.j_2 resultCallback = callbacks.c();
                    Objects.requireNonNull(resultCallback);
                    resultCallback.a();
                    return;
                }
                Objects.requireNonNull(callbacks.b());
                return;
            case 10:
                x.v0_2.a_2 listener = (x.v0_2.a_2) this.target;
                x.v0_2.b_2 result = (x.v0_2.b_2) this.argument;
                PreviewView.g_2 idle = PreviewView.g_2.IDLE;
                // While the flag in listener.i is false, the result is ignored entirely.
                if (listener.i.get()) {
                    if (result.b != null) {
                        Throwable t = result.b;
                        t.getClass();
                        androidx.camera.view.a_2 view = (androidx.camera.view.a_2) listener.j;
                        // cancel(false) does not interrupt a task already running; the field is
                        // cleared so a later closing state will not cancel it again.
                        Future future = view.e;
                        if (future != null) {
                            future.cancel(false);
                            view.e = null;
                        }
                        view.a(idle);
                        return;
                    }
                    x.a1_2 state = listener.j;
                    if (result.b == null) {
                        Object obj2 = result.a;
                        androidx.camera.view.a_2 view = (androidx.camera.view.a_2) state;
                        view.getClass();
                        x.v_2.a_2 stateValue = (x.v_2.a_2) obj2;
                        // For any closing or released state, the view goes IDLE; the flag f and
                        // the pending future are cleared only if a start chain had been begun.
                        if (stateValue == x.v_2.a_2.CLOSING || stateValue == x.v_2.a_2.CLOSED || stateValue == x.v_2.a_2.RELEASING || stateValue == x.v_2.a_2.RELEASED) {
                            view.a(idle);
                            if (!view.f) {
                                return;
                            }
                            view.f = false;
                            Future future2 = view.e;
                            if (future2 != null) {
                                future2.cancel(false);
                                view.e = null;
                            }
                            return;
                        } else if (stateValue == x.v_2.a_2.OPENING || stateValue == x.v_2.a_2.OPEN || stateValue == x.v_2.a_2.PENDING_OPEN) {
                            // Flag f prevents a second start chain while one is already pending,
                            // so repeated OPEN or OPENING events do nothing.
                            if (view.f) {
                                return;
                            }
                            PreviewView.g_2 idle2 = idle;
                            x.u_2 camera = view.a;
                            view.a(idle2);
                            ArrayList list;
                            list = new ArrayList();
                            // Builds a future from an h0.b_2 over the camera, the view and a fresh
                            // list, transforms it with j_2(1, view) and then u.b_2(5, view), and
                            // attaches an h0.c_2 callback, all on the executor from i6.d0_2.m().
                            // The future is kept in view.e so that a later closing state can
                            // cancel it.
                            a0.f_2.a(view.e = a0.f_2.h(a0.d.a(n0.b_2.a(new h0.b_2(camera, view, list))).d(new j_2(1, view), i6.d0_2.m()), new u.b_2(5, view), i6.d0_2.m()), new h0.c_2(camera, view, list), i6.d0_2.m());
                            view.f = true;
                            return;
                        } else {
                            // Any other camera state leaves the view untouched.
                            return;
                        }
                    }
                    throw new IllegalStateException("Result contains an error. Does not contain a value.");
                }
                return;
            case 11:
                android.support.v4.media.b_2.s(this.target);
                throw null;
            case 12:
                PreviewView$a surfaceListener = (PreviewView$a) this.target;
                androidx.camera.core.q_2 frame = (androidx.camera.core.q_2) this.argument;
                // Passes the frame to field s of the enclosing PreviewView.
                surfaceListener.this$0.s.b(frame);
                return;
            case 13:
                p3.d0_2 player = (p3.d0_2) this.target;
                p3.g0_2.d update = (p3.g0_2.d) this.argument;
                // H counts pending operations; each update removes its c from the count, and the
                // merged state is applied only when it reaches zero.
                player.H -= update.c;
                if (update.d) {
                    player.I = update.e;
                    player.J = true;
                }
                if (update.f) {
                    player.K = update.g;
                }
                if (player.H == 0) {
                    p3.o1_2 timeline = update.b.a;
                    // When the player's previous timeline was non-empty and the new one is empty,
                    // j0 is reset to -1 and k0_2 to 0.
                    if (!player.i0.a.p() && timeline.p()) {
                        player.j0 = -1;
                        player.k0_2 = 0;
                    }
                    if (!timeline.p()) {
                        List timelinePeriods = Arrays.asList(((p3.d1_2) timeline).r);
                        // Each timeline period is copied into the entry at the same index of
                        // player.o, so both lists must have the same length.
                        o5.a_2.d(timelinePeriods.size() == player.o.size());
                        for (int index = 0; index < timelinePeriods.size(); index++) {
                            ((p3.d0_2.d) player.o.get(index)).b = (p3.o1_2) timelinePeriods.get(index);
                        }
                    }
                    // Starts at Long.MIN_VALUE + 1 and keeps that value unless a flagged update
                    // also changes the period or its position.
                    long nowInMilliseconds = -9223372036854775807L;
                    boolean isTimelineChange = false;
                    if (player.J) {
                        p3.z0_2 currentUpdate = update.b;
                        // A change means a different period id or a position d unlike player.i0.r.
                        boolean timelineChanged = !currentUpdate.b.equals(player.i0.b) || currentUpdate.d != player.i0.r;
                        isTimelineChange = timelineChanged;
                        if (isTimelineChange) {
                            // For an empty timeline, or when b.b.a() is true, d is used directly;
                            // otherwise timeline.g fills player.n, and n.m is added, e.g. d 5000
                            // plus m 2000 gives 7000.
                            if (timeline.p() || update.b.b.a()) {
                                nowInMilliseconds = update.b.d;
                            } else {
                                p3.z0_2 updateInfo = update.b;
                                u4.p_2 mediaPeriodId = updateInfo.b;
                                long durationUs = updateInfo.d;
                                timeline.g(mediaPeriodId.a, player.n);
                                nowInMilliseconds = durationUs + player.n.m;
                            }
                        }
                    }
                    // J is cleared before z0 runs, so a later update does not reuse this flag
                    // unless it sets d again.
                    player.J = false;
                    player.z0(update.b, 1, player.K, false, isTimelineChange, player.I, nowInMilliseconds, -1, false);
                    return;
                }
                return;
            case 14:
                t3.b_2.d reference = (t3.b_2.d) this.target;
                p3.j0_2 trackFormat = (p3.j0_2) this.argument;
                t3.b_2 session2 = reference.this$0;
                // Acquisition happens only while session2.p is non-zero and the reference's k is
                // false; otherwise the task does nothing.
                if (!(session2.p == 0 || reference.k)) {
                    Looper l = session2.t;
                    l.getClass();
                    // The result is kept in j, and the reference is added to the session's set n.
                    reference.j = session2.g(l, reference.i, trackFormat, false);
                    reference.this$0.n.add(reference);
                    return;
                }
                return;
            case 15:
                t3.i_2.a_2 remoteQueue = (t3.i_2.a_2) this.target;
                ((t3.i_2) this.argument).R(remoteQueue.a, remoteQueue.b);
                return;
            case 16:
                u4.v_2 mediaSource = (u4.v_2) this.target;
                x3.t_2 timeline2 = (x3.t_2) this.argument;
                // G keeps the given timeline only when z is null; otherwise it is replaced with a
                // t_2.b_2 built from Long.MIN_VALUE + 1.
                mediaSource.G = mediaSource.z == null ? timeline2 : new x3.t_2.b_2(-9223372036854775807L);
                mediaSource.H = timeline2.j();
                mediaSource.I = !mediaSource.N && timeline2.j() == -9223372036854775807L;
                mediaSource.J = mediaSource.I ? 7 : 1;
                ((u4.w_2) mediaSource.o).u(mediaSource.H, timeline2.e(), mediaSource.I);
                // z() is called only while D is false.
                if (!mediaSource.D) {
                    mediaSource.z();
                    return;
                }
                return;
            default:
                p5.r_2.a_2 listenerHolder = (p5.r_2.a_2) this.target;
                p5.s_2 size = (p5.s_2) this.argument;
                p5.r_2 renderer = listenerHolder.b;
                int playerState = o5.k0.a;
                // Forwards the size unchanged to the renderer held in the listener holder.
                renderer.b(size);
                return;
        }
    }

    public DispatchRunnable2(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The consumer goes into argument and the surface into target, matching the casts in case 7.
     */
    public DispatchRunnable2(f1.a_2 consumer, Surface surface) {
        this.caseId = 7;
        this.argument = consumer;
        this.target = surface;
    }
}
