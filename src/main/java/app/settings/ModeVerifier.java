/*
 * A single shared EnumVerifier that accepts exactly the codes Item.getKind maps to a known kind.
 */
package app.settings;

import com.google.protobuf.Internal.EnumVerifier;

public final class ModeVerifier implements EnumVerifier {
  public static final ModeVerifier INSTANCE;

  static {
    ModeVerifier instance = new ModeVerifier();
    INSTANCE = instance;
  }

  @Override
  public final boolean isInRange(int i) {
    // Only the values 0, 1 and 2 map to a known mode.
    int mode;
    if (i != 0) {
      mode = 2;
      if (i != 1) {
        mode = i != 2 ? 0 : 3;
      }
    } else {
      mode = 1;
    }
    // For example, 2 maps to mode 3 and passes, while 7 maps to 0 and fails.
    return mode != 0;
  }
}
