/*
 * Singleton ObjectEncoder for ModelY; loading the class builds INSTANCE first, then the static
 * block runs one call chain over PortalLoader.class with FieldTag(1).
 */
package app.encoding;

import java.io.IOException;

public final class ModelEncoderY implements encoder.ObjectEncoder {
    public static final ModelEncoderY INSTANCE = new ModelEncoderY();

    static {
        androidx.appcompat.widget.v0_2.w(androidx.appcompat.widget.v0_2.r(PortalLoader.class, new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts run before the throw, so a value that is not a ModelY raises
        // ClassCastException instead; null passes the cast.
        ModelY model = (ModelY) value;
        encoder.EncoderContext encoderContext = (encoder.EncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
