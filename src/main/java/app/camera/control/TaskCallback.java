/*
 * Adapts a target/argument pair into one of two things: a completer holder for a SurfaceOutput, or
 * a listener event chosen by kind.
 */
package app.camera.control;

import android.util.Size;

import app.camera.surface.SurfaceOutput;

import app.futures.FutureAdapter;

import app.player.PlayerUpdate;
import app.player.analytics.Listener;
import app.player.source.LoadData;
import app.player.util.ListenerList;

public final class TaskCallback implements FutureAdapter.Resolver, ListenerList.Event {
  public final int kind;
  public final Object target;
  public final Object argument;

  public TaskCallback(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final String attachCompleter(FutureAdapter.Completer completer) {
      // kind is ignored here; target receives the completer, and argument appears only in the
      // returned label.
      Size size = (Size) argument;
      SurfaceOutput output = (SurfaceOutput) target;
      output.completer = completer;
      return "SettableFuture size: " + size + " hashCode: " + output.hashCode();
  }

  @Override
  public final void invoke(Object obj) {
    switch (kind) {
      case 2: {
        // Nothing to deliver for this kind.
        break;
      }
      case 3: {
        // Nothing to deliver for this kind.
        break;
      }
      // Kind 4 delivers argument as the update, and target is unused.
      case 4: {
        PlayerUpdate update = (PlayerUpdate) argument;
        Listener listener = (Listener) obj;
        listener.onPlayerUpdate(update);
        break;
      }
      // Every other kind, including 0 and 1, expects target to be the event time and argument the
      // load data.
      default: {
        Listener.EventTime eventTime = (Listener.EventTime) target;
        LoadData loadData = (LoadData) argument;
        Listener listener = (Listener) obj;
        listener.onLoadData(eventTime, loadData);
      }
    }
  }
}
