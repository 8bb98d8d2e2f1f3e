/*
 * Settings message with a kind code and name, value and category strings that default to empty.
 * The static block registers one shared default with h2_2, and t returns that default, a fresh
 * Item or descriptor objects that reference ModeVerifier.
 */
package app.settings;

import k6.h2_2;
import k6.p3_2;
import k6.w0_2;
import k6.z3_2;

public final class Item extends h2_2 implements p3_2 {
  private static final Item DEFAULT_INSTANCE;

  private int bitField0;

  private int kind;

  private String name = "";

  private String value = "";

  private String category = "";

  static {
    Item instance = new Item();
    DEFAULT_INSTANCE = instance;
    h2_2.o(Item.class, instance);
  }

  @Override
  public final Object t(int i, h2_2 arg) {
    // The selector is shifted down by one: i = 4 returns a new Item, i = 6 the shared default, and
    // any unlisted value returns null.
    switch (i - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        return new z3_2(
            DEFAULT_INSTANCE,
            "",
            new Object[] {
                "", "", ModeVerifier.INSTANCE, "", "", ""
            });
      case 3:
        return new Item();
      case 4:
        return new w0_2(9, 0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static Item getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns the shared default; no new Item is created.
   */
  public static Item newDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final String getName() {
    return name;
  }

  public final String getCategory() {
    return category;
  }

  public final String getValue() {
    return value;
  }

  public final int getKind() {
    int kindOrNull = kind;
    // Stored codes 0, 1 and 2 become 1, 2 and 3. Any other code also becomes 1, so an unknown code
    // reads the same as 0.
    switch (kindOrNull) {
      case 0:
        return 1;
      case 1:
        return 2;
      case 2:
        return 3;
      default:
        return 1;
    }
  }
}
