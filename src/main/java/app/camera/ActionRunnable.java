/*
 * Wraps one target object and an integer tag so that a call can be queued as a Runnable and made
 * later. run() casts the target to the type its tag implies, so whoever builds the instance must
 * pair them correctly, or run fails with ClassCastException. Tags 0 to 7 each have their own
 * branch, and every other tag continues loading through the source callback. Some branches also
 * read or change shared state on the target: the owning camera's state, a listener list, and a
 * flush counter held under the callback's lock.
 */
package app.camera;

import analytics.PlaybackEventCollector;
import analytics.PlaybackListener;
import camera2.ApiCompat;
import camera2.CameraManagerWrapper;
import codec.CodecCallback;
import future.AsyncResult;
import futures.TaskGroup;
import impl.CameraRegistry;
import impl.CaptureCallback;
import source.LoadableSource;
import source.MediaPart;

// Runs one of several deferred actions on a single target, chosen by tag.
public final class ActionRunnable implements Runnable
{
    /**
     * No branch checks for null, so a null target throws NullPointerException whatever the tag.
     */
    public final Object target;
    public final int tag;

    @Override
    public final void run()
    {
        switch(tag)
        {
            case 0:
                ((CaptureCallback)target).onCaptureCancelled();
                return;
            case 1:
                ApiCompat.onAccessPrioritiesChanged(((CameraManagerWrapper.AvailabilityHolder)target).callback);
                return;
            case 2:
                ((androidx.camera.core.n_2)target).b();
                return;
            case 3:
            {
                CameraImpl.AvailabilityListener listener = (CameraImpl.AvailabilityListener)(CameraRegistry.OpenListener)target;

                // The camera is reopened only when the outer state equals 2, and tryOpenCamera is
                // passed false; in any other state the task does nothing.
                if(listener.outer.state == 2) listener.outer.tryOpenCamera(false);
                return;
            }
            case 4:
                ((AsyncResult)target).cancel(true);
                return;
            case 5:
                ((TaskGroup)target).complete();
                return;
            case 6:
            {
                PlaybackEventCollector collector = (PlaybackEventCollector)target;

                PlaybackListener.EventInfo eventInfo = collector.currentEventInfo();
                // Event 1028 goes out with the current event info before the listener list is
                // released, since after release there would be no listeners left to receive it.
                collector.sendEvent(eventInfo, 1028, new ListenerCall(5, eventInfo));

                collector.listeners.release();
                return;
            }
            case 7:
            {
                CodecCallback callback = (CodecCallback)target;

                // The shutdown flag is read and the counter decremented under the callback's own
                // lock, so this step and other holders of that lock see the same count.
                synchronized(callback.lock)
                {
                    if(!callback.shutDown)
                    {
                        // For example, a count of 1 drops to 0 and triggers flush, a count of 2
                        // drops to 1 and waits, and a count of 0 drops to -1, which stores an
                        // IllegalStateException rather than throwing it.
                        long remaining = callback.pendingFlushCount -= 1L;

                        if(remaining <= 0L)
                        {
                            if(remaining < 0L)
                            {
                                IllegalStateException e = new IllegalStateException();

                                // This is the same monitor already held, and Java monitors are
                                // reentrant, so the inner block cannot deadlock.
                                synchronized(callback.lock)
                                {
                                    callback.pendingException = e;
                                }
                            }
                            else
                            {
                                callback.flush();
                            }
                        }
                    }
                    return;
                }
            }

            // Every tag outside 0 to 7 ends here.
            default:
                ((MediaPart.Callback)(LoadableSource.Callback)target).onContinueLoading();
                return;
        }
    }
    public ActionRunnable(int tag, Object target)
    {
        this.tag = tag;
        this.target = target;
    }
}
