/*
 * Rebuilds a ModelInfo from a SafeParcel-formatted Parcel. Fields 2 and 3 are read as strings and
 * field 4 as an int, up to the end position from validateObjectHeader, and then ensureAtEnd checks
 * that the end was reached exactly.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModelInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        int number = 0;
        String secondText = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            char fieldId = (char) readHeader;
            if (fieldId == 2) {
                firstText = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId == 3) {
                secondText = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                number = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // A missing field keeps its default: null for the strings and 0 for number. The
        // constructor takes number first, not in field-id order.
        return new ModelInfo(number, firstText, secondText);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ModelInfo[size];
    }
}
