/*
 * Holds an immutable pair of strings that writeToParcel emits in SafeParcel layout, first with
 * number 1 and second with number 2. Instances are read back through the static CREATOR.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LabelParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabelParcelable> CREATOR = new LabelCreator();
    public final String first;
    public final String second;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Keep every field write between this call and the closing one, which receives the int
        // produced here.
        int objectHeader = d6.a_2.T(parcel, 20293);
        d6.a_2.P(parcel, 1, this.first);
        d6.a_2.P(parcel, 2, this.second);
        d6.a_2.V(parcel, objectHeader);
    }

    public LabelParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
