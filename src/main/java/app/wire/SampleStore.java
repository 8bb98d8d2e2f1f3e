/*
 * Returns the Long samples stored for a key; SampleStatsTask copies and sorts them for each model.
 */
package app.wire;

public interface SampleStore extends SampleStoreBase {
  java.util.Collection<Long> samplesFor(Object key);
}
