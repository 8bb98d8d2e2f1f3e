/*
 * Builds an exception for a nonzero install error code, wrapping a Status whose message reads
 * "Install Error(code): text", where the text combines the code's description and name from the
 * InstallErrorCodes tables.
 */
package install;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

import api.StatusException;

import codes.InstallErrorCodes;

public final class InstallException extends StatusException {
    public InstallException(int i) {
        // The Status and message are built before this check, yet a code of 0 still ends in
        // IllegalArgumentException, so no InstallException for 0 ever reaches a caller.
        super(new Status(i, InstallException.formatMessage(i)));
        if (i == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static String formatMessage(int i) {
        Locale locale = Locale.getDefault();
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(i);
        HashMap hashMap = InstallErrorCodes.descriptions;
        Integer valueOf = Integer.valueOf(i);
        String str = "";
        // Both descriptions and names must contain the code; if either lacks it the text stays
        // empty and the message ends at the colon, e.g. "Install Error(-100): ".
        if (hashMap.containsKey(valueOf) && InstallErrorCodes.names.containsKey(valueOf)) {
            str = (String) hashMap.get(valueOf)
                    + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
                    + ((String) InstallErrorCodes.names.get(valueOf)) + ")";
        }
        objArr[1] = str;
        return String.format(locale, "Install Error(%d): %s", objArr);
    }
}
