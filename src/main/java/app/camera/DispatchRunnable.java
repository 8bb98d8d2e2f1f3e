/*
 * Follows the same tag dispatch as the other runnables: first holds the receiver, second the
 * argument, and run() picks the call by tag. The branches report capture failures, issue capture
 * requests, forward session and device state, post-process a captured image, set up a preview
 * surface, release an audio track, and notify audio and video listeners. Tags 12 and above reach
 * the decoder-released branch. Where a step must run even when the call before it fails, it sits
 * in a finally block, so counters, gates and flags stay consistent.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.media.AudioTrack;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.m_2$b;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import audio.AudioEventListener;
import audio.AudioOutput;
import camera2.DeviceStateCallbacks;
import capture.CameraLog;
import capture.ImageBundle;
import capture.ProcessingPipeline;
import capture.ResolvedImage;
import concurrent.FutureBridge;
import failure.CaptureError;
import function.ResultConsumer;
import impl.CaptureCallback;
import impl.ImageSource;
import app.camera.control.Camera2Control;
import util.Gate;
import util.PlatformInfo;
import video.VideoEventListener;

// Runs one of several deferred callbacks, chosen by tag.
public final class DispatchRunnable implements Runnable
{
    /**
     * The meaning of both objects is fixed by tag, and a wrong pairing fails with
     * ClassCastException when run() casts them.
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
                ((CaptureCallback)first).onCaptureFailed((CaptureError)second);
                return;

            case 1:
            {
                CameraImpl camera = (CameraImpl)first;
                List requests = (List)second;
                camera.getClass();
                // decrementUseCount sits in finally, so it runs once per task even if
                // issueCaptureRequests throws.
                try
                {
                    camera.issueCaptureRequests(requests);
                }
                finally
                {
                    camera.cameraControl.decrementUseCount();
                }
                return;
            }

            case 2:
            {
                CaptureSessionBase session = (CaptureSessionBase)first;
                ImageSession activeSession = (ImageSession)second;

                // Throws NullPointerException if no state callback was set, before onActive is
                // called.
                Objects.requireNonNull(session.stateCallback);
                session.stateCallback.onActive(activeSession);
                return;
            }

            case 3:
            {
                DeviceStateCallbacks.Forwarder forwarder = (DeviceStateCallbacks.Forwarder)first;
                CameraDevice device = (CameraDevice)second;
                forwarder.callback.onClosed(device);
                return;
            }

            case 4:
            {
                Camera2Control control = (Camera2Control)first;
                FutureBridge.ResultSink completer = (FutureBridge.ResultSink)second;

                control.setCompleter(completer);
                return;
            }

            case 5:
            {
                ProcessingPipeline pipeline = (ProcessingPipeline)first;
                androidx.camera.core.j_2 image = (androidx.camera.core.j_2)second;

                boolean closed;

                // The closed flag is read under the lock, but the processing itself runs outside
                // it, so the lock is not held during the processor call.
                synchronized(pipeline.lock)
                {
                    closed = pipeline.closed;
                }
                if(!closed)
                {
                    Size size = new Size(image.e(), image.a());
                    pipeline.sourceInfo.getClass();

                    // The first tag key and its Integer value become the capture id; an empty tag
                    // set throws NoSuchElementException, and a non-Integer value fails the cast.
                    String tagKey = (String)pipeline.sourceInfo.tags().keys().iterator().next();
                    int captureId = (Integer)pipeline.sourceInfo.tags().get(tagKey);
                    ResolvedImage resolved = new ResolvedImage(image, size, pipeline.sourceInfo);
                    // sourceInfo is cleared once used; if it is already null, the getClass call
                    // above throws NullPointerException before any image is wrapped.
                    pipeline.sourceInfo = null;

                    ImageBundle bundle = new ImageBundle(tagKey, Collections.singletonList(captureId));
                    bundle.add(resolved);
                    // Processor exceptions are logged rather than thrown, so the steps below still
                    // run after a failed post-processing.
                    try
                    {
                        pipeline.processor.process(bundle);
                    }
                    catch(Exception e)
                    {
                        CameraLog.error("CaptureProcessorPipeline", android.support.v4.media.b_2.m("Post processing image failed! ").append(e.getMessage()).toString());
                    }
                }
                // Reached on both the closed path and the processed path, so maybeClose sees the
                // processing flag cleared.
                synchronized(pipeline.lock)
                {
                    pipeline.processing = false;
                }

                pipeline.maybeClose();
                return;
            }

            case 6:
            {
                androidx.camera.core.l_2.d callback = (androidx.camera.core.l_2.d)first;
                androidx.camera.core.q_2 request = (androidx.camera.core.q_2)second;
                androidx.camera.core.l_2.c_2 defaults = androidx.camera.core.l_2.r;
                callback.b(request);
                return;
            }

            case 7:
            {
                m_2$b reader = (m_2$b)first;
                ((ImageSource.Listener)second).onImageAvailable(reader.this$0);
                return;
            }

            case 8:
            {
                ResultConsumer consumer = (ResultConsumer)first;
                Surface surface = (Surface)second;
                consumer.accept(new androidx.camera.core.b_2(3, surface));
                return;
            }

            case 9:
            {
                androidx.camera.view.d implementation = (androidx.camera.view.d)first;
                androidx.camera.core.q_2 request = (androidx.camera.core.q_2)second;

                // Stores the request and its resolution b on the surface callback; when its b()
                // check returns false, the code logs and sets the SurfaceView holder to exactly
                // that width and height.
                androidx.camera.view.d.b_2 surfaceCallback = implementation.f;
                surfaceCallback.a();
                surfaceCallback.j = request;

                Size resolution = request.b;
                surfaceCallback.i = resolution;
                surfaceCallback.l = false;

                if(!surfaceCallback.b())
                {
                    CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                    surfaceCallback.this$0.e.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                }
                return;
            }

            case 10:
            {
                AudioEventListener.Dispatcher dispatcher = (AudioEventListener.Dispatcher)first;
                Exception error = (Exception)second;

                AudioEventListener listener = dispatcher.listener;
                int sdkVersion = PlatformInfo.sdkVersion;
                listener.onSinkError(error);
                return;
            }

            case 11:
            {
                AudioTrack audioTrack = (AudioTrack)first;
                Gate releasedGate = (Gate)second;

                Object releaseLock = AudioOutput.releaseLock;

                try
                {
                    // The gate is opened in finally, so a thread waiting on it is released even if
                    // flush or release throws.
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally
                {
                    releasedGate.open();

                    // pendingReleases and the executor are changed only under releaseLock; with
                    // two releases pending, the first brings the count to 1 and leaves the
                    // executor running, and the second reaches 0, shuts it down and nulls the
                    // field.
                    synchronized(AudioOutput.releaseLock)
                    {
                        // the last pending release shuts the shared executor down
                        if(--AudioOutput.pendingReleases == 0)
                        {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }

            default:
            {
                // Reached for tag 12 and every higher tag.
                VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)first;
                String decoderName = (String)second;

                VideoEventListener listener = dispatcher.listener;
                int sdkVersion = PlatformInfo.sdkVersion;
                listener.onDecoderReleased(decoderName);
                return;
            }
        }
    }
    public DispatchRunnable(int tag, Object first, Object second)
    {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }
}
