package zalrafen.focusiptv;

import android.content.DialogInterface;

public final class CloseAppListener implements DialogInterface.OnClickListener {
    public CloseAppListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
