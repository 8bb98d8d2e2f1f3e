/*
 * Builds a v_2 settings value from "common", true and 1 and passes it to d on a shared c0_2
 * instance kept in the static field d0_2.i. Everything runs while holding the lock on the d0_2
 * class object, and the instance is created on first use.
 */
package u8;

import i6.c0_2;
import i6.d0_2;
import i6.v_2;
import i6.z_2;

public final class FirelogInitializer {
    public FirelogInitializer() {
        Class<d0_2> cls = d0_2.class;
        synchronized (d0_2.class) {
            // Both required properties are always set, so the check passes.
            byte setFlags = (byte) (((byte) 1) | 2);
            if (setFlags == 3) {
                v_2 settings = new v_2("common", true, 1);
                synchronized (cls) {
                    // The nested lock is on the same class object as the outer one, and Java
                    // monitors are reentrant, so this thread already holds it.
                    if (d0_2.i == null) {
                        d0_2.i = new c0_2();
                    }
                    z_2 result = (z_2) d0_2.i.d(settings);
                }
                return;
            }
            StringBuilder missing = new StringBuilder();
            if ((setFlags & 1) == 0) {
                missing.append(" enableFirelog");
            }
            if ((setFlags & 2) == 0) {
                missing.append(" firelogEventType");
            }
            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
    }
}
