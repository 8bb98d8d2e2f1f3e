/*
 * Reads the whole response body as text and parses it with Boolean.valueOf, so only "true" in any
 * case gives true.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class BooleanBodyConverter implements Converter {
  public static final BooleanBodyConverter INSTANCE = new BooleanBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return Boolean.valueOf(((ResponseBody) value).string());
  }
}
