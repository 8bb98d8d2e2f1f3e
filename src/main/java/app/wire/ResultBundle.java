/*
 * Groups six related objects in public mutable fields and has no behavior of its own.
 */
package app.wire;

public final class ResultBundle {
    public ConfigRecord config;
    public MetricKey handle;
    public FilterSpec filter;
    public UploadSpec upload;
    public WriterSpec writer;
    public ReaderSpec reader;
}
