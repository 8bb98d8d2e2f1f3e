/*
 * Maps classes to i8.d encoders and keeps UnknownTypeEncoder as the fallback.
 */
package app.wire;

import java.util.HashMap;

public final class EncoderRegistry implements j8.a_2 {
    public final HashMap encoders = new HashMap();
    public final UnknownTypeEncoder fallbackEncoder = UnknownTypeEncoder.INSTANCE;
    public final HashMap lazyEncoders = new HashMap();

    @Override
    public final j8.a_2 a(Class cls, i8.d encoder) {
        this.encoders.put(cls, encoder);
        // Dropping any lazy entry for the same class lets this registration take precedence.
        // Returning this allows calls to be chained.
        this.lazyEncoders.remove(cls);
        return this;
    }
}
