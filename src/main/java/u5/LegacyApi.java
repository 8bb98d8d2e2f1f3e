package u5;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class LegacyApi {
    static {
        Collections.newSetFromMap(new WeakHashMap());
    }

    @Deprecated
    public interface LegacyCallbacks extends v5.c_2 {
    }

    @Deprecated
    public interface LegacyListener extends v5.j_2 {
    }
}
