/*
 * Rebuilds a RemoteConfig from a SafeParcel-formatted Parcel. validateObjectHeader gives the end
 * position, and the loop reads fields 2 to 8 until it reaches that position: a Summary, two
 * strings, three typed arrays and a string array. ensureAtEnd then checks that the data ended
 * exactly there.
 */
package app.wire;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ComposeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each field starts as null, so any field that is missing from the parcel reaches the
        // RemoteConfig constructor as null.
        Summary summary = null;
        String firstText = null;
        String secondText = null;
        Tag[] tagArr = null;
        Variant[] variantArr = null;
        String[] strArr = null;
        Extra[] extraArr = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. For
            // example, a header of 0x00080005 selects case 5. Each reader still gets the full
            // header so it can find the field's size.
            switch ((char) readHeader) {
                case 2:
                    summary = SafeParcelReader.createParcelable(parcel, readHeader, Summary.CREATOR);
                    break;
                case 3:
                    firstText = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    secondText = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    tagArr = SafeParcelReader.createTypedArray(parcel, readHeader, Tag.CREATOR);
                    break;
                case 6:
                    variantArr = SafeParcelReader.createTypedArray(parcel, readHeader, Variant.CREATOR);
                    break;
                case 7:
                    strArr = SafeParcelReader.createStringArray(parcel, readHeader);
                    break;
                case 8:
                    extraArr = SafeParcelReader.createTypedArray(parcel, readHeader, Extra.CREATOR);
                    break;
                default:
                    // Unrecognized ids are skipped, so extra fields do not stop parsing. If an id
                    // repeats, the later value overwrites the earlier one.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new RemoteConfig(summary, firstText, secondText, tagArr, variantArr, strArr, extraArr);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RemoteConfig[size];
    }
}
