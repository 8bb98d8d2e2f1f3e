/*
 * Settings message with name, label, URL, title and subtitle strings and two Settings2
 * sub-configurations. The static block registers one shared default with h2_2, and t returns it, a
 * fresh Profile or descriptor objects depending on the selector. The header and footer getters
 * substitute the Settings2 default when their field is unset.
 */
package app.settings;

import k6.h2_2;
import k6.p3_2;
import k6.z3_2;

public final class Profile extends h2_2 implements p3_2 {
  private static final Profile DEFAULT_INSTANCE;

  private int bitField0;

  private Settings2 headerConfig;

  private String nameValue = "";

  private String labelValue = "";

  private String urlValue = "";

  private String titleValue = "";

  private String subtitleValue = "";

  private Settings2 defaultConfig;

  static {
    Profile instance = new Profile();
    DEFAULT_INSTANCE = instance;
    h2_2.o(Profile.class, instance);
  }

  @Override
  public final Object t(int i, h2_2 arg) {
    // With the selector minus one: 0 always yields 1, 3 a new Profile, 5 the shared default, and
    // any unlisted value yields null.
    switch (i - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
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
                "",
                "",
                ""
            });
      case 3:
        return new Profile();
      case 4:
        return new k6.a_2(9, null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static Profile getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Profile newDefaultInstance() {
    // Returns the same object as getDefaultInstance; no new Profile is made.
    return DEFAULT_INSTANCE;
  }

  public final String getTitle() {
    return titleValue;
  }

  public final String getSubtitle() {
    return subtitleValue;
  }

  public final String getName() {
    return nameValue;
  }

  public final Settings2 getHeader() {
    Settings2 headerConfig = this.headerConfig;
    // An unset headerConfig is read as Settings2's default instance rather than null.
    return headerConfig == null ? Settings2.getDefaultInstance() : headerConfig;
  }

  public final Settings2 getFooter() {
    // The footer comes from the defaultConfig field, not headerConfig, and falls back to the
    // Settings2 default in the same way.
    Settings2 defaultConfig = this.defaultConfig;
    return defaultConfig == null ? Settings2.getDefaultInstance() : defaultConfig;
  }

  public final String getLabel() {
    return labelValue;
  }

  public final String getUrl() {
    return urlValue;
  }
}
