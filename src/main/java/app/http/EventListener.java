package app.http;

import kotlin.jvm.JvmField;

/**
 * Listener for events of calls.
 */
public abstract class EventListener {
    /**
     * A listener that does nothing in response to events.
     */
    @JvmField
    public static final EventListener NONE = new EventListener() {
    };

    /**
     * Builds the listener for one given call.
     */
    public interface EventListenerFactory {
        EventListener create(Call call);
    }
}
