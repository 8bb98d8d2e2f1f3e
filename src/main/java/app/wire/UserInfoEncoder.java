/*
 * Provides a singleton i8.d implementation for UserInfo values. When the class loads,
 * FieldAnnotation pairings are built for four tags, and a casts the value and context to UserInfo
 * and i8.e_2.
 */
package app.wire;

import android.support.v4.media.b_2;
import androidx.appcompat.widget.v0_2;
import java.io.IOException;
import proto.TagBuilder;

public final class UserInfoEncoder implements i8.d {
    public static final UserInfoEncoder INSTANCE = new UserInfoEncoder();

    // Field properties for tags 1 to 4.
    static {
        // Tags 1 to 4 are set one builder at a time, and each new builder comes from b_2.r of the
        // previous built result, so the order is fixed.
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        TagBuilder builder2 = b_2.r(b_2.o(FieldAnnotation.class, builder.build()));
        builder2.tag = 2;
        TagBuilder builder3 = b_2.r(b_2.o(FieldAnnotation.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = b_2.r(b_2.o(FieldAnnotation.class, builder3.build()));
        builder4.tag = 4;
        v0_2.w(b_2.o(FieldAnnotation.class, builder4.build()));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        // A value that is not a UserInfo fails here with ClassCastException.
        UserInfo userInfo = (UserInfo) obj;
        i8.e_2 encoderContext = (i8.e_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
