/*
 * Gives a focused view the highlight drawable as its background and removes the background when
 * focus leaves; the adapter is kept only to reach its context for resources.
 */
package app.adapter;

import android.view.View;

import zalrafen.focusiptv.R;

public final class HighlightFocusListener implements View.OnFocusChangeListener {
    public final PortalListAdapter adapter;

    public HighlightFocusListener(PortalListAdapter viewModel) {
        this.adapter = viewModel;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(hasFocus ? adapter.context.getResources().getDrawable(R.drawable.highlight) : null);
    }
}
