/*
 * Shows a swipeable row of full-size images, one pager page per drawable resource id in images, in
 * array order. The pager calls instantiateItem to inflate and attach a page and keeps the returned
 * root as that page's key. It later passes the same object back to isViewFromObject and
 * destroyItem, which both cast it to LinearLayout, so the slider layout's root must be a
 * LinearLayout. Tapping the first or third page opens a web address through an ACTION_VIEW intent,
 * and taps on other pages do nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import zalrafen.focusiptv.R;

import java.util.Objects;

public final class ImageSliderAdapter extends PagerAdapter {
    public Context context;
    public int[] images;
    public LayoutInflater inflater;

    public ImageSliderAdapter(FragmentActivity context, int[] iArr) {
        this.context = context;
        this.images = iArr;
        // The inflater is fetched once from the activity and reused for every page the pager asks
        // for.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override // z1.a_2
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((LinearLayout) obj);
    }

    @Override // z1.a_2
    public final int getCount() {
        return this.images.length;
    }

    @Override // z1.a_2
    public final Object instantiateItem(final ViewGroup viewGroup, final int i) {
        // attachToRoot is false because a PagerAdapter must add the page to the container itself,
        // which happens a few lines below.
        View viewInflate = this.inflater.inflate(R.layout.image_slider_layout, viewGroup, false);
        final ImageView imageView = (ImageView) viewInflate.findViewById(R.id.imageViewMain);
        imageView.setImageResource(this.images[i]);
        Objects.requireNonNull(viewGroup);
        viewGroup.addView(viewInflate);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Intent intent;
                // i is captured from instantiateItem, so each page's listener keeps its own
                // position. Position 0 and 2 each build an intent, and every other position
                // returns without acting.
                int slide = i;
                if (slide != 0) {
                    if (slide != 2) {
                        return;
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("https://youtube.com/@ExampleChannel"));
                    }
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.example/product/device/"));
                }
                // The constructor stores a FragmentActivity here, so the activity can be started
                // from this context without a new-task flag.
                context.startActivity(intent);
            }
        });
        return viewInflate;
    }

    @Override // z1.a_2
    public final boolean isViewFromObject(View view, Object obj) {
        return view == ((LinearLayout) obj);
    }
}
