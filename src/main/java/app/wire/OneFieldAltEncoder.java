/*
 * Stateless ObjectEncoder for PlaceholderValue, shared as INSTANCE, whose static block builds a
 * protobuf config with tag 1 once, when the class is initialized.
 */
package app.wire;

import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import java.io.IOException;
import p0.ProtobufBuilder;

public final class OneFieldAltEncoder implements ObjectEncoder {
  public static final OneFieldAltEncoder INSTANCE = new OneFieldAltEncoder();

  static {
    // Protobuf tag 1 of the encoded field.
    ProtobufBuilder field1Builder = new ProtobufBuilder();
    field1Builder.tag = 1;
    androidx.appcompat.widget.v0_2.w(android.support.v4.media.b_2.o(Protobuf.class, field1Builder.build()));
  }

  @Override
  public final void encode(Object o, Object context) throws IOException {
    // A value of another type fails this cast with ClassCastException before anything is written.
    PlaceholderValue obj = (PlaceholderValue) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    throw null;
  }
}
