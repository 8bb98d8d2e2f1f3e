package app.http;

import buffers.DataBuffer;
import buffers.DataSource;

/**
 * Type, length and source are fixed at construction and returned unchanged by every accessor.
 */
public final class FixedResponseBody extends ResponseBody {
    public final ContentType type;
    public final long length;
    public final DataSource source;

    /**
     * Takes a DataBuffer but stores and exposes it as a DataSource.
     */
    public FixedResponseBody(ContentType type, long length, DataBuffer source){
        this.type = type;
        this.length = length;
        this.source = source;
    }

    @Override
    public ContentType contentType() {
        return type;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public DataSource source() {
        return source;
    }
}
