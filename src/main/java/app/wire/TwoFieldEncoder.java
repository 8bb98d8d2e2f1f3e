/*
 * Stateless ObjectEncoder for TwoFieldMessage values, reached through INSTANCE. At class
 * initialization its static block builds protobuf configs for two consecutive tags.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class TwoFieldEncoder implements ObjectEncoder {
  public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

  static {
    // Protobuf tags 1 and 2 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // The second builder comes from the first builder's build() result and is retagged afterwards.
    ProtobufBuilder field2Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field1Builder.build()));
    field2Builder.tag = 2;
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field2Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    TwoFieldMessage obj = (TwoFieldMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
