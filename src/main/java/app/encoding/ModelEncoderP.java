/*
 * Singleton ObjectEncoder for ModelP; loading the class builds INSTANCE first, then the static
 * block chains calls over PortalLoader.class with tags 1 and 2.
 */
package app.encoding;

import java.io.IOException;

public final class ModelEncoderP implements encoder.ObjectEncoder {
    public static final ModelEncoderP INSTANCE = new ModelEncoderP();

    static {
        // Evaluated inside out: r with FieldTag(1), then b_2.q with 2, then r again on that
        // result, and w last.
        androidx.appcompat.widget.v0_2.w(androidx.appcompat.widget.v0_2.r(PortalLoader.class, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(PortalLoader.class, new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ModelP model = (ModelP) value;
        encoder.EncoderContext encoderContext = (encoder.EncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
