/*
 * Carries a count and an enabled flag through a Parcel using SafeParcel helpers. equals compares
 * count directly and enabled through w5.m_2.a, and hashCode mixes both values.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.Arrays;

public final class ToggleParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ToggleParcelable> CREATOR = new ToggleCreator();
    public boolean enabled;
    public int count;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The int from this call goes to the closing call. count is written under 2 and enabled
        // under 3, between the two calls.
        int objectHeader = d6.a_2.T(parcel, 20293);
        d6.a_2.M(parcel, 2, this.count);
        d6.a_2.J(parcel, 3, this.enabled);
        d6.a_2.V(parcel, objectHeader);
    }

    /**
     * Leaves count at 0 and enabled at false.
     */
    public ToggleParcelable() {
    }

    public ToggleParcelable(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ToggleParcelable)) {
            return false;
        }
        ToggleParcelable toggleParcelable = (ToggleParcelable) obj;
        return this.count == toggleParcelable.count && w5.m_2.a(Boolean.valueOf(this.enabled), Boolean.valueOf(toggleParcelable.enabled));
    }

    @Override
    public final int hashCode() {
        // For count 0 and enabled false, the result is 31 * (31 * 1 + 0) + 1237 = 2198, since
        // Boolean.FALSE hashes to 1237.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.count), Boolean.valueOf(this.enabled)});
    }
}
