/*
 * Parses the whole response body text with Float.valueOf, which trims surrounding whitespace;
 * other bad text throws NumberFormatException.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class FloatBodyConverter implements Converter {
  public static final FloatBodyConverter INSTANCE = new FloatBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Float.valueOf(((ResponseBody) value).string());
  }
}
