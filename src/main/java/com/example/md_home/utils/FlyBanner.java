/*
 * Layers a row of dot views over the bottom of a full-size ViewPager, one dot per image. setImages
 * copies the caller's list, rebuilds the dots and installs a new BannerAdapter, which creates an
 * ImageView per page on demand and forwards taps to the optional listener. Both the page-change
 * callback and setImages call selectPoint, which repaints the dots so only the current one is
 * white. Until setImages runs the pager has no adapter and shows nothing.
 */
package com.example.md_home.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager with indicator points (HomeFragment's banner). Images are drawable resource ids
 * (Integer) or URLs (String); a tap on an image reports its position.
 */
public class FlyBanner extends RelativeLayout {
    private final ViewPager pager;
    private final LinearLayout points;
    /**
     * Filled by copying in setImages, so later changes to the caller's list do not reach the pager
     * until setImages runs again.
     */
    private final List<Object> images = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the dot row to the banner's bottom; being added after the pager, it is drawn over
        // the images.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = 12;
        addView(points, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public void setImages(List<?> list) {
        // Clearing first makes each call a replacement; an empty list leaves no dots and a pager
        // with zero pages.
        images.clear();
        images.addAll(list);
        points.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.setMargins(6, 0, 6, 0);
            points.addView(point, lp);
        }
        // A new adapter is set instead of notifying the old one, and selectPoint(0) marks the
        // first dot directly rather than waiting for a page-change callback.
        pager.setAdapter(new BannerAdapter());
        selectPoint(0);
    }

    public void setPointsIsVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void selectPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Builds new drawables for all dots on each call; with 3 images and position 1 the
            // dots become gray, white, gray, and a position past the last dot leaves them all
            // gray.
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            points.getChildAt(i).setBackground(dot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An Integer is treated as a drawable resource id; any other value, such as a String
            // URL, is handed to Glide.
            Object image = images.get(position);
            if (image instanceof Integer) {
                imageView.setImageResource((Integer) image);
            } else {
                Glide.with(imageView).load(image).into(imageView);
            }
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
