/*
 * Stateless ObjectEncoder for FiveFieldMessage values, reached through INSTANCE. When the class is
 * initialized, its static block builds protobuf configs for five consecutive tags, and each
 * builder is derived from the config before it.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class FiveFieldEncoder implements ObjectEncoder {
  /**
   * Created before the static block runs, because static initializers run in textual order.
   */
  public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

  static {
    // Protobuf tags 1 to 5 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // The builder for each field comes from the previous builder's build() result and is then
    // retagged, so every tag is set before that field's config is built.
    ProtobufBuilder field2Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field1Builder.build()));
    field2Builder.tag = 2;
    ProtobufBuilder field3Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field2Builder.build()));
    field3Builder.tag = 3;
    ProtobufBuilder field4Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field3Builder.build()));
    field4Builder.tag = 4;
    ProtobufBuilder field5Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field4Builder.build()));
    field5Builder.tag = 5;
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field5Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    // A value of another type fails this cast with ClassCastException.
    FiveFieldMessage obj = (FiveFieldMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
