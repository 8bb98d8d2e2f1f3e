/*
 * Another kind-switched callback: one class implements several camera, player and codec
 * interfaces, and kind selects the cast of target and the branch each method takes. apply either
 * finishes starting a processing session or hands a camera runtime to the provider and returns it.
 * onAction parks a completion on a session, control, pipeline or reader for a later release or
 * close. The remaining methods forward a frame, a DRM error or a codec support score.
 */
package app.camera;

import android.content.Context;

import androidx.camera.core.ProcessingImageReader;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.camera.control.Camera2Control;
import app.camera2.CaptureSessionController;

import cameracore.CameraRuntime;
import cameracore.CapturedFrame;
import cameracore.ProcessorPipeline;
import cameraimpl.ProcessorSurface;
import cameraimpl.RequestConfig;
import cameraimpl.SessionSetup;
import cameraimpl.SurfaceHandle;
import codec.CodecDetails;
import codec.CodecSelector;
import drm.DrmEvents;
import functions.Mapper;
import futures.FutureBridge;
import media.ValueConsumer;
import player.TrackFormat;
import support.Checks;
import util.ContextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class SessionCallback
implements FutureBridge.Attacher, Mapper, CaptureSessionController.SessionConfigurer, androidx.camera.core.e_2.a_2, ValueConsumer, CodecSelector.Scorer {
   public final int kind;
   public final Object target;


   public SessionCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object input) {
      switch(this.kind) {
      case 1:
         ProcessingSession processing = (ProcessingSession)this.target;
         Void ignored = (Void)input;
         CameraSession session = processing.captureSession;
         // The session must be in state 2, and Checks.checkState fails otherwise with the state's
         // name in the message.
         boolean opened = processing.state == 2;

         Checks.checkState("Invalid state state:" + SessionStates.name(processing.state), opened);
         List<SurfaceHandle> surfaces = processing.sessionConfig.surfaces();
         ArrayList processorSurfaces = new ArrayList<>();

         // Every session surface must be a ProcessorSurface, and the first one that isn't fails
         // the check before the processor is told the session started.
         for(SurfaceHandle surface : surfaces) {
            Checks.checkState("Surface must be SessionProcessorSurface", surface instanceof ProcessorSurface);
            processorSurfaces.add((ProcessorSurface)surface);
         }

         new SurfaceBundle(session, processorSurfaces);
         processing.processor.onSessionStarted();
         // The state moves to 3 only after onSessionStarted, and any setup or request queued
         // before then is applied afterwards.
         processing.state = 3;
         SessionSetup pending = processing.pendingSetup;
         if(pending != null) {
            processing.applySetup(pending);
         }

         if(processing.pendingRequest != null) {
            List requests = Arrays.asList(new RequestConfig[]{processing.pendingRequest});
            // The pending request is cleared before it is issued, so it is sent only once.
            processing.pendingRequest = null;
            processing.issueRequests(requests);
         }

         return null;
      default:
         Context context = (Context)this.target;
         CameraRuntime runtime = (CameraRuntime)input;
         ProcessCameraProvider provider = ProcessCameraProvider.f;
         provider.e = runtime;
         ContextHelper.applicationContext(context);
         return provider;
      }
   }

   @Override
   public final String onAction(FutureBridge.Completion completion) {
      switch(this.kind) {
      case 0:
         CameraSession session = (CameraSession)this.target;
         synchronized(session.lock) {
            // Only one release may be pending, so a call made while a completer is already stored
            // fails this check.
            Checks.verify("Release completer expected to be null", session.releaseCompleter == null);
            session.releaseCompleter = completion;
            return "Release[session=" + session + "]";
         }
      case 3:
         Camera2Control control = (Camera2Control)this.target;
         // The completion is not settled here; it is passed to a ControlRunnable that runs on the
         // control's executor.
         control.executor.execute(new ControlRunnable(4, control, completion));
         return "addCaptureRequestOptions";
      case 4:
         ProcessorPipeline pipeline = (ProcessorPipeline)this.target;
         synchronized(pipeline.lock) {
            pipeline.closeCompleter = completion;
            return "CaptureProcessorPipeline-close";
         }
      default:
         ProcessingImageReader reader = (ProcessingImageReader)this.target;
         synchronized(reader.a) {
            reader.k = completion;
            return "ProcessingImageReader-close";
         }
      }
   }

   @Override
   public final void a(CapturedFrame frame) {
      androidx.camera.core.e_2.a_2 analyzer = (androidx.camera.core.e_2.a_2)this.target;
      androidx.camera.core.e_2.d defaults = androidx.camera.core.e_2.p;
      analyzer.a(frame);
   }

   @Override
   public final void accept(Object listener) {
      // The stored exception is passed unchanged to each listener this callback is invoked with.
      Exception error = (Exception)this.target;
      ((DrmEvents.Listener)listener).onError(error);
   }

   @Override
   public final int evaluate(Object candidate) {
      // The target format is fixed for each callback, and every candidate codec is scored against
      // it.
      TrackFormat format = (TrackFormat)this.target;
      CodecDetails details = (CodecDetails)candidate;
      Pattern pattern = CodecSelector.NAME_PATTERN;
      // -1 when the codec query fails
      int score = -1;
      try {
         score = details.supports(format) ? 1 : 0;
      } catch (CodecSelector.QueryException e) {}
      return score;
   }
}
