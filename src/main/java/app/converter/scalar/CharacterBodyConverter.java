/*
 * Turns a response body of exactly one character into a Character.
 */
package app.converter.scalar;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

public final class CharacterBodyConverter implements Converter {
  public static final CharacterBodyConverter INSTANCE = new CharacterBodyConverter();

  @Override
  public final Object convert(Object value) throws IOException {
    String body = ((ResponseBody) value).string();
    // An empty or longer body is rejected, and the message reports its length; for example, "ab"
    // reports 2.
    if (body.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
    }
    return body.charAt(0);
  }
}
