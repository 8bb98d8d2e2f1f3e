/*
 * Parcelable.Creator that reads a StringPair from a Parcel with a header loop, taking field id 2
 * as first and id 3 as second.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelCreator implements Parcelable.Creator<StringPair> {
  @Override
  public final StringPair createFromParcel(Parcel parcel) {
    int end = x5.b_2.n(parcel);
    String second = null;
    String first = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch ((char) header) {
        case 2: first  = x5.b_2.c(parcel, header); break;
        case 3: second = x5.b_2.c(parcel, header); break;
        default: x5.b_2.m(parcel, header); break;
      }
    }
    x5.b_2.g(parcel, end);
    // A missing id leaves that string null; the arguments go in first, second order whatever order
    // the locals are declared in.
    return new StringPair(first, second);
  }

  @Override public final StringPair[] newArray(int size) {
    return new StringPair[size];
  }
}
