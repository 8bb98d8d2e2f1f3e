package app.converter.scalar;

import app.http.ResponseBody;
import app.rest.ValueConverter;

import java.io.IOException;

public final class DoubleBodyConverter implements ValueConverter {
  public static final DoubleBodyConverter INSTANCE = new DoubleBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    // Double.valueOf trims surrounding whitespace and accepts forms like "1e3" or "NaN"; anything
    // else throws NumberFormatException.
    return Double.valueOf(((ResponseBody) value).string());
  }
}
