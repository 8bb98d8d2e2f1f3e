/*
 * Holds two final strings and writes them into a Parcel in SafeParcel form, first under number 1
 * and second under number 2. CREATOR rebuilds instances.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class KeyValueParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<KeyValueParcelable> CREATOR = new KeyValueCreator();
    public final String first;
    public final String second;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The int returned here is passed to the closing call, so both field writes must stay
        // between the two calls.
        int objectHeader = d6.a_2.T(parcel, 20293);
        d6.a_2.P(parcel, 1, this.first);
        d6.a_2.P(parcel, 2, this.second);
        d6.a_2.V(parcel, objectHeader);
    }

    public KeyValueParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
