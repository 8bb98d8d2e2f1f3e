package app.converter.scalar;

import app.http.ResponseBody;
import app.rest.ValueConverter;

import java.io.IOException;

public final class LongBodyConverter implements ValueConverter {
  public static final LongBodyConverter INSTANCE = new LongBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    // Only an optional sign and decimal digits are accepted; values past Long.MAX_VALUE or bodies
    // with whitespace throw NumberFormatException.
    return Long.valueOf(((ResponseBody) value).string());
  }
}
