/*
 * When its dialog is dismissed, logs the call, cancels the TimerTask passed in as a
 * ClearDataProgressTask and then its Timer, and calls dismiss on the dialog.
 */
package app.adapter;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerDismissListener implements DialogInterface.OnDismissListener {
    public final TimerTask task;
    public final Timer timer;

    public TimerDismissListener(ClearDataProgressTask clearDataProgressTask, Timer timer) {
        this.task = clearDataProgressTask;
        this.timer = timer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("DISMISS", "onDismiss: call");
        this.task.cancel();
        this.timer.cancel();
        dialogInterface.dismiss();
    }
}
