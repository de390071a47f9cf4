/*
 * Pages through a list of Assets in a ViewPager, inflating one zoomable image view per page and
 * loading its URL with a placeholder. Each page's inflated root is added to the container and
 * returned as the page key, so isViewFromObject and destroyItem treat that key as the page's
 * LinearLayout root. When the host activity is an ImagesActivity, each image's scale callback
 * switches that activity's pager so swiping is turned off while the image is zoomed past 1.0.
 */
package com.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.community.R;
import com.community.activities.ImagesActivity;
import com.community.activities.ZoomImageView;
import com.community.utils.ImageUtil;
import com.galridex.reader.community.Assets;

import java.util.List;

import kotlin.Unit;

public class ImagePagerAdapter extends PagerAdapter {
    AppCompatActivity activity;
    List<Assets> images;
    LayoutInflater inflater;

    public ImagePagerAdapter(AppCompatActivity activity, List<Assets> images) {
        this.activity = activity;
        this.images = images;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match works because instantiateItem returns the inflated root itself, and this
        // cast requires item_image's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.item_image, container, false);
        ZoomImageView imageView = v.findViewById(R.id.iv_image);
        ImageUtil.INSTANCE.loadImageWithPlaceholder(imageView, images.get(position).getUrl(), null, null, null);
        container.addView(v);
        if (activity instanceof ImagesActivity) {
            // Disable paging while the image is zoomed in
            imageView.setScaleCallBack((scale) -> {
                updatePaging(scale);
                return Unit.INSTANCE;
            });
        }
        return v;
    }

    private void updatePaging(float scale) {
        // Exactly 1.0 counts as unzoomed: a scale of 1.5 turns paging off, and returning to 1.0
        // turns it back on.
        if (scale > 1.0f) {
            ((ImagesActivity) activity).binding.imagePager.setPagingEnabled(false);
        } else {
            ((ImagesActivity) activity).binding.imagePager.setPagingEnabled(true);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added and returned as the key.
        container.removeView((LinearLayout) object);
    }
}
