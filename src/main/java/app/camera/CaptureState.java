package app.camera;

/**
 * active starts false. The lock pairs a monitor with a counter, and the controller argument is not
 * kept.
 */
public final class CaptureState
{
    public boolean active = false;
    public final LockedCounter lock = new LockedCounter();

    public CaptureState(Object controller)
    {
    }
}
