/*
 * Holds a CaptureConfig and a StreamSpec in final fields; neither is checked for null.
 */
package app.pairs;

import app.http.CaptureConfig;
import app.http.StreamSpec;

public final class Pair {
  public final CaptureConfig first;
  public final StreamSpec second;

  public Pair(CaptureConfig captureConfig, StreamSpec streamSpec) {
    this.first = captureConfig;
    this.second = streamSpec;
  }
}
