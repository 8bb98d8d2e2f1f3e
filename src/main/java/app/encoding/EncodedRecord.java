/*
 * Immutable record of text fields, a Payload, three boxed flags and two boxed counts, filled once
 * from an EncodedRecordBuilder and read through its public final fields.
 */
package app.encoding;

public final class EncodedRecord {
    public final String name;

    public final String title;

    public final String description;

    public final String url;

    public final Payload payload;

    public final String source;

    public final Boolean enabled;

    public final Boolean active;

    public final Boolean visible;

    public final Integer count;

    public final Integer limit;

    /**
     * Copies each builder field by reference; a null builder throws NullPointerException, and any
     * null builder value, including the boxed Boolean and Integer ones, is kept as null.
     */
    public EncodedRecord(EncodedRecordBuilder builder) {
        this.name = builder.name;
        this.title = builder.title;
        this.description = builder.description;
        this.url = builder.url;
        this.payload = builder.payload;
        this.source = builder.source;
        this.enabled = builder.enabled;
        this.active = builder.active;
        this.visible = builder.visible;
        this.count = builder.count;
        this.limit = builder.limit;
    }
}
