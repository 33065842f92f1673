/*
 * Adds two-finger zoom to an ImageView. On the first scale step it stores the current scale type
 * and switches to matrix scaling; each further step multiplies the image matrix around the pinch's
 * focus point. A non-null baseType marks the zoomed state, which PinchImageViewPager reads through
 * isZoomed. reset restores the stored scale type.
 */
package com.elvifen.xhjzfp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that zooms with two fingers; reset() returns it to its scale type. */
public class PinchImageView extends ImageView {
    private ScaleType baseType;
    /**
     * Field initializers run after super(context), so getContext() already returns the view's
     * context here.
     */
    private final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // A copy of the current matrix, so each step builds on the zoom so far; 1.1
                    // then 1.1 gives 1.21.
                    Matrix matrix = new Matrix(getImageMatrix());
                    if (baseType == null) {
                        baseType = getScaleType();
                        setScaleType(ScaleType.MATRIX);
                    }
                    matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                    setImageMatrix(matrix);
                    return true;
                }
            });

    public PinchImageView(Context context) {
        super(context);
    }

    /** True while zoomed by the user. */
    boolean isZoomed() {
        return baseType != null;
    }

    public void reset() {
        if (baseType != null) {
            // A null matrix means identity, which drops the zoom before the old scale type takes
            // over again.
            setImageMatrix(null);
            setScaleType(baseType);
            baseType = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // One finger and no pinch under way: normal handling, so taps and clicks still work.
        if (event.getPointerCount() < 2 && !detector.isInProgress()) return super.onTouchEvent(event);
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel); // a pinch is no click
        cancel.recycle();
        return true;
    }
}
