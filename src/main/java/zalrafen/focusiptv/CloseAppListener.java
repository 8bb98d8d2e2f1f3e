/*
 * Dialog button listener that MainPage's update, no-network and permission dialogs use to end the
 * app, starting from the dialog's own context.
 */
package zalrafen.focusiptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

public final class CloseAppListener implements DialogInterface.OnClickListener {
    public CloseAppListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the app as the settings exit does: finishAffinity() on the dialog's activity
        Context context = ((Dialog) dialog).getContext();
        // A dialog's context may be a wrapper such as a themed context, so base contexts are
        // unwrapped until an Activity appears; if none is found, the cast below throws.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).finishAffinity();
    }
}
