/*
 * Stateless ObjectEncoder for FourFieldMessage values, used through INSTANCE. Its static block
 * builds protobuf configs for four consecutive tags once, at class initialization, deriving each
 * builder from the previous config.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class FourFieldEncoder implements ObjectEncoder {
  /**
   * Built before the static block runs, following textual initializer order.
   */
  public static final FourFieldEncoder INSTANCE = new FourFieldEncoder();

  static {
    // Protobuf tags 1 to 4 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // The next builder is made from the previous builder's build() result, then given its own tag.
    ProtobufBuilder field2Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field1Builder.build()));
    field2Builder.tag = 2;
    ProtobufBuilder field3Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field2Builder.build()));
    field3Builder.tag = 3;
    ProtobufBuilder field4Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field3Builder.build()));
    field4Builder.tag = 4;
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field4Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    // The casts throw ClassCastException for the wrong types.
    FourFieldMessage obj = (FourFieldMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
