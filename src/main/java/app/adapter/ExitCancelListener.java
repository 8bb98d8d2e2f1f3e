/*
 * Exit prompt's negative button: cancels the dialog and the app keeps running.
 */
package app.adapter;

import android.content.DialogInterface;

public final class ExitCancelListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.cancel();
   }
}
