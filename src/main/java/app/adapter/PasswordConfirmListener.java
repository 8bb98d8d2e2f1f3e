/*
 * Second step of the parental-password dialog: once the new PIN is fully entered, this step hides
 * itself and reveals and focuses the confirmation field. The entered text is not kept here; the
 * confirmation handler reads it back from the second field.
 */
package app.adapter;

import android.widget.TextView;

import com.poovam.pinedittextfield.PinField;
import com.poovam.pinedittextfield.SquarePinField;

public final class PasswordConfirmListener implements PinField.OnTextCompleteListener {
   public final TextView secondTitle;
   public final SquarePinField secondField;
   public final TextView thirdTitle;
   public final SquarePinField thirdField;

   public PasswordConfirmListener(TextView secondTitle, SquarePinField secondField, TextView thirdTitle, SquarePinField thirdField) {
      this.secondTitle = secondTitle;
      this.secondField = secondField;
      this.thirdTitle = thirdTitle;
      this.thirdField = thirdField;
   }

   @Override
   public final boolean onTextComplete(String text) {
      this.secondTitle.setVisibility(8);
      this.secondField.setVisibility(8);
      this.thirdTitle.setVisibility(0);
      this.thirdField.setVisibility(0);
      this.thirdField.requestFocus();
      return false;
   }
}
