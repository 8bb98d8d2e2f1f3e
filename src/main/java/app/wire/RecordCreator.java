/*
 * Rebuilds a DeviceProfile from a SafeParcel-formatted Parcel. validateObjectHeader yields the end
 * position, and the loop reads one header per field and dispatches on its id. ensureAtEnd confirms
 * that the data stopped exactly at that end. Fields 2 to 15 are all strings, and each lands in the
 * variable with the same number.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // All fourteen start as null, so a field absent from the parcel reaches the constructor as
        // null.
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        String field15 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The char cast keeps the header's low 16 bits, the field id. For example, a header of
            // 0x00080003 selects case 3.
            switch ((char) readHeader) {
                case 2:
                    // If a field id appears twice, the later value overwrites the earlier one.
                    field2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    field11 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                // '\f' and '\r' are the char values 12 and 13, so these two cases handle fields 12
                // and 13.
                case '\f':
                    field12 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case '\r':
                    field13 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 14:
                    field14 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 15:
                    field15 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped by their declared size, so a parcel that carries
                    // extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments are passed in field order, 2 through 15.
        return new DeviceProfile(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DeviceProfile[size];
    }
}
