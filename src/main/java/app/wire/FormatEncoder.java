/*
 * Encodes FormatInfo values by handing their value field to the i8.e_2 context's a method,
 * together with a key named "format" that is built once at class load.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import java.util.HashMap;
import proto.TagBuilder;

public final class FormatEncoder implements i8.d {
    public static final i8.c_2 FORMAT_KEY;
    public static final FormatEncoder INSTANCE = new FormatEncoder();

    static {
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        HashMap hashMap = b_2.o(FieldAnnotation.class, builder.build());
        // INSTANCE is created before this assignment, because static initializers run in textual
        // order. a reads FORMAT_KEY only when called, and by then class initialization has set it.
        FORMAT_KEY = new i8.c_2("format", v0_2.t(hashMap));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        FormatInfo formatInfo = (FormatInfo) obj;
        ((i8.e_2) context).a(FORMAT_KEY, formatInfo.value);
    }
}
