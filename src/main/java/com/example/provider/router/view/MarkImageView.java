/*
 * Keeps the bitmap, a matrix that fits it centred into the view, and the strokes drawn in view
 * coordinates. Both onSizeChanged and setBitmap refresh the fit, and onDraw paints the bitmap
 * through it with the strokes on top. markedBitmap() replays the strokes onto a mutable copy
 * through the inverse of the fit. This puts them on the same picture pixels they covered on
 * screen. A new bitmap or clear() drops all strokes.
 */
package com.example.provider.router.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture fitted into the view that the finger draws red strokes on; markedBitmap() gives the
 * picture at its own size with the strokes on it.
 */
public class MarkImageView extends View {

    /**
     * Strokes in view pixels, oldest first; each ACTION_DOWN appends one.
     */
    private final List<Path> paths = new ArrayList<>();
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix fit = new Matrix();
    private Bitmap bitmap;
    /**
     * The stroke being drawn; ACTION_MOVE extends it.
     */
    private Path current;

    public MarkImageView(Context context) {
        this(context, null);
    }

    public MarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        penPaint.setColor(Color.RED);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        paths.clear();
        updateFit();
        invalidate();
    }

    public void clear() {
        paths.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFit();
    }

    private void updateFit() {
        // Without a bitmap or a laid-out size the fit stays as it was; onSizeChanged calls this
        // again once the view has a size.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // CENTER keeps the aspect ratio and centres, e.g. a 1000×500 picture in a 400×400 view
            // is scaled by 0.4 to 400×200 and shifted down by 100.
            fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, fit, null);
        for (Path path : paths) {
            canvas.drawPath(path, penPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false without a bitmap lets the touch go elsewhere, so no stroke can exist
            // before a picture is set.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                paths.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                current.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Null while the picture is still loading.
     */
    public Bitmap markedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // A mutable copy takes the strokes, so the bitmap shown on screen stays unmarked.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Matrix back = new Matrix();
        // The inverse maps view pixels back to picture pixels: in the 0.4 example, view point
        // (200,150) becomes (500,125).
        fit.invert(back);
        canvas.concat(back);
        // The stroke width also passes through the inverse, so a line covers the same share of the
        // picture as on screen, e.g. 2.5 times wider at scale 0.4.
        Paint paint = new Paint(penPaint);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        return out;
    }
}
