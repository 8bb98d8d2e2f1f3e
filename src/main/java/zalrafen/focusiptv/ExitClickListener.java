/*
 * Dialog click handler that ignores which button was pressed and calls MainPage.openPortal on the
 * page held by the DialogHandler it was built with.
 */
package zalrafen.focusiptv;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final MainPage.DialogHandler owner;
    public ExitClickListener(MainPage.DialogHandler handler)
    {
        this.owner=handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainPage.openPortal(this.owner.mainPage);
    }
}
