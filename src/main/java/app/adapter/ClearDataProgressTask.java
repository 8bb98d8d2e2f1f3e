/*
 * Timer task that moves a progress bar from 1 to 100 by advancing a counter stored on the settings
 * adapter. At 100 it stops the timer, dismisses its dialog, clears the app's user data and ends
 * the process.
 */
package app.adapter;

import android.app.ActivityManager;
import android.app.Dialog;
import android.os.Process;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

public final class ClearDataProgressTask extends TimerTask {
   public final Dialog dialog;
   public final SettingsAdapter owner;
   public final SeekBar progressBar;
   public final Timer timer;

   public ClearDataProgressTask(SettingsAdapter owner, SeekBar progressBar, Timer timer, Dialog dialog) {
      this.owner = owner;
      this.progressBar = progressBar;
      this.timer = timer;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // Post-increment plus one gives the new counter value: from 0 the first run shows 1, and the
      // hundredth shows 100 and triggers the wipe.
      int progress = this.owner.selectedPosition++ + 1;
      this.progressBar.setProgress(progress);
      if (this.owner.selectedPosition == 100) {
         this.timer.cancel();
         this.dialog.dismiss();

         try {
            ((ActivityManager)this.owner.context.getSystemService("activity")).clearApplicationUserData();
            Process.killProcess(Process.myPid());
            System.exit(0);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
