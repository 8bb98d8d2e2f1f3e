/*
 * Bundles several unrelated callbacks into one class whose meaning depends on kind, with context
 * cast to whatever each use expects. attachCompleter hands a completer to a camera or surface
 * object and returns a label for it. map turns a value into a clamped frame index using a
 * MediaTimeline, and invoke and accept deliver player events to listeners. Only attachCompleter
 * and invoke read kind; apply, map and accept behave the same for every kind.
 */
package app.camera.control;

import androidx.camera.view.PreviewView;

import app.async.ObservableFuture;

import app.camera.DispatchRunnable2;
import app.camera.futures.FutureUtil;
import app.camera.impl.DeferrableSurface;
import app.camera.processing.YuvToJpegProcessor;
import app.camera.surface.SurfaceTransformer;

import app.function.Transform;

import app.futures.FutureAdapter;

import app.player.PlayerListener;
import app.player.Source;
import app.player.State;
import app.player.extractor.BinarySeeker;
import app.player.extractor.MediaTimeline;
import app.player.source.MediaSource;
import app.player.util.ListenerList;
import app.player.util.PlatformUtil;
import app.player.util.PlaybackException;

import app.tasks.ResultListener;

import app.update.UpdateInfo;
import app.update.UpdateOptions;

import app.util.ExecutorUtil;

import zalrafen.focusiptv.MainPage;

public final class DispatchingCallback implements FutureAdapter.Resolver, Transform, ListenerList.FinishedEvent, ListenerList.Event, BinarySeeker.TimestampConverter, MediaSource.Callback, ResultListener {
  /**
   * Selects the branch in attachCompleter (0 to 4, with anything else falling to default) and in
   * invoke (8, or anything else).
   */
  public final int kind;
  public final Object context;

  public DispatchingCallback(int kind, Object context) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final Object apply(Object arg) {
    androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) context;
    observer.a(PreviewView.g_2.STREAMING);
    return null;
  }

  @Override
  public final String attachCompleter(FutureAdapter.Completer completer) {
    switch (kind) {
      case 0: {
          Camera2Control control = (Camera2Control) context;
          // The completer is not stored here; it travels with the task posted to the control's
          // executor.
          control.executor.execute(new DispatchRunnable2(3, control, completer));
          return "clearCaptureRequestOptions";
      }
      case 1: {
          DeferrableSurface surface = (DeferrableSurface) context;
          Object lock = surface.lock;
          synchronized (lock) {
            surface.completer = completer;
          }
          return "DeferrableSurface-termination(" + surface + ")";
      }
      case 2: {
          ObservableFuture future = (ObservableFuture) context;
          // Links future to the completer through FutureUtil.propagate, using a direct executor.
          FutureUtil.propagate(false, future, completer, ExecutorUtil.directExecutor());
          return "nonCancellationPropagating[" + future + "]";
      }
      case 3: {
          YuvToJpegProcessor processor = (YuvToJpegProcessor) context;
          Object lock = processor.lock;
          synchronized (lock) {
              processor.closeCompleter = completer;
          }
          return "YuvToJpegProcessor-close";
      }
      case 4: {
        SurfaceTransformer surfaceTransformer = (SurfaceTransformer) context;
        // Unlike kinds 1 and 3, this assignment takes no lock.
        surfaceTransformer.completer = completer;
        return "SurfaceOutputImpl close future complete";
      }
      default: {
        androidx.camera.view.f_2 textureView = (androidx.camera.view.f_2) context;
        textureView.k.set(completer);
        return "textureViewImpl_waitForNextFrame";
      }
    }
  }

  @Override
  public final long map(long value) {
    long timeBase = ((MediaTimeline) context).timeBase;

    // The product is formed before dividing, so value times timeBase must fit in a long; it is
    // then clamped to the last frame. For example, value 2,000,000 with timeBase 30 gives 60,
    // which becomes 49 when frameCount is 50.
    return PlatformUtil.clamp((value * timeBase) / 1000000L, 0L, ((MediaTimeline) context).frameCount - 1L);
  }

  @Override
  public final void invoke(Object obj) {
    switch (kind) {
      case 8: {
        ((PlayerListener.Listener) obj).onSourceChanged((Source) context);
        return;
      }
      // Every kind other than 8 delivers context as a State.
      default: {
        ((PlayerListener.Listener) obj).onStateChanged((State) context);
      }
    }
  }

  @Override
  public final void accept(Object obj, PlaybackException playbackException) {
    PlayerListener.Listener listener = (PlayerListener.Listener) obj;

    listener.onError(new PlayerListener.ErrorEvent(playbackException));
  }
}
