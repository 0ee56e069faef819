package com.seltatix.apps.stock.views.components;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import logging.util.ErrorLogger;

/**
 * Flips from one view to another by rotating around the y-axis.
 */
public class FlipAnimation extends Animation {
    /**
     * Created in initialize() and reused for every frame.
     */
    private Camera camera;
    private float centerX;
    private float centerY;
    /**
     * Starts true, so the first flip runs with negated angles; swapViews() clears it so the flip
     * back turns the other way.
     */
    private boolean reversed = true;

    private View fromView;
    private View toView;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(700);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());

    }

    /**
     * Lets the same instance play the flip back. After the first call, reversed stays false
     * however often the views are swapped.
     */
    public void swapViews() {
        reversed = false;

        View tmp = toView;
        toView = fromView;
        fromView = tmp;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division happens before widening, so width 101 gives a centre of 50.0.
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Angle around the y-axis of the rotation at the given time
        // calculated both in radians and degrees.
        final double radians = Math.PI * interpolatedTime;
        // Runs from 0 to 180 degrees over the animation; interpolatedTime 0.25 gives 45.
        float degrees = (float) (180.0 * radians / Math.PI);

        ErrorLogger.tag("FlipAnimation");
        ErrorLogger.debug("interpolatedTime: " + interpolatedTime);

        // Once we reach the midpoint in the animation, we need to hide the
        // source view and show the destination view. We also need to change
        // the angle by 180 degrees so that the destination does not come in
        // flipped around
        if (interpolatedTime >= 0.5f) {
            // For example, 0.75 gives 135 - 180 = -45, so the second half turns from -90 back to 0
            // and the destination is not mirrored.
            degrees -= 180.f;

            fromView.setAlpha(1 - interpolatedTime);
            toView.setAlpha(1);


            // The exact comparison matches only the final frame; before that, fromView keeps the
            // partial alpha set above.
            if (interpolatedTime == 1) {
                fromView.setAlpha(0);
            }
        }

        if (reversed)
            degrees = -degrees;

        final Matrix matrix = t.getMatrix();

        // Save and restore keep the reused camera from adding each frame's rotation to the last.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the view centre and back makes it spin about its middle rather than
        // its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
