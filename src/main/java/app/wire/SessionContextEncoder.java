/*
 * Provides a singleton i8.d implementation for SessionContext values. The static initializer
 * builds FieldAnnotation pairings for two tags, and a casts the value and context to
 * SessionContext and i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class SessionContextEncoder implements i8.d {
    public static final SessionContextEncoder INSTANCE = new SessionContextEncoder();

    // Field properties for tags 1 and 2.
    static {
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        // The builder for tag 2 is obtained through b_2.r from the tag 1 pairing, which fixes the
        // order.
        TagBuilder builder2 = b_2.r(b_2.o(FieldAnnotation.class, builder.build()));
        builder2.tag = 2;
        v0_2.w(b_2.o(FieldAnnotation.class, builder2.build()));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        SessionContext sessionContext = (SessionContext) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
