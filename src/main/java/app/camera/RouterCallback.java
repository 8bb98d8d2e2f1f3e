/*
 * A single callback class serves many unrelated interfaces, and kind decides how target is cast
 * and which action runs. Each interface method switches on kind, and kinds a method doesn't list
 * fall to its default branch. A kind that doesn't match the real type of target fails with
 * ClassCastException at the cast. The handlers cover camera precapture and torch requests, image
 * delivery from an image source, player listener dispatch, caption buffer recycling and display
 * refresh timing.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Display;

import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.core.ImageProxy;

import base.ValueSupplier;
import cameracore.CameraInactiveException;
import cameracore.CameraLog;
import cameracore.ImageReaderWrapper;
import cameraimpl.FrozenOptions;
import cameraimpl.ImageSource;
import cameraimpl.MutableOptions;
import cameraimpl.RequestConfig;
import captions.CaptionDecoder;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import deps.ValueProvider;
import futures.FutureBridge;
import helpers.AppUtils;
import interop.Camera2Options;
import media.ListenerQueue;
import media.PlayerLog;
import player.PlaybackState;
import player.PlayerBuilder;
import player.PlayerEvents;
import portal.CredentialLogin;
import portal.StalkerLogin;
import source.StreamFactory;
import subtitles.SubtitleBuffer;
import support.UpdateInfo;
import support.UpdateManager;
import support.UpdateOptions;
import support.UpdateOptionsBuilder;
import video.FrameTimingHelper;
import video.VideoDimensions;

import zalrafen.focusiptv.MainPage;

import java.util.Collections;
import java.util.List;

public final class RouterCallback
implements FutureBridge.Attacher, SuccessCallbacks.Listener, ListenerQueue.Event, DecoderOutputBuffer.Owner,
        FrameTimingHelper.DisplayWatcher.Listener, ValueProvider, ImageSource.Listener, ValueSupplier {
   /**
    * Selects the branch in every switch, and the meaningful values differ per method: 0 or default
    * in get and onAction, 0, 1 or default in onImage, and 4 to 6 in invoke.
    */
   public final int kind;
   public final Object target;


   public RouterCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object get() {
      // Kind 0 returns the target itself, and any other kind returns the component of a
      // PlayerBuilder target.
      switch(this.kind) {
      case 0:
         return (StreamFactory)this.target;
      default:
         return ((PlayerBuilder)this.target).component;
      }
   }

   @Override
   public String onAction(FutureBridge.Completion completion) {
      switch(this.kind) {
      case 0:
         MenuAdapter.PrecaptureTask task = (MenuAdapter.PrecaptureTask)this.target;
         CaptureIssuer issuer = task.cameraControl.captureIssuer;
         // If the camera is inactive the completion fails at once and nothing is submitted.
         // Otherwise one request is built with the issuer's template and session surfaces,
         // carrying AE precapture trigger value 1, and the completion goes to the request's
         // callback to be settled later.
         if(!issuer.active) {
            completion.fail(new CameraInactiveException("Camera is not active."));
         } else {
            RequestConfig.Builder builder = new RequestConfig.Builder();
            builder.templateType = issuer.template;
            builder.useSessionSurfaces = true;
            MutableOptions options = MutableOptions.create();
            CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
            Integer trigger = 1;
            options.put(Camera2Options.keyOption(key), trigger);
            builder.addOptions(new Camera2Options(FrozenOptions.from(options)));
            builder.addCallback(new PrecaptureCallback(completion));
            issuer.owner.submitRequests(Collections.singletonList(builder.build()));
         }

         task.result.triggered = true;
         return "AePreCapture";
      default:
         ((MenuAdapter.TorchTask)this.target).cameraControl.torchControl.setTorch(completion, true);
         return "TorchOn";
      }
   }

   @Override
   public void onImage(ImageSource imageSource) {
      switch(this.kind) {
      case 0:
         ReprocessingSession session = (ReprocessingSession)this.target;

         // acquireLatest can throw IllegalStateException, and in this branch it is only logged and
         // nothing is enqueued.
         try {
            ImageProxy image = imageSource.acquireLatest();
            if(image != null) {
               session.resultFuture.enqueue(image);
            }
         } catch (IllegalStateException e) {
            CameraLog.error("ZslControlImpl",
                    android.support.v4.media.b_2.m("Failed to acquire latest image IllegalStateException = ")
                    .append(e.getMessage()).toString());
         }
         return;
      case 1:
         FutureBridge.Completion completion = (FutureBridge.Completion)this.target;
         androidx.camera.core.h_2.f_2 defaults = androidx.camera.core.h_2.D;

         try {
            ImageProxy image = imageSource.acquireLatest();
            if(image != null) {
               // If the completion refuses the image, the image is closed here so it is not left
               // open.
               if(!completion.complete(image)) {
                  image.close();
               }
            } else {
               completion.fail(new IllegalStateException("Unable to acquire image"));
            }
         } catch (IllegalStateException e) {
            completion.fail(e);
         }
         return;
      default:
         ImageReaderWrapper reader = (ImageReaderWrapper)this.target;
         // handleImages runs under reader.lock, so it cannot interleave with other code that
         // synchronizes on that lock.
         synchronized(reader.lock) {
            reader.handleImages(imageSource);
         }
      }
   }

   @Override
   public void invoke(Object listener) {
      // Only kinds 4, 5 and 6 call the listener, and any other kind leaves it untouched.
      switch(this.kind) {
      case 4:
         PlaybackState state = (PlaybackState)this.target;
         ((PlayerEvents.Listener)listener).onTracksChanged(state.selectionResult.tracks);
         return;
      case 5:
         List items = (List)this.target;
         ((PlayerEvents.Listener)listener).onMetadataList(items);
         return;
      case 6:
         VideoDimensions size = (VideoDimensions)this.target;
         ((PlayerEvents.Listener)listener).onVideoSizeChanged(size);
         return;
      default:
      }
   }

   @Override
   public void releaseOutputBuffer(DecoderOutputBuffer buffer) {
      CaptionDecoder decoder = (CaptionDecoder)this.target;
      SubtitleBuffer output = (CaptionDecoder.OutputSlot)buffer;
      // The buffer is cleared before it goes back on the decoder's free list, so a reused buffer
      // starts empty.
      output.clear();
      decoder.freeOutputBuffers.add(output);
   }

   public void updateRefreshRate(Display display) {
      FrameTimingHelper helper = (FrameTimingHelper)this.target;
      long offset;
      if(display != null) {
         // The period is 1e9 ns divided by the refresh rate, so 60 Hz gives 16,666,666 ns. The
         // offset is 80 percent of that: 80 × 16,666,666 / 100 = 13,333,332 ns, with the
         // multiplication done first so integer division loses little.
         long period = (long)(1.0E9D / (double)display.getRefreshRate());
         helper.refreshPeriodNs = period;
         offset = 80L * period / 100L;
      } else {
         PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
         // Without a display, the period and the offset both get the same sentinel value and a
         // warning is logged.
         long unset = -9223372036854775807L;
         helper.refreshPeriodNs = unset;
         offset = unset;
      }

      helper.refreshOffsetNs = offset;
   }
}
