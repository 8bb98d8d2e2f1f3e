/*
 * Gives a genre card the highlight drawable when it gains focus and restores the transparent
 * list-item drawable when it loses focus, loading both through the adapter's context resources.
 */
package app.adapter;

import android.view.View;

import zalrafen.focusiptv.R;

public final class GenreFocusListener implements View.OnFocusChangeListener {
    public final CategoryAdapter adapter;

    public GenreFocusListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackground(adapter.context.getResources().getDrawable(R.drawable.highlight));
        } else {
            v.setBackground(adapter.context.getResources().getDrawable(R.drawable.transparent_list_item));
        }
    }
}
