/*
 * setUrls rebuilds one inflated ImageView for each of at most the first nine urls and loads each
 * with Glide. Each view gets a click listener that reports its position and a copy of the kept
 * urls to the callback. onMeasure splits the width into three equal square cells with gaps between
 * them and measures every child to that size. onLayout places the children row by row, left to
 * right.
 */
package com.example.provider.router.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.provider.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid of three columns; tapping one reports its index and the urls.
 */
public class NineGridView extends ViewGroup {

    private static final int COLUMNS = 3;
    /**
     * The urls shown, at most nine, in child order.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Space between cells, 4dp, used both across and down.
     */
    private final int gap;
    private Callback callback;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrls(List<String> list) {
        urls.clear();
        removeAllViews();
        for (int i = 0; i < Math.min(9, list.size()); i++) {
            // Fixed copy of i for the click listener.
            final int index = i;
            urls.add(list.get(i));
            ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_nine_grid_item, this, false);
            imageView.setOnClickListener(v -> {
                if (callback != null) {
                    // A fresh copy on each click, so the receiver cannot change this view's list.
                    callback.onClickPictureListener(index, new ArrayList<>(urls));
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(list.get(i)).into(imageView);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // e.g. 320px wide with no padding and an 8px gap gives cells of (320 - 16) / 3 = 101px;
        // integer division drops the remainder.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        // Rounds up: 4 pictures give 2 rows, 9 give 3.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No children gives zero height; otherwise e.g. 2 rows of 101px plus one 8px gap gives
        // 210.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cell size is read back from the child, which onMeasure set to the shared square
            // size.
            int cell = child.getMeasuredWidth();
            // e.g. index 4 lands in column 1 of row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface Callback {
        void onClickPictureListener(int index, List<String> urls);
    }
}
