/*
 * Deprecated holder for two legacy interfaces that extend the current connection callback and
 * connection-failure listener types. The static block creates a weak-keyed set and discards it.
 */
package u5;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class LegacyApi {
    static {
        Collections.newSetFromMap(new WeakHashMap());
    }

    @Deprecated
    public interface LegacyCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
    }

    @Deprecated
    public interface LegacyListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    }
}
