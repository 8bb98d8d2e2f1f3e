/*
 * Swaps the focused card's background: the highlight drawable while the view has focus, and the
 * transparent list-item drawable once focus leaves, both loaded through the adapter's context
 * resources.
 */
package app.adapter;

import android.view.View;

import zalrafen.focusiptv.R;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final CategoryAdapter adapter;

    public CategoryFocusListener(CategoryAdapter adapter) {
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
