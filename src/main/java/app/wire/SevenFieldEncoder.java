/*
 * Stateless ObjectEncoder for SevenFieldMessage values, shared as INSTANCE. When the class is
 * initialized, its static block builds protobuf configs for seven consecutive tags, each builder
 * derived from the config built just before it. encode casts its arguments to the message type and
 * to ObjectEncoderContext.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class SevenFieldEncoder implements ObjectEncoder {
  /**
   * Constructed before the static block runs, since static initializers run in textual order.
   */
  public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

  static {
    // Protobuf tags 1 to 7 of the encoded fields.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    // Each later builder is obtained from the previous builder's build() result and only then
    // given its tag, so every tag is set before that field's config is built and handed on.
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
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field7Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    // A value of another type fails here with ClassCastException before anything is written.
    SevenFieldMessage obj = (SevenFieldMessage) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
