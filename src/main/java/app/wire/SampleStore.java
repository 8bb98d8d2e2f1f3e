package app.wire;

public interface SampleStore extends SampleStoreBase {
  /**
   * Called for each key from keys() when samples are summarized.
   */
  AutoHideTask samplesFor(Object key);
}
