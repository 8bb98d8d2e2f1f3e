/*
 * Parses the whole response body text with Double.valueOf, which trims surrounding whitespace;
 * other bad text throws NumberFormatException.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class DoubleBodyConverter implements Converter {
  public static final DoubleBodyConverter INSTANCE = new DoubleBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Double.valueOf(((ResponseBody) value).string());
  }
}
