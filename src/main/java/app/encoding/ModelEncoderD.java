/*
 * Singleton ObjectEncoder for ModelD; loading the class builds INSTANCE first, then the static
 * block runs one call chain over PortalLoader.class with FieldTag(1).
 */
package app.encoding;

import java.io.IOException;

public final class ModelEncoderD implements encoder.ObjectEncoder {
    public static final ModelEncoderD INSTANCE = new ModelEncoderD();

    static {
        androidx.appcompat.widget.v0_2.w(androidx.appcompat.widget.v0_2.r(PortalLoader.class, new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts run before the throw, so a value that is not a ModelD raises
        // ClassCastException instead; null passes the cast.
        ModelD model = (ModelD) value;
        encoder.EncoderContext encoderContext = (encoder.EncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
