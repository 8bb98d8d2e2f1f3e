// Device stand-in's MediaStore for ./start: the device's images, videos and audio are the files of the folders
// named by -Ddevice.media (a path list; by default the stand-in server's pictures and media), one row per file.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Android's MediaStore, query ignores the projection, selection, selection arguments and
 * sort order, and always returns the same five columns with DURATION null and SIZE as text;
 * insert, delete, update and getType store, change or report nothing.
 */
public class DeviceMediaStore extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("png", "jpg", "jpeg", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "ts", "mkv", "webm", "3gp", "m4v");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav", "flac");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        List<String> kinds = path.startsWith("/external/images") ? IMAGES : path.startsWith("/external/video") ? VIDEOS
                : path.startsWith("/external/audio") ? AUDIO : List.of();
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DURATION});
        long id = 0;
        for (String folder : System.getProperty("device.media", "stubs/server/data/img" + File.pathSeparator + "stubs/server/data/media").split(File.pathSeparator)) {
            File[] files = new File(folder).listFiles();
            if (files == null) continue;
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                id++;
                if (file.isFile() && dot > 0 && kinds.contains(name.substring(dot + 1).toLowerCase())) {
                    cursor.addRow(new Object[]{id, file.getAbsolutePath(), String.valueOf(file.length()), name.substring(0, dot), null});
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
