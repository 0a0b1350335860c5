/*
 * A Gallery that applies a 3D camera transform to each child through static transformations. The
 * further a child's centre lies from the content centre, the more the child turns about its
 * vertical axis, up to 60 degrees, and the further it is pushed back.
 */
package com.normevan.kelu.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover-flow Gallery: the centred picture faces the viewer, the others turn away and shrink.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {
    private static final int MAX_ROTATION = 60;
    private final Camera mCamera = new Camera();
    private int mCenter;

    public GalleryFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The centre of the content area, with padding excluded, recomputed on every size change.
        mCenter = (w - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int width = Math.max(child.getWidth(), 1);
        int rotation = 0;
        if (childCenter != mCenter) {
            // The offset is counted in child widths times 60: a 100px child whose centre lies 50px
            // left of centre turns 30 degrees, and one a full width or more away is capped at 60.
            rotation = (int) ((float) (mCenter - childCenter) / width * MAX_ROTATION);
            rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, rotation));
        }
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        mCamera.save();
        // Moving along z by twice the angle pushes turned children away, so a child at 60 degrees
        // recedes 120 units and looks smaller.
        mCamera.translate(0, 0, Math.abs(rotation) * 2f);
        mCamera.rotateY(rotation);
        Matrix matrix = t.getMatrix();
        mCamera.getMatrix(matrix);
        // The pre- and post-translations make the camera turn about the child's centre rather than
        // its top-left corner.
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        mCamera.restore();
        return true;
    }
}
