/*
 * ViewPager adapter that builds one ImageView per drawable id when the pager needs that page, and
 * removes it from the container when the pager lets it go.
 */
package app.main.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Intro pages: one image per drawable id, in the order given.
 */
public class LearnPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] drawableIds;

    public LearnPagerAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the whole picture visible at its own aspect ratio, leaving empty bands
        // rather than cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position runs from 0 to getCount() minus 1, so the array length bounds every lookup
        // here.
        imageView.setImageResource(drawableIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
