/*
 * Lists the device's images, videos or audio in a grid, with three tabs sharing the mediaType
 * field (1 images, 2 videos, 3 audio). A tab change hides the grid, shows the progress bar, and
 * either starts a MediaLoader or requests the read permission for the API level; the permission
 * result re-enters that path for whatever tab mediaType names. MediaLoader queries MediaStore on a
 * worker thread and caches rows in PortalUtils lists. On the UI thread it installs them, reversed,
 * in a new LocalMediaAdapter. Taps on the preview open the selection in a dialog or
 * PlayerActivity, and releasePlayer tears down any ExoPlayer.
 */
package zalrafen.focusiptv;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;

import app.adapter.LocalMediaAdapter;
import app.portal.LocaleHelper;
import app.portal.PortalUtils;
import portal.ThumbnailLoader;

import zalrafen.focusiptv.Model.VideoClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ExoPlayer;

public class LocalMediaActivity extends AppCompatActivity {
    public FrameLayout contentPanel;
    public TextView videosTab;
    public TextView audiosTab;
    public TextView imagesTab;
    public TextView audioNameText;
    public RecyclerView mediaList;
    public ProgressBar progressBar;
    public RelativeLayout videoLayout;
    public RelativeLayout audioLayout;
    public RelativeLayout imageLayout;
    public RelativeLayout audioInfoLayout;

    public PlayerView videoView;
    public ImageView imagePreview;
    public DisplayMetrics displayMetrics;
    /**
     * Raw list filled by MediaLoader.doInBackground on a worker thread (cleared, then copied from
     * a PortalUtils cache) and reversed in place by onPostExecute before a new adapter receives
     * it.
     */
    public ArrayList mediaItems = new ArrayList();
    // 1 = images, 2 = videos, 3 = audio
    public int mediaType = 3;
    /**
     * Shared by requestMediaPermission and the switch in onRequestPermissionsResult; results
     * arriving with any other code fall through the switch and change nothing.
     */
    private static final int READ_MEDIA_PERMISSION_REQUEST_CODE = 41;
    public TextView playingAudioTime;
    /**
     * Null whenever no player is live; releasePlayer resets it to null, and ProgressUpdater checks
     * it before asking for a position.
     */
    public ExoPlayer player;
    public Handler handler;
    public LocalMediaActivity$ProgressUpdater progressUpdater;
    /**
     * Set by onDestroy after the player is released; ProgressUpdater stops reposting once it reads
     * true.
     */
    public boolean destroyed;
    public DefaultTrackSelector trackSelector;
    /**
     * Read by the image-preview and video-view tap handlers; while it is null neither tap opens
     * anything.
     */
    public VideoClass selectedVideo;
    public String pendingUrl;

    /**
     * Cleared by whichever MediaLoader finishes first, whatever its type; only that first finish,
     * and only when its type is audio, makes audioInfoLayout visible.
     */
    public boolean firstLoad = true;

    /**
     * Runs before onCreate; Handler() with no Looper argument binds to the looper of the thread
     * constructing the activity, and ProgressUpdater posts through this handler.
     */
    public LocalMediaActivity(){
        this.progressUpdater =  new LocalMediaActivity$ProgressUpdater(this);
        this.handler = new Handler();
    }

    @Override
    public final void attachBaseContext(Context base) {
        String langCode = PortalUtils.password;
        // PortalUtils.password is passed to LocaleHelper.applyLocale as the language code on base
        // before super.attachBaseContext receives it, ahead of any resource lookup in onCreate.
        LocaleHelper.applyLocale(base, langCode);
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_media_layout);

