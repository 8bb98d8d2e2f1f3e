/*
 * Response body whose content type, declared length and source are fixed at construction. Each
 * accessor returns its stored field unchanged, and the Buffer passed in serves directly as the
 * readable source.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class FixedResponseBody extends ResponseBody {
    public final MediaType type;
    public final long length;
    public final BufferedSource source;

    public FixedResponseBody(MediaType type, long length, Buffer source){
        this.type = type;
        this.length = length;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        return type;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
