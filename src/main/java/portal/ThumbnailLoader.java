package portal;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;

// R8 API outline called by LocalMediaActivity: ContentResolver.loadThumbnail (API 29+) with no cancellation signal.
public final class ThumbnailLoader {
    public static Bitmap loadThumbnail(ContentResolver resolver, Uri uri, Size size) throws IOException {
        return resolver.loadThumbnail(uri, size, null);
    }
}
