/*
 * Singleton ObjectEncoder for ModelV; loading the class builds INSTANCE first, then the static
 * block chains calls over PortalLoader.class with tags 1 to 3.
 */
package app.encoding;

import java.io.IOException;

public final class ModelEncoderV implements encoder.ObjectEncoder {
    public static final ModelEncoderV INSTANCE = new ModelEncoderV();

    static {
        Class<PortalLoader> cls = PortalLoader.class;
        // Evaluated inside out: r with FieldTag(1), then b_2.q with 2 and then 3, each result
        // passed back through r, giving three r calls before w runs last.
        androidx.appcompat.widget.v0_2.w(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ModelV model = (ModelV) value;
        encoder.EncoderContext encoderContext = (encoder.EncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
