/*
 * Holds a local video's title, duration, size, path and thumbnail, and keeps the thumbnail across
 * Java serialization. The Bitmap field is transient, so writeObject appends it as PNG bytes after
 * the default fields, and readObject reads those bytes back in the same order and decodes them.
 */
package zalrafen.focusiptv.Model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class VideoClass implements Serializable {
    public transient Bitmap image;
    public String title;
    public String duration;
    public String fileSize;
    public String filePath;
    /**
     * Its setter is named setMain_video.
     */
    public String MainVideo;

    public String getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getMainVideo() {
        return MainVideo;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setMain_video(String MainVideo){
        this.MainVideo=MainVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        byte[] data = null;
        if (image != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            data = bytes.toByteArray();
        }
        // Written even when null, so readObject can always read exactly one object after the
        // default fields; a null marks a missing thumbnail.
        out.writeObject(data);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] data = (byte[]) in.readObject();
        if (data != null) {
            // decodeByteArray returns null for bytes it cannot decode, so image may still be null
            // after reading.
            image = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }



}
