/*
 * Settings message holding a header, title, description, tag and four repeated item lists. The
 * constructor points each list at the shared y3_2.l. By selector, t returns the shared default, a
 * fresh Options, descriptor objects or the memoized initialization byte.
 */
package app.settings;

import k6.h2_2;
import k6.h5_2;
import k6.o2_2;
import k6.p3_2;
import k6.t0;
import k6.u0_2;
import k6.y0_2;
import k6.y3_2;
import k6.z3_2;

public final class Options extends h2_2 implements p3_2 {
  private static final Options DEFAULT_INSTANCE;

  /**
   * Starts at 2, and only the default branch of t overwrites it, with 0 or 1.
   */
  private byte memoizedIsInitialized = 2;

  private int bitField0;

  private u0_2 header;

  private String title = "";

  private String description = "";

  private o2_2 primaryItems;

  private o2_2 secondaryItems;

  private o2_2 tertiaryItems;

  private o2_2 quaternaryItems;

  private String tag = "";

  static {
    Options instance = new Options();
    DEFAULT_INSTANCE = instance;
    h2_2.o(Options.class, instance);
  }

  public Options() {
    // All four lists share this one y3_2.l object until a list is replaced.
    y3_2 emptyProtobufList = y3_2.l;
    this.primaryItems = emptyProtobufList;
    this.secondaryItems = emptyProtobufList;
    this.tertiaryItems = emptyProtobufList;
    this.quaternaryItems = emptyProtobufList;
  }

  @Override
  public final Object t(int i, h2_2 arg) {
    switch (i - 1) {
      case 0:
        // Item and Profile always return 1 here; this class returns the memoized byte instead.
        return Byte.valueOf(memoizedIsInitialized);
      case 2:
        return new z3_2(
            DEFAULT_INSTANCE,
            "",
            new Object[] {
                "",
                "",
                "",
                "",
                "",
                y0_2.class,
                "",
                Item.class,
                "",
                "",
                t0.class,
                ""
            });
      case 3:
        return new Options();
      case 4:
        return new h5_2(8, 0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        // Unlisted selectors, such as i = 2, record 1 if arg is non-null and 0 if it is null, and
        // then return null.
        memoizedIsInitialized = ((arg == null) ? (byte) 0 : (byte) 1);
        return null;
    }
  }

  public static Options getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Options newDefaultInstance() {
    // Returns the shared default instead of building a new Options.
    return DEFAULT_INSTANCE;
  }

  public final o2_2 getSecondaryItems() {
    return secondaryItems;
  }

  public final o2_2 getPrimaryItems() {
    return primaryItems;
  }

  public final o2_2 getTertiaryItems() {
    return tertiaryItems;
  }

  public final u0_2 getHeader() {
    u0_2 header = this.header;
    // An unset header reads as u0_2.v() rather than null.
    return header == null ? u0_2.v() : header;
  }

  public final String getTitle() {
    return title;
  }

  public final String getDescription() {
    return description;
  }

  public final o2_2 getQuaternaryItems() {
    return quaternaryItems;
  }
}
