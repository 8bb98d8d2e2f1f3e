/*
 * Continues a pre-capture step after the previous future finishes, ignoring its Void value. It
 * registers with the task's controller a ResultWaiter built from the timeout and a
 * CaptureActions(2) check, then returns that waiter's future, so the chain moves on only when that
 * future completes.
 */
package app.camera;

import java.util.Set;

import async.FutureFunction;
import future.AsyncResult;
import impl.AeState;

public final class ResultMapper implements FutureFunction
{
    public final CapturePipeline.PreCaptureTask source;

    @Override
    public final AsyncResult apply(Object voidObject)
    {
        CapturePipeline.PreCaptureTask task = source;
        Void v = (Void)voidObject;

        long timeout = CapturePipeline.PreCaptureTask.timeoutNanos;

        CaptureController controller = task.controller;
        CaptureActions check = new CaptureActions(2);
        Set<AeState> convergedStates = CapturePipeline.convergedStates;

        CapturePipeline.ResultWaiter waiter = new CapturePipeline.ResultWaiter(timeout, check);
        controller.addMatcher(waiter);
        return waiter.future;
    }

    public ResultMapper(CapturePipeline.PreCaptureTask task)
    {
        source = task;
    }
}
