/*
 * Abstract spec exposing a priority, a name and an enabled flag that ListenerDispatcher checks.
 */
package app.encoding;

public abstract class RecordSpec {
    public abstract int getPriority();

    public abstract String getName();

    public abstract boolean isEnabled();
}
