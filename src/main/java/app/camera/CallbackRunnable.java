/*
 * Holds a receiver, an argument and a tag, so that one of many camera, preview, audio and video
 * callbacks can be posted and run later. run() casts both objects to the types the tag implies, so
 * constructor callers must pair them correctly. Tags 6 and 9 have no case of their own, so they
 * fall into the default video-disabled branch, as do tags above 12. Some branches change shared
 * state under that state's own lock, such as the session repository or the decoder stats, before
 * they notify a callback.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Size;

import androidx.camera.view.PreviewView;

import java.util.HashSet;
import java.util.Objects;

import audio.AudioEventListener;
import camera2.CameraManagerWrapper;
import camera2.SessionStateCallbacks;
import capture.CameraLog;
import decoder.DecoderStats;
import impl.CaptureCallback;
import impl.ManagedSurface;
import preview.SurfaceReleaseListener;
import processing.Pipeline;
import util.PlatformInfo;
import video.VideoEventListener;

// Runs one of several deferred callbacks, chosen by tag.
public final class CallbackRunnable implements Runnable
{
    /**
     * The meaning of first and second depends entirely on tag, and neither is checked for null.
     */
    public final Object first;
    public final Object second;
    public final int tag;

    @Override
    public final void run()
    {
        switch(tag)
        {
            case 0:
            {
                CaptureController controller = (CaptureController)first;
                CaptureCallback callback = (CaptureCallback)second;
                CaptureController.Listeners listeners = controller.listeners;
                // The callback is removed from both the callback set and the executor map, so
                // neither keeps a stale entry for it.
                listeners.callbacks.remove(callback);
                listeners.callbackExecutors.remove(callback);
                return;
            }
            case 1:
            {
                CaptureController.ResultListener resultListener = (CaptureController.ResultListener)first;
                TotalCaptureResult result = (TotalCaptureResult)second;
                int flags = CaptureController.ResultListener.flags;
                resultListener.getClass();

                // Matches are collected first and removed after the loop, because removing from
                // the HashSet while iterating it would throw ConcurrentModificationException; a
                // matcher that returns true is never tested against a later result.
                HashSet fulfilled = new HashSet<>();

                for(CaptureController.Matcher matcher : (HashSet<CaptureController.Matcher>)resultListener.matchers)
                {
                    if(matcher.matches(result)) fulfilled.add(matcher);
                }
                if(!fulfilled.isEmpty())
                {
                    resultListener.matchers.removeAll(fulfilled);
                }
                return;
            }
            case 2:
            {
                CaptureSessionBase session = (CaptureSessionBase)first;
                ImageSession closedSession = (ImageSession)second;

                SessionRepository repository = session.repository;

                // Under the repository lock the session leaves both the creating and the closing
                // sets, so the repository no longer lists it by the time finishClose and onClosed
                // run.
                synchronized(repository.lock)
                {
                    repository.creatingSessions.remove(session);
                    repository.closingSessions.remove(session);
                }
                session.finishClose(closedSession);
                // If no state callback was set, this throws NullPointerException before onClosed
                // is reached.
                Objects.requireNonNull(session.stateCallback);
                session.stateCallback.onClosed(closedSession);
                return;
            }
            case 3:
            {
                SessionStateCallbacks.Forwarder forwarder = (SessionStateCallbacks.Forwarder)first;
                CameraCaptureSession captureSession = (CameraCaptureSession)second;
                forwarder.callback.onActive(captureSession);
                return;
            }
            case 4:
            {
                CameraManagerWrapper.AvailabilityHolder holder = (CameraManagerWrapper.AvailabilityHolder)first;
                String cameraId = (String)second;
                holder.callback.onCameraAvailable(cameraId);
                return;
            }
            case 5:
                ((androidx.camera.core.q_2.e_2)first).a((androidx.camera.core.q_2.d)second);
                return;
            case 7:
            {
                Pipeline pipeline = (Pipeline)first;
                androidx.camera.core.j_2 image = (androidx.camera.core.j_2)second;
                Objects.requireNonNull(pipeline.output());
                Objects.requireNonNull(image);
                return;
            }
            case 8:
            {
                ManagedSurface surface = (ManagedSurface)first;
                String stackTrace = (String)second;

                Size defaultSize = ManagedSurface.defaultSize;
                surface.getClass();

                try
                {
                    // Blocks until termination completes, then decrements the active count and
                    // logs the new count together with the total.
                    surface.terminationFuture.get();
                    surface.printState("Surface terminated", ManagedSurface.activeCount.decrementAndGet(), ManagedSurface.totalCount.get());
                }
                catch(Exception cause)
                {
                    // Any failure from the future, interruption included, logs the stack trace
                    // string passed in as second and is rethrown as IllegalArgumentException, with
                    // the closed flag and use count read under the surface lock.
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);

                    synchronized(surface.lock)
                    {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), cause);
                    }
                }
                return;
            }
            case 10:
            {
                androidx.camera.view.f_2 implementation = (androidx.camera.view.f_2)first;
                androidx.camera.core.q_2 request = (androidx.camera.core.q_2)second;
                androidx.camera.core.q_2 current = implementation.h;

                // h and g are cleared only when h is the very request passed in, compared by
                // reference; otherwise both keep their values.
                if((current != null) && (current == request))
                {
                    implementation.h = null;
                    implementation.g = null;
                }

                androidx.camera.view.c_2.a_2 releaseListener = implementation.l;

                // The release listener is called once and then nulled, so running this again does
                // not notify it a second time.
                if(releaseListener != null)
                {
                    ((SurfaceReleaseListener)releaseListener).onSurfaceReleased();
                    implementation.l = null;
                }
                return;
            }
            case 11:
            {
                PreviewView.d listener = (PreviewView.d)first;
                SurfaceTexture texture = (SurfaceTexture)second;
                texture.getTimestamp();
                listener.a();
                return;
            }
            case 12:
            {
                AudioEventListener.Dispatcher dispatcher = (AudioEventListener.Dispatcher)first;
                DecoderStats stats = (DecoderStats)second;

                AudioEventListener listener = dispatcher.listener;
                int sdkVersion = PlatformInfo.sdkVersion;
                listener.onEnabled(stats);
                return;
            }
            default:
            {
                VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)first;
                DecoderStats stats = (DecoderStats)second;

                // The empty synchronized block waits for any thread holding the stats monitor and
                // sets a happens-before edge, so writes made under that lock are visible when the
                // listener reads the stats.
                synchronized(stats)
                {
                }

                VideoEventListener listener = dispatcher.listener;
                int sdkVersion = PlatformInfo.sdkVersion;
                listener.onDisabled(stats);
            }
        }
    }

    public CallbackRunnable(int tag, Object first, Object second)
    {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }
}
