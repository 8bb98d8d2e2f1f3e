/*
 * Holds a dedicated monitor object beside a mutable int count that starts at zero.
 */
package app.camera;

public final class LockedCounter
{
    public final Object lock;
    public int count = 0;
    public LockedCounter()
    {
        lock = new Object();
    }
}
