/*
 * Acts as a fallback ObjectEncoder that never encodes. Every call throws EncodingException naming
 * the value's class, and EncoderRegistry holds it as fallbackEncoder.
 */
package app.wire;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnknownTypeEncoder implements ObjectEncoder {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void encode(Object obj, Object context) {
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // getCanonicalName returns null for anonymous and local classes, and String.valueOf then
        // puts the text "null" into the message.
        throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
    }
}
