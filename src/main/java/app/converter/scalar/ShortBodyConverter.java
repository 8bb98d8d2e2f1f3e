/*
 * Parses the whole response body text as a short; non-numeric text or values outside -32768 to
 * 32767 throw NumberFormatException.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class ShortBodyConverter implements Converter {
  public static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Short.valueOf(((ResponseBody) value).string());
  }
}
