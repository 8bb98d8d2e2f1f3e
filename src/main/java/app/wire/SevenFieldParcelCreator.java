/*
 * Android Parcelable.Creator that rebuilds a SevenFieldParcel. It reads field headers up to the
 * end position found at the start, fills five strings and two timestamps by field id, and passes
 * them to the constructor in that order.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;

public final class SevenFieldParcelCreator implements Parcelable.Creator<SevenFieldParcel> {
  @Override
  public final SevenFieldParcel createFromParcel(Parcel parcel) {
    int end = x5.b_2.n(parcel);
    String value1 = null;
    String value2 = null;
    String value3 = null;
    String value4 = null;
    String value5 = null;
    ParcelableTimestamp time = null;
    ParcelableTimestamp spaceTimeDifference = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Casting to char keeps the low 16 bits of the header as the field id; ids 2 to 8 are read
      // and any other id goes to the default branch.
      switch ((char) header) {
        case 2: value1                = x5.b_2.c(parcel, header); break;
        case 3: value2                = x5.b_2.c(parcel, header); break;
        case 4: value3                = x5.b_2.c(parcel, header); break;
        case 5: value4                = x5.b_2.c(parcel, header); break;
        case 6: value5                = x5.b_2.c(parcel, header); break;
        case 7: time                  = x5.b_2.b(parcel, header, ParcelableTimestamp.CREATOR); break;
        case 8: spaceTimeDifference   = x5.b_2.b(parcel, header, ParcelableTimestamp.CREATOR); break;
        default: x5.b_2.m(parcel, header); break;
      }
    }
    x5.b_2.g(parcel, end);
    // Fields absent from the parcel stay null.
    return new SevenFieldParcel(value1, value2, value3, value4, value5, time, spaceTimeDifference);
  }

  @Override
  public final SevenFieldParcel[] newArray(int size) {
    return new SevenFieldParcel[size];
  }
}
