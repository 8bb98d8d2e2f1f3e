/*
 * Provides a singleton i8.d implementation for ClientInfo values. When the class loads, a static
 * initializer builds one FieldAnnotation pairing per tag, from 1 through 9. The a method receives
 * the value and its context as plain Objects and casts them to ClientInfo and i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class ClientInfoEncoder implements i8.d {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    // Field properties for tags 1 to 9.
    static {
        // Each builder gets its tag before build() is called. The next builder comes from passing
        // that step's result through b_2.r, so the nine tags are built strictly in ascending
        // order.
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        TagBuilder builder2 = b_2.r(b_2.o(FieldAnnotation.class, builder.build()));
        builder2.tag = 2;
        TagBuilder builder3 = b_2.r(b_2.o(FieldAnnotation.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = b_2.r(b_2.o(FieldAnnotation.class, builder3.build()));
        builder4.tag = 4;
        TagBuilder builder5 = b_2.r(b_2.o(FieldAnnotation.class, builder4.build()));
        builder5.tag = 5;
        TagBuilder builder6 = b_2.r(b_2.o(FieldAnnotation.class, builder5.build()));
        builder6.tag = 6;
        TagBuilder builder7 = b_2.r(b_2.o(FieldAnnotation.class, builder6.build()));
        builder7.tag = 7;
        TagBuilder builder8 = b_2.r(b_2.o(FieldAnnotation.class, builder7.build()));
        builder8.tag = 8;
        TagBuilder builder9 = b_2.r(b_2.o(FieldAnnotation.class, builder8.build()));
        builder9.tag = 9;
        v0_2.w(b_2.o(FieldAnnotation.class, builder9.build()));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        // A value that is not a ClientInfo, or a context that is not an i8.e_2, fails these casts
        // with ClassCastException.
        ClientInfo clientInfo = (ClientInfo) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
