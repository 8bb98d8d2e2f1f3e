/*
 * Stateless ObjectEncoder for FourFieldAltMessage values, shared as INSTANCE. Its static block
 * runs once at class initialization and builds protobuf configs for four consecutive tags, each
 * from the one before.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class FourFieldAltEncoder implements ObjectEncoder {
  /**
   * Constructed ahead of the static block, since static initializers run top to bottom.
   */
  public static final FourFieldAltEncoder INSTANCE = new FourFieldAltEncoder();

  static {
    // Protobuf tags 1 to 4 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // Each builder is obtained from the previous builder's built config and retagged afterwards,
    // keeping the tags in sequence.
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
    // A wrong argument type fails here with ClassCastException.
    FourFieldAltMessage obj = (FourFieldAltMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
