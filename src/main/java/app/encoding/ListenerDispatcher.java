/*
 * Forwards each Event to every sink in its list, which gets one DefaultEventSink only when the
 * spec is enabled and otherwise stays empty.
 */
package app.encoding;

import android.content.Context;

import java.util.ArrayList;

public final class ListenerDispatcher implements EventSink {
    public final ArrayList listeners = new ArrayList<>();

    public ListenerDispatcher(Context context, RecordSpec recordSpec) {
        if (recordSpec.isEnabled()) {
            listeners.add(new DefaultEventSink(context, recordSpec));
        }
    }

    @Override
    public final void onEvent(Event event) {
        // A sink that throws stops delivery to the sinks after it.
        for (EventSink sink : (ArrayList<EventSink>) listeners) {
            sink.onEvent(event);
        }
    }
}
