/*
 * Holds no state and declares only equals and hashCode overrides.
 */
package app.wire;

public final class ValueHolder {
  @Override public final boolean equals(Object obj) { throw null; }
  @Override public final int hashCode() { throw null; }
}
