/*
 * Writes one Map.Entry as a nested message, with the key under tag 1 and the value under tag 2,
 * using ProtobufDataEncoder's shared descriptors.
 */
package app.wire;

import i8.ObjectEncoderContext;
import i8.ObjectEncoder;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
  public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

  @Override
  public final void encode(Object o, Object context) throws IOException {
    Map.Entry obj = (Map.Entry) o;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    // add skips a null, empty or zero key or value.
    ctx.add(ProtobufDataEncoder.keyTag, obj.getKey());
    ctx.add(ProtobufDataEncoder.valueTag, obj.getValue());
  }
}
