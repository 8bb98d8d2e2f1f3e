/*
 * Supplies a MetricSnapshot. MetricsReporter.maybeLog calls it only after its throttle check
 * passes.
 */
package app.wire;

public interface Provider {
    MetricSnapshot snapshot();
}
