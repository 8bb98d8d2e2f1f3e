package zalrafen.focusiptv.Model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Fields are public, so they can be changed directly as well as through the setters.
 */
public class VideoClass implements Serializable {
    public Bitmap image;
    public String title;
    public String duration;
    /**
     * fileSize and duration are kept as text, not as numbers.
     */
    public String fileSize;
    public String filePath;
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

    /**
     * This setter's name differs from getMainVideo, so a rename has to cover both names.
     */
    public void setMain_video(String MainVideo){
        this.MainVideo=MainVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }



}
