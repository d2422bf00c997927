package com.example.provider.router.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The matching question at the top level of a work (LinkLineView draws those inside a composite
 * question); its rows are a little taller.
 */
public class LinkLineViews extends LinkLineView {

    public LinkLineViews(Context context) {
        this(context, null);
    }

    public LinkLineViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float rowHeight() {
        return 52 * getResources().getDisplayMetrics().density;
    }
}
