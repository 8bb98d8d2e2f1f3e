/*
 * Serializes objects into the protobuf wire format on an output stream. encodeValue picks a wire
 * type from the value's runtime class. It writes strings, bytes and numbers directly, and passes
 * nested messages, map entries and unmatched types to encodeNested, which writes a
 * length-delimited field. Registered ObjectEncoders call back into add, so all recursion runs
 * through this one context. The out field is the shared state: encodeNested briefly swaps it for a
 * counting stream to measure a message, and every writer method writes to whatever out currently
 * holds.
 */
package app.wire;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import i8.EncodingException;
import i8.FieldDescriptor;
import i8.ObjectEncoder;
import i8.ObjectEncoderContext;
import i8.ValueEncoder;
import p0.ProtobufBuilder;

public final class ProtobufDataEncoder implements ObjectEncoderContext {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Descriptors for tags 1 and 2 that MapEntryEncoder uses for each entry's key and value.
   */
  public static final FieldDescriptor keyTag;
  public static final FieldDescriptor valueTag;
  public static final MapEntryEncoder mapEntryEncoder;
  /**
   * One context reused for every ValueEncoder call; encodeValue overwrites its fields before each
   * use.
   */
  public final ValueEncoderContext encoderContext = new ValueEncoderContext(this);
  /**
   * Not final because encodeNested replaces it with a counting stream while measuring, then
   * restores it.
   */
  public      OutputStream                 out;
  /**
   * Looked up by exact runtime class, and checked before valueEncoders.
   */
  public final Map objectEncoders;
  public final Map valueEncoders;
  /**
   * Encodes, as a nested message, any value that matches no other case in encodeValue.
   */
  public final ObjectEncoder      fallbackEncoder;

  static {
    ProtobufBuilder keyBuilder = new ProtobufBuilder();
    keyBuilder.tag = 1;
    HashMap keyProperties = android.support.v4.media.b_2.o(Protobuf.class, keyBuilder.build());
    keyTag = new FieldDescriptor("key", androidx.appcompat.widget.v0_2.t(keyProperties));
    ProtobufBuilder valueBuilder = new ProtobufBuilder();
    valueBuilder.tag = 2;
    HashMap valueProperties = android.support.v4.media.b_2.o(Protobuf.class, valueBuilder.build());
    valueTag = new FieldDescriptor("value", androidx.appcompat.widget.v0_2.t(valueProperties));
    mapEntryEncoder = MapEntryEncoder.INSTANCE;
  }

  public ProtobufDataEncoder(ByteArrayOutputStream output,
                      Map          encoders,
                      Map          valueEncoders,
                      ObjectEncoder fallbackEncoder) {
    this.out                   = output;
    this.objectEncoders        = encoders;
    this.valueEncoders         = valueEncoders;
    this.fallbackEncoder       = fallbackEncoder;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
    // Passes ignoreNullValues as true, so null, empty and zero values are skipped; returning this
    // lets encoders chain add calls.
    encodeValue(field, value, true);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
    encodeInt64(field, value, true);
    return this;
  }

  /**
   * Reads the tag from the field's Protobuf config; a field with no config throws
   * EncodingException.
   */
  public static int fieldNumber(FieldDescriptor field) {
    Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    return ((ProtobufImpl) protobuf).tag;
  }

