/*
 * Parses the whole response body text with Integer.valueOf; whitespace or values beyond the int
 * range throw NumberFormatException.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class IntegerBodyConverter implements Converter {
  public static final IntegerBodyConverter INSTANCE = new IntegerBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Integer.valueOf(((ResponseBody) value).string());
  }
}
