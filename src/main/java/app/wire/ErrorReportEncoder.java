/*
 * Provides a singleton i8.d implementation for ErrorReport values. Its static initializer builds
 * the FieldAnnotation pairing for a single tag, and a casts its arguments to ErrorReport and
 * i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class ErrorReportEncoder implements i8.d {
    public static final ErrorReportEncoder INSTANCE = new ErrorReportEncoder();

    // Field properties for tag 1.
    static {
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        v0_2.w(b_2.o(FieldAnnotation.class, builder.build()));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        // An argument of the wrong type fails here with ClassCastException.
        ErrorReport errorReport = (ErrorReport) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
