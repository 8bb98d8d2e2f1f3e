/*
 * Checked exception carrying a Status. Its message is the code, a colon and the status message, so
 * code 7 with message timeout gives "7: timeout" and a null message gives "7: ".
 */
package u5;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
