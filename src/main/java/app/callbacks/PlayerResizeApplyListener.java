/*
 * Applies the aspect option held in aspectRatioIndex, which PlayerResizeSelectListener stores, to
 * the player view when the button is clicked; the clicked button's which value is ignored. Any
 * index outside 0 to 4 leaves the current resize mode as it is.
 */
package app.callbacks;

import android.content.DialogInterface;

import zalrafen.focusiptv.PlayerActivity;

public class PlayerResizeApplyListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerResizeApplyListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resize modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom
        if (activity.aspectRatioIndex == 0) {
            activity.playerView.setResizeMode(0);
        } else if (activity.aspectRatioIndex == 1) {
            // Past option 0 the option order differs from the mode numbering: option 1 gives mode
            // 3 (fill), 2 gives 4 (zoom), 3 gives 1 (fixed width) and 4 gives 2 (fixed height).
            activity.playerView.setResizeMode(3);
        } else if (activity.aspectRatioIndex == 2) {
            activity.playerView.setResizeMode(4);
        } else if (activity.aspectRatioIndex == 3) {
            activity.playerView.setResizeMode(1);
        } else if (activity.aspectRatioIndex == 4) {
            activity.playerView.setResizeMode(2);
        }
    }
}
