/*
 * Counts a capture result as a match when its AF mode equals the stored mode and isResultAfter
 * accepts it against the stored timestamp. On a match it completes the owner's sink and clears it;
 * returning true lets the result listener in CallbackRunnable drop this matcher.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import concurrent.FutureBridge;

// Completes the owner's pending request once a result reports the expected AF mode.
public final class ResultMatcher implements CaptureController.Matcher
{
    public final Owner owner;
    public final int afMode;
    public final long timestamp;

    @Override
    public final boolean matches(TotalCaptureResult img)
    {
        Owner target = owner;

        int mode = afMode;

        long since = timestamp;

        target.getClass();

        // img.get returns an Integer that is unboxed for the comparison, so a result without
        // CONTROL_AF_MODE throws NullPointerException.
        if(img.get(CaptureResult.CONTROL_AF_MODE) == mode && CaptureController.isResultAfter(img, since))
        {
            FutureBridge.ResultSink<Void> completer = target.completer;

            // The sink is nulled after it is completed, so a later match for the same owner does
            // not complete it again.
            if(completer != null)
            {
                completer.complete(null);
                target.completer = null;
            }
            return true;
        }
        return false;
    }

    public ResultMatcher(Owner owner, int afMode, long timestamp)
    {
        this.owner = owner;
        this.afMode = afMode;
        this.timestamp = timestamp;
    }
}
