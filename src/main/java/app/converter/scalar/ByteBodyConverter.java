/*
 * Parses the whole response body text as a byte; non-numeric text or values outside -128 to 127
 * throw NumberFormatException.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class ByteBodyConverter implements Converter {
  public static final ByteBodyConverter INSTANCE = new ByteBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Byte.valueOf(((ResponseBody) value).string());
  }
}