  // Writes a value as a protobuf field; the wire type follows the value's runtime type.
  public final void     encodeValue(FieldDescriptor field, Object value, boolean ignoreNullValues) throws IOException {
    if (value == null) return;
    if (value instanceof CharSequence) {
      CharSequence str = (CharSequence) value;
      if (ignoreNullValues && str.length() == 0) { return; }
      // Wire type 2 (length-delimited): field 1 gives the tag byte 1<<3|2 = 10. The length written
      // next is the UTF-8 byte count, which can exceed length(): "é" is one char but two bytes.
      writeVarint32(fieldNumber(field) << 3 | 2);
      byte[] bytes = str.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      out.write(bytes);
    } else {
      if (value instanceof Collection) {
        // Each element becomes a repeated occurrence of the same field. It is passed false, so
        // zero or empty elements are kept, while null elements still stop at the first check.
        for (Object element : (Collection) value) encodeValue(field, element, false);
      } else {
        if (value instanceof Map) {
          // Each entry is written as a nested message even when empty, because false is passed.
          for (final Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
            encodeNested(mapEntryEncoder, field, entry, false);
          }
        } else {
          // Double and Float are tested before Number because they are Numbers too; a Double uses
          // wire type 1 with 8 little-endian bytes.
          if (value instanceof Double) {
            double d = (Double) value;
            if (ignoreNullValues && d == 0.) return;
            writeVarint32(fieldNumber(field) << 3 | 1);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
          } else {
            if (value instanceof Float) {
              float f = (Float) value;
              if (ignoreNullValues && f == 0.f) return;
              // Wire type 5: 4 little-endian bytes.
              writeVarint32(fieldNumber(field) << 3 | 5);
              out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
            } else {
              if (value instanceof Number) {
                // Other numbers, such as Integer or Long, go through longValue, so the field's
                // config decides their int encoding.
                encodeInt64(field, ((Number) value).longValue(), ignoreNullValues);
              } else {
                if (value instanceof Boolean) {
                  // true and false become 1 and 0, so false is skipped when ignoreNullValues is
                  // set.
                  encodeInt32(field, ((Boolean) value) ? 1 : 0, ignoreNullValues);
                } else {
                  if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    if (ignoreNullValues && bytes.length == 0) return;
                    writeVarint32(fieldNumber(field) << 3 | 2);
                    writeVarint32(bytes.length);
                    out.write(bytes);
                  } else {
                    // Because the key is the exact runtime class, a subclass of a registered type
                    // misses here and falls through to the later cases.
                    ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(value.getClass());
                    if (encoder != null) {
                      encodeNested(encoder, field, value, ignoreNullValues);
                    } else {
                      ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(value.getClass());
                      if (valueEncoder != null) {
                        ValueEncoderContext encoderContext = this.encoderContext;
                        encoderContext.nested = false;
                        encoderContext.field  = field;
                        encoderContext.ignoreNullValues = ignoreNullValues;
                        valueEncoder.encode(value, encoderContext);
                      } else {
                        if (value instanceof IntEnum) {
                          // Enums always pass true, so an enum whose number or ordinal is 0 is
                          // never written.
                          encodeInt32(field, ((IntEnum) value).value(), true);
                        } else {
                          if (value instanceof Enum) {
                            encodeInt32(field, ((Enum) value).ordinal(), true);
                          } else {
                            encodeNested(fallbackEncoder, field, value, ignoreNullValues);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  public final void     encodeInt32(FieldDescriptor field, int value, boolean ignoreNullValues) throws IOException {
    // Zero is omitted when ignoreNullValues is set.
    if (ignoreNullValues && value == 0) { return; }
    Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    ProtobufImpl protobufImpl = (ProtobufImpl) protobuf;
    // 0: plain varint, 1: zigzag varint, 2: fixed 32 bits.
    switch (protobufImpl.intEncoding.ordinal()) {
      case 0:
        writeVarint32(protobufImpl.tag << 3);
        // Plain varint writes a negative int as five bytes, because writeVarint32 shifts without
        // the sign.
        writeVarint32(value);
        break;
      case 1:
        writeVarint32(protobufImpl.tag << 3);
        // Zigzag maps small negatives to small codes: -1 becomes 1, 1 becomes 2 and -2 becomes 3.
        writeVarint32((value << 1) ^ (value >> 31));
        break;
      case 2:
        writeVarint32(protobufImpl.tag << 3 | 5);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
        break;
    }
  }

  public final void     encodeInt64(FieldDescriptor field, long value, boolean ignoreNullValues) throws IOException {
    if (ignoreNullValues && value == 0L) { return; }
    Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    ProtobufImpl protobufImpl = (ProtobufImpl) protobuf;
    // 0: plain varint, 1: zigzag varint, 2: fixed 64 bits.
    switch (protobufImpl.intEncoding.ordinal()) {
      case 0:
        writeVarint32(protobufImpl.tag << 3);
        writeVarint64(value);
        break;
      case 1:
        writeVarint32(protobufImpl.tag << 3);
        // (value >> 63) is all ones for negatives, so the XOR flips the shifted bits: -3 becomes
        // 5.
        writeVarint64((value << 1) ^ (value >> 63));
        break;
      case 2:
        // Wire type 1: 8 little-endian bytes.
        writeVarint32(protobufImpl.tag << 3 | 1);
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
        break;
    }
  }

  // Encodes the value once to measure its length, then writes tag, length and the value.
  public final void     encodeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean ignoreNullValues) throws IOException {
    CountingOutputStream countingStream = new CountingOutputStream();
    long size;
    try {
      // out is swapped so the first encode only counts bytes, including the tags and lengths
      // written by recursive calls; finally restores it even when encoding fails.
      OutputStream previousStream = this.out;
      this.out = countingStream;
      try {
        encoder.encode(value, this);
      } finally {
        this.out = previousStream;
      }
      size = countingStream.count;
    } catch (Throwable throwable) {
      try {
        countingStream.close();
      } catch (Throwable closeError) {
        try {
          Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(throwable, closeError);
        } catch (Exception ignored      ) {}
      }
      throw throwable;
    }
    countingStream.close();
    // An empty nested message is dropped when ignoreNullValues is set.
    if (ignoreNullValues && size == 0L) { return; }
    writeVarint32(fieldNumber(field) << 3 | 2);
    writeVarint64(size);
    // The encoder runs a second time on the real stream, so it has to write exactly the bytes it
    // counted for the length prefix to match.
    encoder.encode(value, this);
  }

  /**
   * Writes 7 bits per byte, low bits first, with the high bit set on every byte but the last. The
   * unsigned shift makes negative values end too. For example, 300 becomes 0xAC then 0x02.
   */
  public final void writeVarint32(int i) throws IOException {
    int value = i;
    while ((value & ~0x7F) != 0L) {
      out.write((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write(value & 0x7F);
  }

  /**
   * Same scheme for long; a negative long takes ten bytes.
   */
  public final void writeVarint64(long j) throws IOException {
    long value = j;
    while ((value & ~0x7FL) != 0L) {
      out.write((((int) value) & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write(((int) value) & 0x7F);
  }
}
