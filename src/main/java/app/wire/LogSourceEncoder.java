/*
 * Provides a singleton i8.d implementation for LogSource values. Class loading builds
 * FieldAnnotation pairings for three tags, and a casts the value and context to LogSource and
 * i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class LogSourceEncoder implements i8.d {
    public static final LogSourceEncoder INSTANCE = new LogSourceEncoder();

    // Field properties for tags 1 to 3.
    static {
        // Tags are assigned in order because each builder is obtained from the previous builder's
        // built result through b_2.r.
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
        // A non-LogSource value, or a context that is not an i8.e_2, fails these casts with
        // ClassCastException.
        LogSource logSource = (LogSource) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
