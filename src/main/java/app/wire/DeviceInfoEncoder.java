/*
 * Provides a singleton i8.d implementation for DeviceInfo values. Loading the class builds
 * FieldAnnotation pairings for three tags, and a casts its inputs to DeviceInfo and i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class DeviceInfoEncoder implements i8.d {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();

    // Field properties for tags 1 to 3.
    static {
        // Every builder takes its tag before build(). The next builder is the result of b_2.r
        // applied to the preceding step, which keeps tags 1, 2 and 3 in order.
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        TagBuilder builder2 = b_2.r(b_2.o(FieldAnnotation.class, builder.build()));
        builder2.tag = 2;
        TagBuilder builder3 = b_2.r(b_2.o(FieldAnnotation.class, builder2.build()));
        builder3.tag = 3;
        v0_2.w(b_2.o(FieldAnnotation.class, builder3.build()));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
