package app.converter.scalar;

import app.http.ResponseBody;
import app.rest.ValueConverter;

import java.io.IOException;

public final class StringBodyConverter implements ValueConverter {
  public static final StringBodyConverter INSTANCE = new StringBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    // The whole body is returned as it is, with no trimming or length check, so an empty body
    // gives an empty string.
    return ((ResponseBody) value).string();
  }
}
