/*
 * Parses the whole response body text with Long.valueOf; whitespace or values beyond the long
 * range throw NumberFormatException.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class LongBodyConverter implements Converter {
  public static final LongBodyConverter INSTANCE = new LongBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Long.valueOf(((ResponseBody) value).string());
  }
}
