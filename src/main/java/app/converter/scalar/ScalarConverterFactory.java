/*
 * Chooses converters for String and for the eight primitive types and their wrappers, matching by
 * exact Class identity and returning null for any other type. converterFor gives one shared
 * ScalarValueConverter for all seventeen types. responseBodyConverter instead picks a per-type
 * singleton that parses the response body text.
 */
package app.converter.scalar;

import app.http.ResponseBody;
import app.rest.RestClient;
import app.rest.ValueConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public final class ScalarConverterFactory extends ValueConverter.Factory {
  @Override
  public final @Nullable ValueConverter converterFor(Type type) {
    // The == checks match only these exact Class objects, so a parameterized or any other Type
    // returns null.
    if (type == String.class
        || type == boolean.class
        || type == Boolean.class
        || type == byte.class
        || type == Byte.class
        || type == char.class
        || type == Character.class
        || type == double.class
        || type == Double.class
        || type == float.class
        || type == Float.class
        || type == int.class
        || type == Integer.class
        || type == long.class
        || type == Long.class
        || type == short.class
        || type == Short.class) {
      return ScalarValueConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public final @Nullable ValueConverter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, RestClient client) {
    if (type == String.class) {
      return StringBodyConverter.INSTANCE;
    }
    // The primitive and wrapper forms share one converter, so int and Integer both parse through
    // Integer.valueOf.
    if (type == Boolean.class || type == boolean.class) {
      return BooleanBodyConverter.INSTANCE;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteBodyConverter.INSTANCE;
    }
    if (type == Character.class || type == char.class) {
      return CharacterBodyConverter.INSTANCE;
    }
    if (type == Double.class || type == double.class) {
      return DoubleBodyConverter.INSTANCE;
    }
    if (type == Float.class || type == float.class) {
      return FloatBodyConverter.INSTANCE;
    }
    if (type == Integer.class || type == int.class) {
      return IntegerBodyConverter.INSTANCE;
    }
    if (type == Long.class || type == long.class) {
      return LongBodyConverter.INSTANCE;
    }
    if (type == Short.class || type == short.class) {
      return ShortBodyConverter.INSTANCE;
    }
    return null;
  }
}
