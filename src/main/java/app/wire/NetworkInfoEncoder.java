/*
 * Provides a singleton i8.d implementation for NetworkInfo values. A static initializer builds
 * FieldAnnotation pairings for two tags, and a casts its arguments to NetworkInfo and i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class NetworkInfoEncoder implements i8.d {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();

    // Field properties for tags 1 and 2.
    static {
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        TagBuilder builder2 = b_2.r(b_2.o(FieldAnnotation.class, builder.build()));
        builder2.tag = 2;
        v0_2.w(b_2.o(FieldAnnotation.class, builder2.build()));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        // Passing a value that is not a NetworkInfo fails this cast with ClassCastException.
        NetworkInfo networkInfo = (NetworkInfo) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
