/*
 * Stateless ObjectEncoder for ThreeFieldMessage values, used through INSTANCE. Its static block
 * runs once at class initialization and builds protobuf configs for three consecutive tags, each
 * from the one before.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class ThreeFieldEncoder implements ObjectEncoder {
  public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

  static {
    // Protobuf tags 1 to 3 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // Each builder is obtained from the previous builder's build() result and retagged afterwards,
    // so each tag is set before its config is built.
    ProtobufBuilder field2Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field1Builder.build()));
    field2Builder.tag = 2;
    ProtobufBuilder field3Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field2Builder.build()));
    field3Builder.tag = 3;
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field3Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    ThreeFieldMessage obj = (ThreeFieldMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
