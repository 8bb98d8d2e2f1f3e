package v2;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a failed request's message as a toast; the int is the toast length.
 */
public final class ErrorReporter {

    public static void report(Throwable t, Context context, int duration) {
        Toast.makeText(context, t.getMessage(), duration).show();
    }
}
