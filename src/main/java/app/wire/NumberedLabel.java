/*
 * Immutable pair of an int and a String that Android can carry in a Parcel; CREATOR is the factory
 * the platform uses to rebuild it.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;

public final class NumberedLabel extends x5.a_2 {
  public static final Parcelable.Creator<NumberedLabel> CREATOR = new NumberedLabelCreator();

  public final int    number;
  public final String label;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The position returned here is passed to the final call, so those two calls bracket the field
    // writes.
    int headerPosition = d6.a_2.T(parcel, 20293);
    d6.a_2.M(parcel, 1, number);
    d6.a_2.P(parcel, 2, label);
    d6.a_2.V(parcel, headerPosition);
  }

  public NumberedLabel(int number, String label) {
    this.number = number;
    this.label  = label;
  }
}