        this.progressBar = findViewById(R.id.progressBar);
        this.audioInfoLayout = findViewById(R.id.audio_info_rl);
        this.playingAudioTime = findViewById(R.id.playing_audio_time);
        this.videoView = findViewById(R.id.video_view);
        this.imagePreview = findViewById(R.id.image_preview);
        // Acts only in the images tab with a selection: a cancellable dialog loads the selected
        // file path into a PhotoView through Glide with centerCrop, on a transparent window sized
        // -1 by -1 (MATCH_PARENT both ways).
        this.imagePreview.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                VideoClass videoClass = selectedVideo;
                if(videoClass != null){
                    if(mediaType == 1){
                        String imagePath = videoClass.getFilePath();
                        Dialog dialog = new Dialog(LocalMediaActivity.this);
                        dialog.setCancelable(true);
                        View dialogView = LayoutInflater.from(LocalMediaActivity.this).inflate(R.layout.image_dialog, null);
                        PhotoView photoView = dialogView.findViewById(R.id.image);
                        Glide.with(LocalMediaActivity.this).load(imagePath).centerCrop().into(photoView);
                        dialog.setContentView(dialogView);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setLayout(-1, -1);
                        dialog.show();
                    }
                }
            }
        });
        this.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The player is released before the checks, so any tap on the video view stops
                // local playback even when nothing is opened.
                releasePlayer();
                VideoClass videoClass = selectedVideo;
                if(videoClass != null){
                    if(mediaType == 2){
                        // Hands the raw file path, not the content URI, to PlayerActivity, with
                        // is_local_media set to true.
                        Intent intent = new Intent(LocalMediaActivity.this, PlayerActivity.class);
                        intent.putExtra("channel_url", selectedVideo.getFilePath());
                        intent.putExtra("channel_name", "Local Video");
                        intent.putExtra("is_local_media", true);
                        startActivity(intent);
                    }
                }
            }
        });

        this.imagesTab = this.findViewById(R.id.images);
        this.audiosTab = this.findViewById(R.id.audios);
        this.videosTab = this.findViewById(R.id.videos);

        this.imageLayout = this.findViewById(R.id.images_rl);
        this.videoLayout = this.findViewById(R.id.videos_rl);
        this.audioLayout = this.findViewById(R.id.audio_rl);
        this.mediaList = (RecyclerView)this.findViewById(R.id.media);
        // Kept hidden until a MediaLoader finishes; onPostExecute makes it visible and hides the
        // progress bar.
        this.mediaList.setVisibility(View.GONE);
        this.mediaList.setLayoutManager(new GridLayoutManager(this, 3));
        this.contentPanel = this.findViewById(R.id.contentPanel);
        this.audioNameText = this.findViewById(R.id.audio_name);
        this.displayMetrics = new DisplayMetrics();
        this.getWindow().setStatusBarColor(this.getColor( android.R.color.black));
        this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // Screen size comes from the default display's metrics filled just above; both values size
        // contentPanel below.
        int heightPixels = this.displayMetrics.heightPixels;
        int widthPixels = this.displayMetrics.widthPixels;

        // Phones get a panel 1/3.6 of the screen height, e.g. 1920 px gives (int)533.3 = 533; TVs
        // and tablets get a third, e.g. 1080 px gives 360, plus a four-column grid replacing the
        // three-column one set earlier.
        if (!PortalUtils.isTvDevice(LocalMediaActivity.this) && !PortalUtils.isTabletScreen(LocalMediaActivity.this)) {
            contentPanel.getLayoutParams().height = (int)(heightPixels / 3.6);
        }
        else {
            contentPanel.getLayoutParams().height = (heightPixels / 3) ;

            mediaList.setLayoutManager(new GridLayoutManager(this, 4));
        }
        // The panel always spans the full screen width, whatever the device class.
        contentPanel.getLayoutParams().width = widthPixels;

        // The screen opens on the audio tab, matching mediaType's initial value of 3, so the first
        // load reads the audio collection or asks for its permission.
        audiosTab.setTextColor(this.getColor(R.color.colorText));
        audiosTab.setTypeface(null, Typeface.BOLD);
        videosTab.setTextColor(this.getColor(R.color.colorTextDark));
        videosTab.setTypeface(null, Typeface.NORMAL);
        imagesTab.setTextColor(this.getColor(R.color.colorTextDark));
        imagesTab.setTypeface(null, Typeface.NORMAL);
        if(this.hasMediaPermission(3)){
            (new MediaLoader(3)).execute(new Void[0]);
        }else{
            try {
                // requestMediaPermission rethrows what it catches, so each caller wraps it; a
                // failure here only prints the trace and leaves the progress state as it is.
                this.requestMediaPermission(3);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        this.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The list is hidden and the spinner shown on every tap, before the same-tab
                // check; the reload below runs only when the tab actually changes.
                mediaList.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if(mediaType != 1){
                    // mediaType is updated before the permission check because
                    // onRequestPermissionsResult picks its branch from this field, so a late grant
                    // reloads this tab.
                    mediaType = 1;
                    // Either view may hold the player, so each visible one triggers a release; a
                    // second releasePlayer call returns at once because player is already null.
                    if(videoView.getVisibility() == View.VISIBLE){
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    if(audioInfoLayout.getVisibility() == View.VISIBLE){
                        audioInfoLayout.setVisibility(View.GONE);
                        releasePlayer();
                    }

                    imagesTab.setTextColor(getColor(R.color.colorText));
                    imagesTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    audiosTab.setTextColor(getColor(R.color.colorTextDark));
                    audiosTab.setTypeface(null, Typeface.NORMAL);

                    if(hasMediaPermission(mediaType)){
                        (new MediaLoader(mediaType)).execute(new Void[0]);
                    }else{
                        try {
                            requestMediaPermission(mediaType);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }
        });

        this.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                mediaList.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The previous image is dropped on every video-tab tap, even a repeat one, so the
                // preview holds no drawable while videos load.
                imagePreview.setImageDrawable(null);
                if(mediaType != 2){
                    mediaType = 2;

                    // Only the preview is hidden here, with no release; the image tab never starts
                    // a player in the shown code.
                    if(imagePreview.getVisibility() == View.VISIBLE){
                        imagePreview.setVisibility(View.GONE);
                    }
                    if(audioInfoLayout.getVisibility() == View.VISIBLE){
                        audioInfoLayout.setVisibility(View.GONE);
                        releasePlayer();
                    }

                    videosTab.setTextColor(getColor(R.color.colorText));
                    videosTab.setTypeface(null, Typeface.BOLD);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                    audiosTab.setTextColor(getColor(R.color.colorTextDark));
                    audiosTab.setTypeface(null, Typeface.NORMAL);

                    if(hasMediaPermission(mediaType)){
                        (new MediaLoader(mediaType)).execute(new Void[0]);
                    }else{
                        try {
                            requestMediaPermission(mediaType);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        this.audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                mediaList.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                imagePreview.setImageDrawable(null);
                // Unlike the other two handlers, mediaType is assigned after the views are hidden;
                // it still comes before the permission check that onRequestPermissionsResult
                // depends on.
                if(mediaType != 3){
                    if(imagePreview.getVisibility() == View.VISIBLE){
                        imagePreview.setVisibility(View.GONE);
                    }
                    if(videoView.getVisibility() == View.VISIBLE){
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }

                    mediaType = 3;
                    audiosTab.setTextColor(getColor(R.color.colorText));
                    audiosTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);

                    if(hasMediaPermission(mediaType)){
                        (new MediaLoader(mediaType)).execute(new Void[0]);
                    }else{
                        try {
                            requestMediaPermission(mediaType);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Release comes before destroyed is set and before super.onDestroy, so the view is
        // detached from the player while the activity is still alive.
        releasePlayer();
        destroyed = true;
        super.onDestroy();
    }

    /**
     * AsyncTask: doInBackground runs on a worker thread and onPostExecute on the UI thread. Its
     * own mediaType field shadows the activity's, so both methods use the type the loader was
     * built with, not the tab open when it finishes.
     */
    public final class MediaLoader extends AsyncTask{
        @Override
        public final void onPostExecute(Object input) {
            super.onPostExecute(input);
            // mediaItems is its own ArrayList filled by addAll, so reversing it leaves the
            // PortalUtils cache order untouched; rows A, B, C from the query show as C, B, A.
            Collections.reverse(mediaItems);
            LocalMediaAdapter adapter = new LocalMediaAdapter(mediaItems, LocalMediaActivity.this, mediaType);
            mediaList.setAdapter(adapter);
            mediaList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Runs once per activity; for a first load of audio it hides the video view and image
            // preview, releasing the player if either showed, clears the image and shows the audio
            // info panel.
            if(firstLoad)
            {
                firstLoad = false;
                if(mediaType == 3){
                    if(videoView.getVisibility() == View.VISIBLE) {
                        videoView.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    if(imagePreview.getVisibility() == View.VISIBLE) {
                        imagePreview.setVisibility(View.GONE);
                        releasePlayer();
                    }
                    imagePreview.setImageDrawable(null);
                    audioInfoLayout.setVisibility(View.VISIBLE);
                    audiosTab.setTextColor(getColor(R.color.colorText));
                    audiosTab.setTypeface(null, Typeface.BOLD);
                    videosTab.setTextColor(getColor(R.color.colorTextDark));
                    videosTab.setTypeface(null, Typeface.NORMAL);
                    imagesTab.setTextColor(getColor(R.color.colorTextDark));
                    imagesTab.setTypeface(null, Typeface.NORMAL);
                }
            }

            // Attached after setAdapter and the first-load setup; the callback receives this
            // loader, whose activity field leads back to the outer instance.
            adapter.listener = new LocalMediaCallback(this);

        }

        public int mediaType;
        /**
         * Reference to the enclosing activity, reachable by code that holds only the loader.
         */
        public LocalMediaActivity activity = LocalMediaActivity.this;

        public MediaLoader(int type) {
            mediaType = type;
        }

        @Override
        public final Void doInBackground(Object[] params) {
            // Images are cached in PortalUtils.seriesItems: MediaStore is queried only while that
            // list is empty, so a device with no images is queried again on every images load,
            // while a non-empty result is reused.
            if(mediaType == 1){
                if(PortalUtils.seriesItems.size() == 0){
                    ArrayList data = new ArrayList();
                    Context context = LocalMediaActivity.this;
                    // A null projection returns every column, and the null selection, arguments
                    // and sort order leave row order to the provider.
                    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            String video_size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
                            // The content URI is the collection URI with the row's _ID appended;
                            // it is kept as text through setMain_video, while the DATA path goes
                            // to setFilePath, which the tap handlers open.
                            Uri videoUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            Bitmap bitmap;
                            try {
                                // Thumbnails are requested at 640x480 only on API 29 and above;
                                // older devices and any IOException leave the image null, and the
                                // row is still added.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    bitmap = ThumbnailLoader.loadThumbnail(context.getContentResolver(), videoUri, new Size(640, 480));
                                }else {
                                    bitmap = null;
                                }
                            } catch (IOException  e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                            // Image rows set no duration; the video and audio loops below also
                            // store DURATION.
                            VideoClass video = new VideoClass();
                            video.setTitle(name);
                            video.setMain_video(String.valueOf(videoUri));
                            video.setImage(bitmap);
                            video.setFileSize(video_size);
                            video.setFilePath(filePath);
                            data.add(video);
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed before the new list replaces the cache; a null cursor
                    // skips both the loop and the close and publishes an empty list.
                    if (cursor != null) cursor.close();
                    PortalUtils.seriesItems = data;
                }
                // mediaItems is rebuilt from the cache on every images load, whether the rows were
                // just queried or reused.
                mediaItems.clear();
                mediaItems.addAll(PortalUtils.seriesItems);
            }

            // Same query-once pattern for videos, cached in PortalUtils.liveItems.
            if(mediaType == 2){
                if(PortalUtils.liveItems.size() == 0){
                    ArrayList data = new ArrayList();
                    Context context = LocalMediaActivity.this;
                    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,  null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            String video_size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                            String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                            Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            Bitmap bitmap;
                            try {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    bitmap = ThumbnailLoader.loadThumbnail(context.getContentResolver(), videoUri, new Size(640, 480));
                                }else {
                                    bitmap = null;
                                }
                            } catch (IOException  e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                            VideoClass video = new VideoClass();
                            video.setTitle(name);
                            video.setDuration(duration);
                            video.setMain_video(String.valueOf(videoUri));
                            video.setImage(bitmap);
                            video.setFileSize(video_size);
                            video.setFilePath(filePath);
                            data.add(video);
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    PortalUtils.liveItems = data;
                }
                mediaItems.clear();
                mediaItems.addAll(PortalUtils.liveItems);
            }

            // Same query-once pattern for audio, cached in PortalUtils.vodItems.
            if(mediaType == 3){
                if(PortalUtils.vodItems.size() == 0){
                    ArrayList data = new ArrayList();
                    Context context = LocalMediaActivity.this;
                    Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                            String video_size = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                            String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                            Uri videoUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                            Bitmap bitmap;
                            try {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    bitmap = ThumbnailLoader.loadThumbnail(context.getContentResolver(), videoUri, new Size(640, 480));
                                }else {
                                    bitmap = null;
                                }
                            } catch (IOException  e) {
                                e.printStackTrace();
                                bitmap = null;
                            }
                            VideoClass video = new VideoClass();
                            video.setTitle(name);
                            video.setDuration(duration);
                            video.setMain_video(String.valueOf(videoUri));
                            video.setImage(bitmap);
                            video.setFileSize(video_size);
                            video.setFilePath(filePath);
                            data.add(video);
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) cursor.close();
                    PortalUtils.vodItems = data;
                }
                mediaItems.clear();
                mediaItems.addAll(PortalUtils.vodItems);
            }

            // Results travel through mediaItems and the PortalUtils lists, so onPostExecute
            // receives null.
            return null;
        }
    }

    /**
     * Below API 33 one READ_EXTERNAL_STORAGE grant covers all three types; from 33 each type maps
     * to its own READ_MEDIA_* permission and any other type returns false. A result of 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public final boolean hasMediaPermission(int mediaType) {
        String permission;
        if (Build.VERSION.SDK_INT < 33) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            return this.checkSelfPermission(permission) == 0;
        } else {
            if (mediaType == 1) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else if (mediaType == 2) {
                permission = Manifest.permission.READ_MEDIA_VIDEO;
            } else if (mediaType == 3) {
                permission = Manifest.permission.READ_MEDIA_AUDIO;
            } else {
                return false;
            }
            return this.checkSelfPermission(permission) == 0;
        }
    }

    /**
     * Stops, detaches from videoView, releases, then nulls the field, so repeat calls and calls
     * with no player do nothing; detaching before release leaves the view without a reference to a
     * released player.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.stop();
            videoView.setPlayer(null);
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; only seconds are zero-padded and hours
     * appear only when nonzero. Example: 3725000 gives 1 hour, 125000 / 60000 = 2 minutes and 5000
     * / 1000 = 5 seconds, so "1:2:05"; 65000 gives "1:05".
     */
    static public String formatTime(long millis) {
        int hours = (int)(millis / (1000 * 60 * 60));
        int minutes = (int)(millis % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int)(millis % (1000 * 60) / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * Uses the same type-to-permission mapping as hasMediaPermission and always request code 41;
     * on API 33 and above a type outside 1 to 3 requests nothing. Exceptions are printed and
     * rethrown, which is why every caller wraps the call in try/catch.
     */
    public final void requestMediaPermission(int mediaType) throws Exception {
        String permission;
        try {
            if (Build.VERSION.SDK_INT < 33) {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                ActivityCompat.requestPermissions(LocalMediaActivity.this, new String[]{permission}, READ_MEDIA_PERMISSION_REQUEST_CODE);
            } else {
                if (mediaType == 1) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                    ActivityCompat.requestPermissions(LocalMediaActivity.this, new String[]{permission}, READ_MEDIA_PERMISSION_REQUEST_CODE);
                }
                if (mediaType == 2) {
                    permission = Manifest.permission.READ_MEDIA_VIDEO;
                    ActivityCompat.requestPermissions(LocalMediaActivity.this, new String[]{permission}, READ_MEDIA_PERMISSION_REQUEST_CODE);
                }
                if (mediaType == 3) {
                    permission = Manifest.permission.READ_MEDIA_AUDIO;
                    ActivityCompat.requestPermissions(LocalMediaActivity.this, new String[]{permission}, READ_MEDIA_PERMISSION_REQUEST_CODE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * A denied result only hides the progress bar; any other non-empty result enters this path. hasMediaPermission in each branch then
     * decides whether to load or to ask again. The branch is chosen by the activity's mediaType,
     * meaning the tab open when the result arrives.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_MEDIA_PERMISSION_REQUEST_CODE:
                // 0 is PERMISSION_GRANTED; a denial hides the spinner that the tab handler or
                // onCreate left showing and loads nothing.
                if (grantResults.length > 0 && grantResults[0] != 0) {
                    progressBar.setVisibility(View.GONE);
                    break;
                }
                // An empty grantResults array matches neither test, so the progress bar stays as
                // it was and no load starts.
                if (grantResults.length > 0) {
                    // Each branch repeats its tab handler's view hiding and tab styling, so a
                    // grant leaves the same screen a tap on that tab would.
                    if(mediaType == 1){
                        if(videoView.getVisibility() == View.VISIBLE){
                            videoView.setVisibility(View.GONE);
                            releasePlayer();
                        }
                        if(audioInfoLayout.getVisibility() == View.VISIBLE){
                            audioInfoLayout.setVisibility(View.GONE);
                            releasePlayer();
                        }

                        imagesTab.setTextColor(getColor(R.color.colorText));
                        imagesTab.setTypeface(null, Typeface.BOLD);
                        videosTab.setTextColor(getColor(R.color.colorTextDark));
                        videosTab.setTypeface(null, Typeface.NORMAL);
                        audiosTab.setTextColor(getColor(R.color.colorTextDark));
                        audiosTab.setTypeface(null, Typeface.NORMAL);


                        // Permission is checked again through hasMediaPermission rather than read
                        // from grantResults, so the load depends on the current grant state.
                        if(hasMediaPermission(mediaType)){
                            (new MediaLoader(mediaType)).execute(new Void[0]);
                        }else{
                            try {
                                requestMediaPermission(mediaType);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    if(mediaType == 2){
                        if(imagePreview.getVisibility() == View.VISIBLE){
                            imagePreview.setVisibility(View.GONE);
                        }
                        if(audioInfoLayout.getVisibility() == View.VISIBLE){
                            audioInfoLayout.setVisibility(View.GONE);
                            releasePlayer();
                        }

                        videosTab.setTextColor(getColor(R.color.colorText));
                        videosTab.setTypeface(null, Typeface.BOLD);
                        imagesTab.setTextColor(getColor(R.color.colorTextDark));
                        imagesTab.setTypeface(null, Typeface.NORMAL);
                        audiosTab.setTextColor(getColor(R.color.colorTextDark));
                        audiosTab.setTypeface(null, Typeface.NORMAL);

                        if(hasMediaPermission(mediaType)){
                            (new MediaLoader(mediaType)).execute(new Void[0]);
                        }else{
                            try {
                                requestMediaPermission(mediaType);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    if(mediaType == 3){
                        if(imagePreview.getVisibility() == View.VISIBLE){
                            imagePreview.setVisibility(View.GONE);
                        }
                        if(videoView.getVisibility() == View.VISIBLE) {
                            videoView.setVisibility(View.GONE);
                            releasePlayer();
                        }

                        mediaType = 3;
                        audiosTab.setTextColor(getColor(R.color.colorText));
                        audiosTab.setTypeface(null, Typeface.BOLD);
                        videosTab.setTextColor(getColor(R.color.colorTextDark));
                        videosTab.setTypeface(null, Typeface.NORMAL);
                        imagesTab.setTextColor(getColor(R.color.colorTextDark));
                        imagesTab.setTypeface(null, Typeface.NORMAL);

                        if(hasMediaPermission(mediaType)){
                            (new MediaLoader(mediaType)).execute(new Void[0]);
                        }else{
                            try {
                                requestMediaPermission(mediaType);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
        }
    }
}
