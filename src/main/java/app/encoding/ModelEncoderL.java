/*
 * Singleton ObjectEncoder for ModelL; loading the class builds INSTANCE first, then the static
 * block chains calls over PortalLoader.class with tags 1 to 6.
 */
package app.encoding;

import java.io.IOException;

public final class ModelEncoderL implements encoder.ObjectEncoder {
    public static final ModelEncoderL INSTANCE = new ModelEncoderL();

    static {
        Class<PortalLoader> cls = PortalLoader.class;
        // Evaluated inside out: r with FieldTag(1), then b_2.q with 2, 3, 4, 5 and 6 in turn, each
        // result passed back through r, giving six r calls before w runs last.
        androidx.appcompat.widget.v0_2.w(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, android.support.v4.media.b_2.q(androidx.appcompat.widget.v0_2.r(cls, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts run before the throw, so a value that is not a ModelL raises
        // ClassCastException instead.
        ModelL model = (ModelL) value;
        encoder.EncoderContext encoderContext = (encoder.EncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
