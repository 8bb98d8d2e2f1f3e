/*
 * Throttles metric logging per MetricKey and hands accepted batches to an executor. The
 * constructor records the package and signature, starts two w8.f_2 tasks and sets moduleVersion
 * from the model type. maybeLog consults shouldLog and stamps sentTimes, then passes a fresh
 * snapshot, the key and currentModelName to sendAsync, which submits a SendTask. shouldLog reads
 * sentTimes and maybeLog writes it.
 */
package app.wire;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import callables.TaskWrapper;
import dispatch.SendTask;

public final class MetricsReporter {
    public static final OptionalModuleMap OPTIONAL_MODULES;
    public static ModuleLoader loader;
    public final p6.w_2 localTask;
    public final String modelType;
    public final int moduleVersion;
    public final String packageName;
    public final w8.k_2 options;
    public final p6.w_2 remoteTask;
    public final MetricSender sender;
    public final String signature;
    /**
     * Holds the last accepted send per MetricKey, in SystemClock.elapsedRealtime milliseconds.
     */
    public final HashMap sentTimes = new HashMap();
    public final HashMap failTimes = new HashMap();

    static {
        Object[] modules = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        OPTIONAL_MODULES = new OptionalModuleMap(modules);
    }

    public MetricsReporter(Context context, w8.k_2 options, SenderConfig senderConfig, String modelType) {
        this.packageName = context.getPackageName();
        this.signature = w8.c_2.a(context);
        this.options = options;
        this.sender = senderConfig;
        Initializer.initialize();
        this.modelType = modelType;
        w8.f_2.a();
        ModelNameCallable modelNameCallable = new ModelNameCallable(this);
        this.localTask = w8.f_2.b(modelNameCallable);
        w8.f_2.a();
        TaskWrapper taskWrapper = new TaskWrapper(1, options);
        this.remoteTask = w8.f_2.b(taskWrapper);
        OptionalModuleMap optionalModuleMap = OPTIONAL_MODULES;
        // A modelType that is not a key of OPTIONAL_MODULES gets -1 and no DynamiteModule call.
        this.moduleVersion = optionalModuleMap.containsKey(modelType) ? DynamiteModule.d(context, (String) optionalModuleMap.get(modelType), false) : -1;
    }

    public static long percentile(ArrayList values, double percent) {
        // Uses the nearest-rank index max(ceil(percent / 100 * size) - 1, 0) and does no sorting,
        // so values must already be in ascending order. With 10 values, 90 gives ceil(9.0) - 1 =
        // 8, and 0 gives 0. To stay in range, the list must be non-empty and percent must be at
        // most 100.
        return ((Long) values.get(Math.max(((int) Math.ceil((percent / 100.0d) * ((double) values.size()))) - 1, 0))).longValue();
    }

    public final String currentModelName() {
        if (this.localTask.d()) {
            return (String) this.localTask.c();
        }
        return w5.k_2.c.a(this.modelType);
    }

    public final void sendAsync(MetricBatch metricBatch, MetricKey metricKey, String modelName) {
        // Reading the static field makes sure the executor class is initialized.
        Object executorState = w8.f_2.b;
        w8.o_2.INSTANCE.execute(new SendTask(1, this, metricBatch, metricKey, modelName));
    }

    public final void maybeLog(Provider provider, MetricKey metricKey) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (shouldLog(metricKey, elapsedRealtime)) {
            // The time is stamped before sending, so the key stays blocked for 30 seconds even if
            // the send fails. elapsedRealtime is unaffected by wall-clock changes.
            this.sentTimes.put(metricKey, Long.valueOf(elapsedRealtime));
            sendAsync(provider.snapshot(), metricKey, currentModelName());
        }
    }

    // Logs at most once every 30 seconds per key.
    public final boolean shouldLog(MetricKey metricKey, long now) {
        if (this.sentTimes.get(metricKey) == null) {
            return true;
        }
        // The gap must exceed 30000 ms. If the last send was at 10000, a check at 40000 is refused
        // and one at 40001 passes.
        if (now - ((Long) this.sentTimes.get(metricKey)).longValue() > TimeUnit.SECONDS.toMillis(30)) {
            return true;
        }
        return false;
    }
}
