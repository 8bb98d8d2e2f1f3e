package app.converter.scalar;

import app.http.ResponseBody;
import app.rest.ValueConverter;

import java.io.IOException;

public final class FloatBodyConverter implements ValueConverter {
  public static final FloatBodyConverter INSTANCE = new FloatBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    // Values beyond float range become Infinity instead of failing; for example, "1e39" gives
    // Infinity.
    return Float.valueOf(((ResponseBody) value).string());
  }
}
