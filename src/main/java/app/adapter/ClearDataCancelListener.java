/*
 * Negative button of the clear-data prompt; cancelling the dialog leaves app data untouched.
 */
package app.adapter;

import android.content.DialogInterface;

public final class ClearDataCancelListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.cancel();
   }
}
