/*
 * Returns the whole response body read as a string, with no parsing, through one shared stateless
 * instance.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class StringBodyConverter implements Converter {
  public static final StringBodyConverter INSTANCE = new StringBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    return ((ResponseBody) value).string();
  }
}
