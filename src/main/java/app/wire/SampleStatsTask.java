/*
 * Runnable that summarizes the timing samples for one metric key. For each model in the stored
 * samples, it computes the mean, min, max and quartiles. It wraps them, with the trial count and a
 * thick or thin filter, in a ResultBundle and sends that through the owning reporter. The key's
 * samples are then removed, so a repeat run finds nothing and sends nothing.
 */
package app.wire;

import app.camera2.CompositeCallback;
import app.options.ModuleOptions;
import app.stats.ModelStatsBuilder;
import java.util.ArrayList;
import java.util.Collections;

public final class SampleStatsTask implements Runnable {
  public final MetricsReporter owner;
  public final MetricKey key;
  public final CompositeCallback callback;

  @Override public final void run() {
    final MetricsReporter owner___ = owner;
    final MetricKey key___ = key;
    final CompositeCallback callback___ = callback;
    final SampleStore store = (SampleStore) owner___.latestModelSeen__timing.get(key___);
    if (store != null) {
      for (final Object o : store.keys()) {
        // Copied before sorting so the store's own collection is left untouched; percentile
        // receives the list in ascending order.
        final ArrayList<Long> samples = new ArrayList<>(store.samplesFor(o));
        Collections.sort(samples);
        final SampleSummary sample = new SampleSummary();
        long total = 0L;
        for (final Long x : samples) total += x;
        // At least one sample is needed, or the division throws ArithmeticException. The mask
        // clears the sign bit, so every stat is non-negative; for example, -1 becomes
        // Long.MAX_VALUE.
        sample.mean   = (total / samples.size()) & 0x7fffffffffffffffL;
        sample.max    = MetricsReporter.percentile(samples, 100.0) & 0x7fffffffffffffffL;
        sample.p75    = MetricsReporter.percentile(samples, 75.0 ) & 0x7fffffffffffffffL;
        sample.median = MetricsReporter.percentile(samples, 50.0 ) & 0x7fffffffffffffffL;
        sample.p25    = MetricsReporter.percentile(samples, 25.0 ) & 0x7fffffffffffffffL;
        sample.min    = MetricsReporter.percentile(samples, 0.0  ) & 0x7fffffffffffffffL;
        final SummaryHolder sum = new SummaryHolder(sample);
        final int trials = samples.size();
        final ModuleOptions options = (ModuleOptions) callback___.delegate;
        final ModelId model = (ModelId) o;
        final ResultBundle r = new ResultBundle();
        r.filter = options.thick ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        final ModelStatsBuilder statsBuilder = new ModelStatsBuilder();
        statsBuilder.trials  = trials & 0x7fffffff;
        statsBuilder.model   = model;
        statsBuilder.summary = sum;
        r.reader = new ModelStats(statsBuilder);
        owner___.sendAsync(new BundleTask(r, 0), key___, owner___.modelTypeCurrentlyInUse());
      }
      // Runs only after the loop has sent every model, so the entry is dropped once the whole loop
      // completes.
      owner___.latestModelSeen__timing.remove(key___);
    }
  }

  public SampleStatsTask(MetricsReporter owner___, MetricKey key___, CompositeCallback callback___) {
    this.owner = owner___;
    this.key = key___;
    this.callback = callback___;
  }
}
