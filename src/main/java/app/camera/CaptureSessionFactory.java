/*
 * Picks the camera capture-session backend according to device quirks. Builder reads two quirk
 * sets in its constructor and folds several checks into one flag. build then uses that flag to
 * choose between a quirk-aware opener, which also receives both quirk sets, and a plain opener,
 * and stores the chosen one in the new factory's single field. SessionBackend is the contract the
 * chosen opener is held through: configure a session for a device, layout and surface list, create
 * one from a list, and stop.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import app.camera2.CaptureSessionController;
import app.concurrent.HandlerScheduler;
import app.concurrent.SerialExecutor;

import async.PendingResult;
import cameraimpl.QuirkSet;
import cameraimpl.SurfaceHandle;
import params.SessionLayout;
import quirks.CloseSessionQuirk;
import quirks.CloseSurfaceQuirk;
import quirks.ConfigureDelayQuirk;
import quirks.StuckSessionQuirk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CaptureSessionFactory {
   /**
    * Holds whichever opener build chose, and callers reach it only through the SessionBackend
    * methods.
    */
   public final CaptureSessionFactory.SessionBackend factory;


   public CaptureSessionFactory(SessionOpener opener) {
      this.factory = opener;
   }

   public static final class Builder {

      public final Executor executor;
      public final Handler handler;
      /**
       * Fixed once in the constructor, so every build call on the same Builder picks the same
       * opener.
       */
      public final boolean needsWorkaround;
      public final ScheduledExecutorService scheduler;
      public final SessionRegistry stateCallback;
      public final QuirkSet firstCharacteristics;
      public final QuirkSet secondCharacteristics;


      public Builder(Handler handler, SessionRegistry stateCallback, QuirkSet first, QuirkSet second, SerialExecutor executor, HandlerScheduler scheduler) {
         this.executor = executor;
         this.scheduler = scheduler;
         this.handler = handler;
         this.stateCallback = stateCallback;
         this.firstCharacteristics = first;
         this.secondCharacteristics = second;
         // The quirks are looked up in different sets: the close-surface and configure-delay
         // quirks in second, the stuck-session and close-session quirks in first. Any single
         // match, or the controller's hasFeature, turns the workaround on.
         boolean closeSurface = second.contains(CloseSurfaceQuirk.class);
         boolean stuckSession = first.contains(StuckSessionQuirk.class);
         boolean closeSession = first.contains(CloseSessionQuirk.class);
         this.needsWorkaround = closeSurface || stuckSession || closeSession
                 || new CaptureSessionController(first).hasFeature
                 || second.get(ConfigureDelayQuirk.class) != null;
      }

      public final CaptureSessionFactory build() {
         SessionOpener opener;
         // Only the guarded opener is given the two quirk sets, while the plain one gets just the
         // registry, executor, scheduler and handler.
         if(this.needsWorkaround) {
            QuirkSet first = this.firstCharacteristics;
            QuirkSet second = this.secondCharacteristics;
            SessionRegistry registry = this.stateCallback;
            Executor executor = this.executor;
            ScheduledExecutorService scheduler = this.scheduler;
            Handler handler = this.handler;
            opener = new GuardedSessionOpener(handler, registry, first, second, executor, scheduler);
         } else {
            SessionRegistry registry = this.stateCallback;
            Executor executor = this.executor;
            opener = new SessionOpener(registry, executor, this.scheduler, this.handler);
         }

         return new CaptureSessionFactory(opener);
      }
   }

   public interface SessionBackend {

      PendingResult<Void> configureSession(CameraDevice device, SessionLayout layout, List<SurfaceHandle> surfaces);

      PendingResult createSession(ArrayList list);

      boolean stop();
   }
}
