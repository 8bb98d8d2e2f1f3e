/*
 * Stateless ObjectEncoder for EightFieldMessage values, shared through the single INSTANCE. Its
 * static block runs once, when the class is initialized, and builds protobuf configs for eight
 * consecutive tags, each builder obtained from the config built just before it. encode casts its
 * two arguments to the message type and to ObjectEncoderContext.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class EightFieldEncoder implements ObjectEncoder {
  /**
   * Constructed before the static block below runs, since Java runs static initializers in textual
   * order.
   */
  public static final EightFieldEncoder INSTANCE = new EightFieldEncoder();

  static {
    // Protobuf tags 1 to 8 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // Each later builder is obtained from the previous builder's build() result and only then
    // given its own tag, so a field's tag is set before its config is built and passed on to the
    // next step.
    ProtobufBuilder field2Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field1Builder.build()));
    field2Builder.tag = 2;
    ProtobufBuilder field3Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field2Builder.build()));
    field3Builder.tag = 3;
    ProtobufBuilder field4Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field3Builder.build()));
    field4Builder.tag = 4;
    ProtobufBuilder field5Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field4Builder.build()));
    field5Builder.tag = 5;
    ProtobufBuilder field6Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field5Builder.build()));
    field6Builder.tag = 6;
    ProtobufBuilder field7Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field6Builder.build()));
    field7Builder.tag = 7;
    ProtobufBuilder field8Builder = android.support.v4.media.b_2.r(android.support.v4.media.b_2.o(Protobuf.class, field7Builder.build()));
    field8Builder.tag = 8;
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field8Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    // The casts come first, so a value of another type fails with ClassCastException before
    // anything is written.
    EightFieldMessage obj = (EightFieldMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
