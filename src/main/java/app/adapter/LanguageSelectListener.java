/*
 * Stores the tapped language row in a shared one-element array that the OK button's handler reads
 * later.
 */
package app.adapter;

import android.content.DialogInterface;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
   public final int[] selection;

   public LanguageSelectListener(int[] selection) {
      this.selection = selection;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.selection[0] = which;
   }
}
