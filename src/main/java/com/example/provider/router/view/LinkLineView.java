/*
 * Copies the two columns in setData, sizes itself to one row per index of the longer list and
 * draws every row itself. onMeasure and onDraw share rowHeight(), which a subclass overrides to
 * change the row spacing. Each row has a rounded box at the left edge and one at the right edge,
 * each 35% of the content width, with the item text centred in it. A horizontal connector joins
 * the two boxes when both lists have an entry at that index.
 */
package com.example.provider.router.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A matching question: the items of list in a left column, those of list1 in a right column, each
 * in a box, and a line between every matched pair (list1[i] is the match of list[i]).
 */
public class LinkLineView extends View {

    private final List<String> left = new ArrayList<>();
    private final List<String> right = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn the dp sizes below into pixels.
     */
    private final float density;

    public LinkLineView(Context context) {
        this(context, null);
    }

    public LinkLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#8E8D92"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#238AFD"));
    }

    /**
     * The lists are copied, so changes to the caller's lists do not show until setData is called
     * again; a null list throws.
     */
    public void setData(List<String> list, List<String> list1) {
        left.clear();
        right.clear();
        left.addAll(list);
        right.addAll(list1);
        // requestLayout because the row count, and so the height, may change; invalidate to redraw
        // the text.
        requestLayout();
        invalidate();
    }

    protected float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. 3 left and 4 right items give 4 rows, 176dp plus padding.
        int rows = Math.max(left.size(), right.size());
        int height = (int) (rows * rowHeight() + getPaddingTop() + getPaddingBottom());
        // Width follows the parent's spec; the row total is capped by an AT_MOST spec or replaced
        // by an EXACTLY one.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // e.g. a 300px content width gives 105px boxes and leaves 90px for the connector between
        // the columns.
        float boxWidth = width * 0.35f;
        float gap = 6 * density;
        float leftX = getPaddingLeft();
        float rightX = getPaddingLeft() + width - boxWidth;
        for (int i = 0; i < Math.max(left.size(), right.size()); i++) {
            float top = getPaddingTop() + i * rowHeight() + gap;
            float bottom = getPaddingTop() + (i + 1) * rowHeight() - gap;
            // Shifting by the midpoint of ascent and descent centres the text vertically in the
            // box.
            float baseline = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            if (i < left.size()) {
                canvas.drawRoundRect(new RectF(leftX, top, leftX + boxWidth, bottom), gap, gap, boxPaint);
                canvas.drawText(left.get(i), leftX + boxWidth / 2, baseline, textPaint);
            }
            if (i < right.size()) {
                canvas.drawRoundRect(new RectF(rightX, top, rightX + boxWidth, bottom), gap, gap, boxPaint);
                canvas.drawText(right.get(i), rightX + boxWidth / 2, baseline, textPaint);
            }
            if (i < left.size() && i < right.size()) {
                // The connector is horizontal because list1[i] sits in the same row as list[i].
                canvas.drawLine(leftX + boxWidth, (top + bottom) / 2, rightX, (top + bottom) / 2, linePaint);
            }
        }
    }
}
